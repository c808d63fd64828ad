package app.device

import android.os.Build

/** Build.TYPE, the build type ("user", "eng"). */
internal class TypeCollector : suspend () -> String? {
    override suspend fun invoke(): String? = Build.TYPE
}
