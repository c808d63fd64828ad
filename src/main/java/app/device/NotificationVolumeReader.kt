package app.device

import android.media.AudioManager
import androidx.core.content.ContextCompat

/** Notification stream volume, or null when the audio service is unavailable. */
internal class NotificationVolumeReader(private val context: AppContextHolder) : suspend () -> Int? {
    override suspend fun invoke(): Int? =
        ContextCompat.getSystemService(context.getContext(), AudioManager::class.java)?.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
}
