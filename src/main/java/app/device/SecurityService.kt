package app.device

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import java.io.File
import java.security.MessageDigest

/**
 * The app verifier: the android_message_digest object of the host app, the SHA-256 of its
 * installed APK with the package name and version code.
 */
class SecurityService(private val context: Context) {
    suspend fun generateAndroidMessageDigestAppObj(): ApiRequest? {
        val apk = context.applicationInfo.sourceDir?.let(::File)?.takeIf { it.isFile } ?: return null
        val digest = apk.inputStream().use { StreamDigester(MessageDigest.getInstance("SHA-256"), it) } ?: return null
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return RequestFactory().digestRequest(
            context.packageName,
            PackageInfoCompat.getLongVersionCode(info).toString(),
            listOf(HexEncoder.encode(digest))
        )
    }
}
