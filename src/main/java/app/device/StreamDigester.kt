/*
 * Hashes a whole input stream with the given digest.
 */
package app.device

import java.io.InputStream
import java.security.MessageDigest

internal suspend fun StreamDigester(messageDigest: MessageDigest, inputStream: InputStream): ByteArray? {
    // Reset clears any earlier updates held in the digest.
    messageDigest.reset()
    // 1 MiB read buffer.
    val buffer = ByteArray(0x100000)
    while (true) {
        val read = inputStream.read(buffer)
        if (read < 0) break
        messageDigest.update(buffer, 0, read)
    }
    return messageDigest.digest()
}
