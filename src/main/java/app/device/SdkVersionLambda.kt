/*
 * A suspend function that returns the device's Android API level from Build.VERSION.SDK_INT.
 */
package app.device

import android.os.Build

class SdkVersionLambda : suspend () -> Int {
    override suspend fun invoke(): Int {
        return Build.VERSION.SDK_INT
    }
}
