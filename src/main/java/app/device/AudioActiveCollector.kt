package app.device

import android.media.AudioManager
import androidx.core.content.ContextCompat

/** Whether any music is playing, or null when the audio service is unavailable. */
internal class AudioActiveCollector(private val context: AppContextHolder) : suspend () -> Boolean? {
    override suspend fun invoke(): Boolean? =
        ContextCompat.getSystemService(context.getContext(), AudioManager::class.java)?.isMusicActive
}
