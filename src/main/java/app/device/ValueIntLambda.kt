/*
 * Returns the reading's value, or null when the Result holds a failure.
 */
package app.device

internal class ValueIntLambda(private val result: Result<SensorReading>) {
    fun run(): Int? = result.getOrNull()?.value()
}
