package app.device

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * The Bluetooth log: the adapter's name, its state and whether it is discovering. A device with
 * no adapter logs nulls.
 */
class ContinuationOwner(
    private val appContext: Context,
    evaluator: ConstraintChecker,
) : BaseHandler(LogTables.bluetoothInfo(), evaluator) {

    /** The Bluetooth feature, and the permission that reading the adapter takes on this API level. */
    override val requirements: DescriptorBase
        get() = super.requirements and DescriptorBase.feature(PackageManager.FEATURE_BLUETOOTH) and
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) DescriptorBase.permission(Manifest.permission.BLUETOOTH_CONNECT)
            else DescriptorBase.permission(Manifest.permission.BLUETOOTH))

    @SuppressLint("MissingPermission")
    override suspend fun collect(runner: CoroutineRunner) {
        runner.execute { log ->
            val adapter = request(appContext)
            log.collectString("name") { BluetoothNameReader(adapter) }
            log.collectString("state") { BluetoothStateReader(adapter) }
            log.collectString("discovering", block = BluetoothDiscoveryCheck(adapter))
        }
    }

    /** The device's Bluetooth adapter (RequestContinuation's body); null when it has none. */
    suspend fun request(context: Context): BluetoothAdapter? =
        ContextCompat.getSystemService(context, BluetoothManager::class.java)?.adapter
}
