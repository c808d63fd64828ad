package app.device

import android.bluetooth.BluetoothAdapter
import android.content.Context

internal class RequestContinuation(
    private val owner: ContinuationOwner
) {
    /**
     * The compiled resumption of ContinuationOwner.request in its plain form: the suspend call itself.
     */
    suspend fun invokeSuspend(context: Context): BluetoothAdapter? = owner.request(context)
}
