/*
 * Hashes the device model name with StringCodec.sha256Hex and returns the hash.
 */
package app.device

import android.os.Build

class DeviceModelLambda : suspend () -> String {
    constructor() : super()

    override suspend fun invoke(): String {
        val msg = Build.MODEL
        return StringCodec.sha256Hex(msg)
    }
}
