/*
 * Maps the Bluetooth adapter's state code to a readable label, returning null when no adapter is
 * passed.
 */
package app.device

import android.bluetooth.BluetoothAdapter

internal suspend fun BluetoothStateReader(bluetoothAdapter: BluetoothAdapter?): String? =
    when (bluetoothAdapter?.getState() ?: return null) {
        BluetoothAdapter.STATE_OFF -> "OFF"
        BluetoothAdapter.STATE_TURNING_ON -> "TURNING ON"
        BluetoothAdapter.STATE_ON -> "ON"
        BluetoothAdapter.STATE_TURNING_OFF -> "TURNING OFF"
        else -> "OTHER"
    }
