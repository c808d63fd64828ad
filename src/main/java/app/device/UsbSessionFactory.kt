package app.device

import android.content.Context

object UsbSessionFactory {
    fun createSession(appContext: Context): CryptoProvider {
        // Each call builds a new UsbSessionImpl; none is cached or shared.
        return UsbSessionImpl()
    }
}
