package app.device

import android.os.Build

/** Build.DEVICE, the industrial design name. */
internal class DeviceCollector : suspend () -> String? {
    override suspend fun invoke(): String? = Build.DEVICE
}
