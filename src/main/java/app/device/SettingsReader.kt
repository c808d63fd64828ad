package app.device

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings

/**
 * Reads a device setting by name from the Global, then the Secure, then the System table; null when
 * no table holds it or it can't be read.
 */
class SettingsReader(private val resolver: ContentResolver) {
    fun readString(name: String): String? = runCatching { Settings.Global.getString(resolver, name) }.getOrNull()
        ?: runCatching { Settings.Secure.getString(resolver, name) }.getOrNull()
        ?: runCatching { Settings.System.getString(resolver, name) }.getOrNull()

    /** "1"/"true" read as true, "0"/"false" as false. */
    fun readBoolean(name: String): Boolean? = when (readString(name)?.trim()?.lowercase()) {
        null -> null
        "1", "true" -> true
        "0", "false" -> false
        else -> null
    }

    fun readNumber(name: String): Number? = readString(name)?.trim()?.let { it.toLongOrNull() ?: it.toDoubleOrNull() }

    // The same reads under the names their callers use.
    fun getString(name: String): String? = readString(name)
    fun readSetting(name: String): String? = readString(name)
    fun getSetting(name: String): String? = readString(name)
    fun getBoolean(name: String): Boolean? = readBoolean(name)
    fun getSettingValue(name: String): Number? = readNumber(name)

    @Suppress("DEPRECATION")
    fun getLocationMode(context: Context): Int? =
        Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, -1).takeIf { it >= 0 }

    @Suppress("DEPRECATION")
    fun getMockLocationValue(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ALLOW_MOCK_LOCATION)
}

/** The settings reader, as the SDK's container and the settings handlers name it. */
typealias SdkSettings = SettingsReader
