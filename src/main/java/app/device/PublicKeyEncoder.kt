/*
 * Returns base64 text of publicKey().encoded from manager.getCrypto(), as a suspend call.
 */
package app.device

internal object PublicKeyEncoder {
    suspend operator fun invoke(manager: SecurityManager): String =
        base64(manager.getCrypto().publicKey().encoded)
}
