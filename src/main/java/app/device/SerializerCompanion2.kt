/*
 * Adds a serializer() extension to the EncryptedPayload companion that returns what
 * EncryptedPayload.serializer() resolves to.
 */
package app.device

import kotlinx.serialization.KSerializer

@Suppress("UNUSED")
fun EncryptedPayload.Companion.serializer(): KSerializer<EncryptedPayload> = EncryptedPayload.serializer()
