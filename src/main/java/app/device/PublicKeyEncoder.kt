package app.device

private object PublicKeyEncoder {
    /**
     * Base64 of the public key's encoded bytes, taken from the manager's crypto.
     */
    suspend fun encode(manager: SecurityManager): String =
        base64(manager.getCrypto().publicKey().encoded)
}
