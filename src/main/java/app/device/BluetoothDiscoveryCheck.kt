/*
 * Check that reports, via toOneZero, whether the Bluetooth adapter is discovering, and returns
 * null when there is no adapter.
 */
package app.device

import android.bluetooth.BluetoothAdapter

internal class BluetoothDiscoveryCheck(
    val adapter: BluetoothAdapter?
) : suspend () -> String? {
    override suspend fun invoke(): String? =
        adapter?.isDiscovering?.toOneZero()
}
