/*
 * Returns the xdpi value of the provider's display metrics.
 */
package app.device

internal class DensityReader(
    private val holder: DisplayProvider
) {
    suspend fun read(): Number = holder.displayMetrics().xdpi

}
