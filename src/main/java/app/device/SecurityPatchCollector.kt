package app.device

import android.os.Build

/** Build.VERSION.SECURITY_PATCH, the security patch date (API 23+). */
internal class SecurityPatchCollector : suspend () -> String? {
    override suspend fun invoke(): String? = Build.VERSION.SECURITY_PATCH
}
