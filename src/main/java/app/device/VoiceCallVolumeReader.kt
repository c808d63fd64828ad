/*
 * Reads the voice-call stream volume from the system AudioManager, using the Context held by an
 * AppContextHolder; the result is null when no AudioManager is available.
 */
package app.device

import android.media.AudioManager
import androidx.core.content.ContextCompat

internal class VoiceCallVolumeReader(private val provider: AppContextHolder) {
    suspend fun read(): Int? {
        return ContextCompat
            .getSystemService(AppContextHolder.getContext(provider), AudioManager::class.java)
            ?.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
    }
}
