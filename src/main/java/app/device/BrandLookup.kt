/*
 * Returns Build.BRAND passed through StringCodec.sha256Hex, as a suspend call.
 */
package app.device

import android.os.Build

internal object BrandLookup {
    suspend fun lookup(): String = StringCodec.sha256Hex(Build.BRAND)
}
