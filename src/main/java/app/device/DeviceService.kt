package app.device

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.core.content.ContextCompat
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The USB device log: one object per attached USB device (name, subclass, product name, whether
 * this app may use it, and its interfaces). The log is the array of those objects.
 */
class DeviceService(
    private val context: Context,
    settings: ConstraintChecker,
) : BaseHandler(LogTables.usbDevice(), settings) {

    override val requirements: DescriptorBase
        get() = super.requirements and DescriptorBase.feature(PackageManager.FEATURE_USB_HOST)

    override suspend fun collect(runner: CoroutineRunner) {
        val usbManager = ContextCompat.getSystemService(context, UsbManager::class.java) ?: return
        runner.send(JsonArray(usbManager.deviceList.values.map { deviceJson(usbManager, it) }))
    }

    private suspend fun deviceJson(usbManager: UsbManager, device: UsbDevice): JsonObject {
        // The readers suspend, so they run before the (non-suspending) object builder.
        val name = UsbDeviceNameLambda(device)()
        val subclass = UsbDeviceSubclassLambda(device)()
        val productName = UsbDeviceWorker(device).runStep()
        val permitted = UsbPermissionCheck(usbManager, device)()
        val interfaces = UsbInterfaceJsonBuilder(device).buildJson()
        return buildJsonObject {
            put("device_name", name)
            put("device_subclass", subclass)
            // Left out, not null, when the device reports no product name.
            productName?.let { put("product_name", it) }
            put("has_permission", permitted)
            put("interfaces", interfaces)
        }
    }
}
