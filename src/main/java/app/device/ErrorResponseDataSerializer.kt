/*
 * Serializer for ErrorDetail, which has one nullable "type" element. Encoding opens a structure,
 * hands the value to writeSelf with ErrorDetail.serializer(), then closes the structure. Decoding
 * reads the element directly in sequential mode, or otherwise through an index loop, and wraps the
 * result in ErrorDetail.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object ErrorResponseDataSerializer : GeneratedSerializer<ErrorDetail> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.inmobile.sse.models.appobjects.ErrorDetail") {
        element<String?>("type")
    }

    override fun serialize(encoder: Encoder, value: ErrorDetail) {
        val output = encoder.beginStructure(descriptor)
        output.writeSelf(ErrorDetail.serializer(), value)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ErrorDetail {
        val input = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read
        var seen = 1
        var type: String? = null
        if (input.decodeSequentially()) {
            type = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
        } else {
            seen = 0
            while (true) {
                val index = input.decodeElementIndex(descriptor)
                if (index == kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE) break
                // Only index 0 is accepted; any other index throws UnknownFieldException.
                if (index != 0) throw UnknownFieldException(index)
                type = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), type)
                seen = 1
            }
        }
        input.endStructure(descriptor)
        // If the input had no type element, type stays null and ErrorDetail(null) is returned
        // without an error.
        return ErrorDetail(type)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer().nullable)
    }
}
