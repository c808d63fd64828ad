/*
 * Reads the Bluetooth adapter's name, giving null when no adapter is passed.
 */
package app.device

import android.bluetooth.BluetoothAdapter

internal suspend fun BluetoothNameReader(bluetoothAdapter: BluetoothAdapter?): String? =
    bluetoothAdapter?.name
