/*
 * Suspending lookup of the value stored under IdentifierKeys.drmKey, returning null when lookup
 * returns null.
 */
package app.device

class ProviderLookupCoroutine(private val provider: DataResult) {
    suspend operator fun invoke(): String? {
        val drm = IdentifierKeys.drmKey
        val value = provider.lookup(drm)
        return value
    }
}
