/*
 * Supplies motion and environmental sensor readings for three keys by listening briefly to Android
 * sensors. provide picks a list of sensor types for each known key and passes it to readSensors.
 * readSensors registers one listener for those types, waits out the sampling window, unregisters
 * the listener and returns the averager's snapshot. The accelerometer snapshot key reduces that
 * reading further to a magnitude and an out-of-range flag. Any other key yields null.
 */
package app.device

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay
import kotlin.math.sqrt

class MotionSensorProvider(private val appContext: Context) : ProbeProvider {

    override fun getProviders(): List<CheckKey<*>> = listOf(
        DataKeys.accelerometerSnapshotKey,
        DataKeys.accelerometerGyroKey,
        DataKeys.allSensorDataKey,
    )

    override suspend fun provide(key: CheckKey<*>): Any? = when (key) {
        DataKeys.accelerometerSnapshotKey -> {
            val reading = readSensors(listOf(Sensor.TYPE_ACCELEROMETER))
            // Euclidean length of the x, y and z values; for a device lying still this should be
            // near standard gravity.
            val mag = magnitude(reading)
            // True when the measured magnitude lies outside the expected gravity range.
            val outOfRange = !(mag > LOW_THRESHOLD && mag < HIGH_THRESHOLD)
            // Both the magnitude and the flag are passed as strings.
            MotionSample(mag.toString(), outOfRange.toString())
        }
        DataKeys.accelerometerGyroKey -> readSensors(
            listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE),
        )
        DataKeys.allSensorDataKey -> readSensors(
            listOf(
                Sensor.TYPE_ACCELEROMETER,
                Sensor.TYPE_GYROSCOPE,
                Sensor.TYPE_MAGNETIC_FIELD,
                Sensor.TYPE_AMBIENT_TEMPERATURE,
                Sensor.TYPE_LIGHT,
                Sensor.TYPE_PRESSURE,
                Sensor.TYPE_RELATIVE_HUMIDITY,
            ),
        )
        else -> null
    }

    /**
     * For example, (3, 4, 0) gives 5.0, which the snapshot branch flags as out of range, while (0,
     * 0, 9.8) gives 9.8, which lies inside the bounds.
     */
    private fun magnitude(reading: SensorReading): Double {
        val x = reading.x().toDouble(); val y = reading.y().toDouble(); val z = reading.z().toDouble()
        return sqrt(x * x + y * y + z * z)
    }

    // Listens to the given sensor types for a short window and returns the collected reading.
    private suspend fun readSensors(types: List<Int>): SensorReading {
        val sensorManager = ContextCompat.getSystemService(appContext, SensorManager::class.java)
            ?: error("SensorManager unavailable")
        val averager = SensorAverager()
        // A single listener built around one averager is registered for every requested type.
        val listener = ListenerAdapter(averager)
        try {
            for (type in types) {
                sensorManager.registerListener(
                    listener,
                    sensorManager.getDefaultSensor(type),
                    SensorManager.SENSOR_DELAY_GAME,
                )
            }
            delay(SAMPLE_DELAY_MS)
        } finally {
            // This is in finally so the listener is removed even when the delay is cancelled.
            sensorManager.unregisterListener(listener)
        }
        return averager.snapshot()
    }

    /** Reads the given sensor types over the sampling window (HvResumeContinuation's body). */
    internal suspend fun collectAll(types: List<Int>): SensorReading = readSensors(types)

    companion object {
        private const val SAMPLE_DELAY_MS = 100L
        // These bounds bracket standard gravity, about 9.81 m/s², and both are exclusive.
        private const val LOW_THRESHOLD = 9.4
        private const val HIGH_THRESHOLD = 10.2
    }
}
