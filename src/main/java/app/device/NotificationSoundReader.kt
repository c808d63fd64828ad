package app.device

/**
 * Reads the notification sound setting.
 */
class NotificationSoundReader(private val settings: SettingsRunner) {

    /**
     * The value comes from the "notification_sound" key of settings.settings, and no default is
     * added here.
     */
    suspend fun read(): String? =
        settings.settings.getString("notification_sound")
}
