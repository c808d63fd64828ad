/*
 * Reads the "present" flag from a stored bundle result and rethrows its failure; a null bundle
 * yields "null".
 */
package app.device

import android.os.Bundle

internal class BundlePresenceLambda(private val bundleResult: Result<Bundle?>) : suspend () -> String {
    override suspend operator fun invoke(): String {
            val bundle = bundleResult.getOrThrow()
            return bundle?.getBoolean("present", false).toString()
        }
}
