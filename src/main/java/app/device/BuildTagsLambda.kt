/*
 * Returns the Android build tags string read from Build.TAGS.
 */
package app.device

import android.os.Build

internal suspend fun buildTags(): String {
    return Build.TAGS
}
