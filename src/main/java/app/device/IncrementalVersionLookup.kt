/*
 * Returns the device's incremental build identifier from Build.VERSION.INCREMENTAL.
 */
package app.device

import android.os.Build

internal class IncrementalVersionLookup {
    suspend operator fun invoke(): String {
        return Build.VERSION.INCREMENTAL
    }
}
