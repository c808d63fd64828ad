/*
 * Reads the scaled density from the provider's display metrics on each call.
 */
package app.device

internal class DensityFetcher(private val provider: DisplayProvider) {
    suspend operator fun invoke(): Float {
        return provider.displayMetrics().scaledDensity
    }
}
