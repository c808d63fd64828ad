package app.device

import android.os.Build

/** Extracts the product value. */
class ProductReader() {
    suspend fun read(): String? {
        // Callers receive the output of StringCodec.sha256Hex applied to Build.PRODUCT, never
        // Build.PRODUCT itself.
        return StringCodec.sha256Hex(Build.PRODUCT)
    }
}
