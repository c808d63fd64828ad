package app.device

// The motion sample that MotionSensorProvider gives for the accelerometer snapshot key.
internal typealias MotionSnapshot = MotionSample
