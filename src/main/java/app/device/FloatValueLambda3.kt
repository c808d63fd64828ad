/*
 * Returns the reading's floatValue when the result succeeded, otherwise null.
 */
package app.device

class FloatValueLambda3(private val value: Result<SensorReading>) {
    suspend operator fun invoke(): Number? = value.getOrNull()?.floatValue()
}
