package app.device

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

// Feeds each sensor event into the averager group that SensorReading reads it back from.
internal class ListenerAdapter(private val averager: SensorAverager) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        val v = event.values
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> averager.addSampleA(v[0], v[1], v[2], event.accuracy)
            Sensor.TYPE_GYROSCOPE -> averager.addSampleB(v[0], v[1], v[2], event.accuracy)
            Sensor.TYPE_MAGNETIC_FIELD -> averager.addSampleE(v[0], v[1], v[2], event.accuracy)
            Sensor.TYPE_AMBIENT_TEMPERATURE -> averager.addSampleD(v[0])
            Sensor.TYPE_LIGHT -> averager.addSampleF(v[0])
            Sensor.TYPE_RELATIVE_HUMIDITY -> averager.addSampleG(v[0])
            Sensor.TYPE_PRESSURE -> averager.addSampleC(v[0])
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
