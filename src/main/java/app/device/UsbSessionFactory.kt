package app.device

import android.content.Context

object UsbSessionFactory {
    fun createSession(appContext: Context): CryptoProvider {
        // Each call builds a new CryptoProvider; none is cached or shared.
        return CryptoProvider(appContext)
    }
}
