/*
 * Yields the second value of a successful reading, or null on failure.
 */
package app.device

internal class FloatValueLambda2(private val value: Result<FloatReading>) {
  suspend operator fun invoke(): Float? {
    val reading = value.getOrNull()
    return reading?.secondValue()
  }
}
