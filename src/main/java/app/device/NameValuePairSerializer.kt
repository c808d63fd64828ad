/*
 * A kotlinx.serialization serializer for NameValuePair that builds on the library's internal
 * generated-serializer API. The file suppresses visibility checks and opts in to that internal API
 * because it uses PluginGeneratedSerialDescriptor and throwMissingFieldException. Decoding fills a
 * bit mask while reading fields, then rejects input that lacks either field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object NameValuePairSerializer : GeneratedSerializer<NameValuePair> {
    /**
     * Both elements are marked required, so encoded input must carry a value key even when that
     * value is null.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.inmobile.sse.models.NameValuePair", this, 2).apply {
            addElement("name", isOptional = false)
            addElement("value", isOptional = false)
        }

    /**
     * Index order must match the descriptor: index 0 is a non-null string name and index 1 is a
     * nullable string value.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer().nullable)

    override fun deserialize(decoder: Decoder): NameValuePair = decoder.decodeStructure(descriptor) {
        // seen is a bit mask: bit 1 marks that name was read and bit 2 marks that value was read,
        // so 3 means both were read.
        var seen = 0
        var name: String? = null
        var value: String? = null

        // In sequential mode the format promises every element in descriptor order, so both are
        // read directly and the mask is set to 3 without checks.
        if (decodeSequentially()) {
            name = decodeStringElement(descriptor, 0)
            value = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            seen = 3
        } else {
            // Otherwise elements may arrive in any order, and a repeated key overwrites the
            // earlier one. For example, input holding only name leaves seen at 1, and the check
            // after the loop then throws.
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        name = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        value = decodeNullableSerializableElement(descriptor, 1, String.serializer(), value)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Both elements are required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // name is non-null here because bit 1 is set only after decodeStringElement returns.
        NameValuePair(name!!, value)
    }

    /**
     * Element writing is passed to NameValuePair.writeSelf inside the structure that
     * encodeStructure opens and closes.
     */
    override fun serialize(encoder: Encoder, value: NameValuePair) {
        encoder.encodeStructure(descriptor) {
            this.writeSelf(NameValuePair.serializer(), value)
        }
    }
}
