/*
 * Suspend function returning Android's Build.TIME, the system build timestamp.
 */
package app.device

import android.os.Build

internal class BootTimeLambda : suspend () -> Number {
    override suspend operator fun invoke(): Number {
        return Build.TIME
    }
}
