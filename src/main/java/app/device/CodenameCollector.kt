package app.device

import android.os.Build

/** Build.VERSION.CODENAME, the development codename ("REL" for releases). */
internal class CodenameCollector : suspend () -> String? {
    override suspend fun invoke(): String? = Build.VERSION.CODENAME
}
