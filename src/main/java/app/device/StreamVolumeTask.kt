/*
 * Reads the accessibility stream volume through the app context's AudioManager. It returns null
 * below Android P, or when no AudioManager can be obtained.
 */
package app.device

import android.media.AudioManager
import android.os.Build
import androidx.core.content.ContextCompat

internal class StreamVolumeTask(private val holder: AppContextHolder) {
    suspend operator fun invoke(): Int? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val manager = ContextCompat.getSystemService(holder.context(), AudioManager::class.java)
            return manager?.getStreamVolume(AudioManager.STREAM_ACCESSIBILITY)
        }
        return null
    }
}
