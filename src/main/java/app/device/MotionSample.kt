package app.device

/** The motion snapshot of the accelerometer: total acceleration and whether the device is moving, as text. */
data class MotionSample(val totalAcceleration: String, val isMoving: String)
