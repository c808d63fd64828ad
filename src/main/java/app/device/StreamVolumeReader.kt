package app.device

import android.media.AudioManager
import androidx.core.content.ContextCompat

internal class StreamVolumeReader(
    private val context: AppContextHolder,
) {
    suspend fun read(): Int? {
        // Null when no AudioManager is available; otherwise the music stream's current volume
        // index.
        return ContextCompat.getSystemService(
            context.appContext,
            AudioManager::class.java,
        )?.getStreamVolume(AudioManager.STREAM_MUSIC)
    }
}
