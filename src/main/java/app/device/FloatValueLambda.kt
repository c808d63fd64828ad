/*
 * Yields the first value of a successful reading, or null on failure.
 */
package app.device

internal class FloatValueLambda(private val value: Result<FloatReading>) {
  suspend operator fun invoke(): Float? {
    val reading = value.getOrNull()
    return reading?.firstValue()
  }
}
