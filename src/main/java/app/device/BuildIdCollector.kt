package app.device

import android.os.Build

/** Build.ID, the build label. */
internal class BuildIdCollector : suspend () -> String? {
    override suspend fun invoke(): String? = Build.ID
}
