package app.device

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlin.reflect.KClass

/** Looks up system services, permissions and the SDK's own services. */
object ServiceLocator {
    /** The system service of [serviceClass]; throws when the device has none. */
    fun <T : Any> getSystemService(context: Context, serviceClass: KClass<T>): T =
        ContextCompat.getSystemService(context, serviceClass.java)
            ?: throw IllegalStateException("System service unavailable: ${serviceClass.qualifiedName}")

    fun <T : Any> getService(context: Context, serviceClass: KClass<T>): T = getSystemService(context, serviceClass)

    fun <T : Any> get(context: Context, serviceClass: KClass<T>): T = getSystemService(context, serviceClass)

    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
