/*
 * Asks the controller to refresh the device token for a label against a server URL, returning an
 * empty map once that call completes.
 */
package app.device

import com.inmobile.InvalidParameterException
import com.inmobile.MMEController

/**
 * Updates the device token.
 */
class DeviceTokenUpdater(

    /**
     * The server URL.
     */
    private val serverUrl: String?,

    private val controller: MMEController,

    private val label: String
) {
    suspend operator fun invoke(): Map<String, Any> {
        // A null URL throws before the controller is reached, so no update is attempted.
        if (serverUrl == null) {
            throw InvalidParameterException("ServerURL parameter is null or empty")
        }
        controller.updateDeviceToken(label, serverUrl)
        return mapOf()
    }
}
