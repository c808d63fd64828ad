/*
 * Serializes UbaToken as a structure with a single required string element, uba_token. Writing is
 * handed to UbaToken's writeSelf inside an open structure. Reading works in either sequential or
 * indexed mode and records seen fields in a bit mask. A missing uba_token raises an error instead
 * of producing a token. The file-level suppressions and opt-in permit the library's internal
 * serializer types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Deprecated(
    message = "This synthesized declaration should not be used directly",
    replaceWith = ReplaceWith(""),
    level = DeprecationLevel.HIDDEN
)
object UbaTokenDataSerializer : GeneratedSerializer<UbaToken> {
    /**
     * The element count of 1 must match the single addElement call, and false marks uba_token as
     * not optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.inmobile.sse.models.appobjects.UBATokenApplicationObject.Data", this, 1).apply {
            addElement("uba_token", false)
        }

    override fun serialize(encoder: Encoder, value: UbaToken) {
        // writeSelf must run between beginStructure and endStructure so that its elements land
        // inside this structure.
        val output = encoder.beginStructure(descriptor)
        output.writeSelf(UbaToken.serializer(), value)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): UbaToken {
        var reading = true
        var seen = 0
        var token: String? = null
        val input = decoder.beginStructure(descriptor)
        // In sequential mode the decoder promises elements in declared order, so element 0 is read
        // directly without an index lookup.
        if (input.decodeSequentially()) {
            token = input.decodeStringElement(descriptor, 0)
            seen = 1
        } else {
            while (reading) {
                val elementIndex = input.decodeElementIndex(descriptor)
                if (elementIndex == kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE) {
                    reading = false
                } else {
                    // Index 0 is the only declared element, so any other index is a field that
                    // this descriptor does not know.
                    if (elementIndex != 0) {
                        throw UnknownFieldException(elementIndex)
                    }
                    token = input.decodeStringElement(descriptor, 0)
                    // Bit 0 records uba_token, and a repeated key simply overwrites token.
                    seen = seen or 1
                }
            }
        }
        input.endStructure(descriptor)
        // For example, an empty object leaves seen at 0, and 0 and 1 gives 0, so the missing field
        // is reported.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // The check above guarantees that token was assigned a non-null string.
        return UbaToken(token!!)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order must match element indices, so index 0 is decoded as a String.
        return arrayOf<KSerializer<*>>(StringSerializer)
    }
}
