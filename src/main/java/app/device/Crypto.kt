/*
 * Holds a serializable set of string-encoded cryptographic parameters, with read-only aliases that
 * return selected fields under other names.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
data class Crypto(
    val peerEncPubkey: List<String>,
    val signingPubkey: String,
    val wrappedSymEnckey: String?,
    val iv: String,
    val bodyMd: String,
    val antiTamperMd: String,
    val antiTamperMode: String,
    val asym: String,
    val sym: String,
    val encode: String,
    val wrappedSymIntegKey: String) {
    /**
     * This alias is nullable because it mirrors wrappedSymEnckey, which may be absent.
     */
    val encryptedKey: String? get() = wrappedSymEnckey
    val keyMode: String get() = asym
    val nonce: String get() = iv

    fun getDigest(): String = bodyMd
}
