/*
 * Returns the Android release version string, Build.VERSION.RELEASE, after passing it through
 * StringCodec.sha256Hex.
 */
package app.device

import android.os.Build

internal class ReleaseVersionLambda {
    suspend operator fun invoke(): String? {
        val rawRelease = Build.VERSION.RELEASE
        return StringCodec.sha256Hex(rawRelease)
    }
}
