package app.device

import java.io.InputStream
import java.security.MessageDigest

internal class OwnerContinuation(
    private val owner: MalwareScanner
) {
    /**
     * The compiled resumption of MalwareScanner.digestStream in its plain form: the suspend call itself.
     */
    suspend fun invokeSuspend(messageDigest: MessageDigest, inputStream: InputStream): ByteArray? =
        owner.digestStream(messageDigest, inputStream)
}
