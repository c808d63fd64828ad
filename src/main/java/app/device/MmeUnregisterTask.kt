/*
 * Unregisters through the held registrar with its Context and returns the resulting byte array.
 */
package app.device

import android.content.Context
import com.inmobile.MME

class MmeUnregisterTask(private val registrar: MME, private val context: Context) {

    suspend fun unregister(): ByteArray = registrar.unRegister(context)
}
