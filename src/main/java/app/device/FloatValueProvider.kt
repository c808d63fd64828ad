/*
 * Returns the float value of the held reading, or null when the Result holds a failure.
 */
package app.device

internal class FloatValueProvider(private val value: Result<SensorReading>) {
    suspend fun floatValue(): Float? =
        value.getOrNull()?.readValue()
}
