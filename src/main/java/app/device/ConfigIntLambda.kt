/*
 * Unwraps the result as a sensor reading and yields its value, or null if the result failed.
 */
package app.device

internal class ConfigIntLambda(private val result: Result<*>) {
    suspend operator fun invoke(): Number? {
        return (result.getOrNull() as SensorReading?)?.value
    }
}
