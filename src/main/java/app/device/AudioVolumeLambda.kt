/*
 * A suspending function object that looks up AudioManager through the held context and returns the
 * volume of stream 1 as text, or null when the service lookup yields nothing.
 */
package app.device

import android.media.AudioManager

import androidx.core.content.ContextCompat

internal class AudioVolumeLambda(
    private val context: AppContextHolder
) : suspend () -> String? {
    override suspend fun invoke(): String? {
        val manager = ContextCompat.getSystemService(context.getContext(), AudioManager::class.java)
        return manager?.getStreamVolume(1)?.toString()
    }
}
