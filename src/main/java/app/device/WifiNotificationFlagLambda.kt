/*
 * Reads the raw wifi_networks_available_notification_on setting string through the owner's
 * settings, which may be null.
 */
package app.device

class WifiNotificationFlagLambda(private val cacheOwner: CacheOwner) : suspend () -> String? {
    override suspend fun invoke(): String? {
        return CacheOwner.getSettings(cacheOwner).getSetting("wifi_networks_available_notification_on")
    }
}
