/*
 * Returns the ring stream's volume, or null when no audio service is available.
 */
package app.device

import android.media.AudioManager
import androidx.core.content.ContextCompat

internal suspend fun VolumeReader(contextHolder: AppContextHolder): Int? =
    (ContextCompat.getSystemService(contextHolder.getContext(), AudioManager::class.java)
        ?.getStreamVolume(AudioManager.STREAM_RING))
