package app.device

import android.content.Context
import android.media.MediaDrm
import android.net.Uri
import android.provider.Settings
import java.security.MessageDigest
import java.util.UUID

/**
 * Provides the device identifiers that the device-info log and the metadata request fetch through
 * DataManager: the Android id, the Google Services Framework id and the hashed Widevine DRM id. A
 * key this device can't answer gives null, or the missing permission.
 */
class AppIdentityProvider(private val context: Context, dataManager: DataManager) : ProbeProvider {

    override fun getProviders(): List<CheckKey<*>> =
        listOf(IdentifierKeys.androidIdKey, IdentifierKeys.gsfKey, IdentifierKeys.drmKey)

    override suspend fun provide(key: CheckKey<*>): Any? = when (key) {
        IdentifierKeys.androidIdKey -> Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        IdentifierKeys.gsfKey ->
            if (ServiceLocator.isGranted(context, GSERVICES_PERMISSION)) gsfId() else ResultFactory.ofPermission(GSERVICES_PERMISSION)
        IdentifierKeys.drmKey -> drmId()
        else -> ResultFactory.empty()
    }

    /** The GSF android_id row of the Google services provider, in hex; null without Play services. */
    private fun gsfId(): String? =
        context.contentResolver.query(Uri.parse("content://com.google.android.gsf.gservices"), null, null, arrayOf("android_id"), null)
            ?.use { cursor -> if (cursor.moveToFirst() && cursor.columnCount >= 2) cursor.getString(1)?.toLongOrNull()?.let(java.lang.Long::toHexString) else null }

    /** SHA-256 (hex) of the Widevine device-unique id. */
    private fun drmId(): String {
        val drm = MediaDrm(WIDEVINE)
        try {
            val id = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
            return ByteStringCodec.toHex(MessageDigest.getInstance("SHA-256").digest(id))
        } finally {
            @Suppress("DEPRECATION")
            drm.release()
        }
    }

    private companion object {
        const val GSERVICES_PERMISSION = "com.google.android.providers.gsf.permission.READ_GSERVICES"
        val WIDEVINE = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
    }
}
