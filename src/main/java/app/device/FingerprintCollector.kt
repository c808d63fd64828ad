package app.device

import android.os.Build

/** Build.FINGERPRINT, the build fingerprint. */
internal class FingerprintCollector : suspend () -> String? {
    override suspend fun invoke(): String? = Build.FINGERPRINT
}
