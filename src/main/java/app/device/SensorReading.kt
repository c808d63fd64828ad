package app.device

// Averaged sensor snapshot built by SensorAverager.snapshot(): the three-axis groups (accelerometer,
// gyroscope, geomagnetic field, each with its last accuracy) and the single-value sensors that
// ListenerAdapter feeds into the averager (ambient temperature, light, humidity, pressure).
internal data class SensorReading(
    val accelX: Float, val accelY: Float, val accelZ: Float, val intensityA: Int,
    val linAccelX: Float, val linAccelY: Float, val linAccelZ: Float, val intensityB: Int,
    val magnetX: Float, val magnetY: Float, val magnetZ: Float, val intensityE: Int,
    val gyroX: Float, val gyroY: Float, val gyroZ: Float, val pressure: Float,
) {
    val accelerometerX get() = accelX
    val accelerometerY get() = accelY
    val accelerometerZ get() = accelZ
    val accelerometerAccuracy get() = intensityA
    val gyroscopeX get() = linAccelX
    val gyroscopeY get() = linAccelY
    val gyroscopeZ get() = linAccelZ
    val gyroscopeAccuracy get() = intensityB
    val geomagX get() = magnetX
    val geomagY get() = magnetY
    val geomagZ get() = magnetZ
    val geomagAccuracy get() = intensityE
    val ambientTemp get() = gyroX
    val light get() = gyroY
    val humidity get() = gyroZ

    fun x() = accelX
    fun y() = accelY
    fun z() = accelZ
}
