/*
 * Reads and writes an ErrorResponse as a structure named "error" with one required element,
 * "data", whose value may be null. The descriptor declares that shape, and childSerializers
 * reports the nullable serializer used for the element. deserialize decodes either sequentially or
 * by element index, then checks that "data" was seen before building the response. Writing is
 * handed to writeSelf with ErrorResponse's own serializer, inside a beginStructure/endStructure
 * pair.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ErrorSerializer : kotlinx.serialization.internal.GeneratedSerializer<ErrorResponse> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("error", this, 1).apply {
        // Passing false marks the element as not optional, which is why deserialize rejects input
        // that lacks it.
        addElement("data", false)
    }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>>{
        return arrayOf(
            ErrorResponseDataSerializer.nullable
        )
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: ErrorResponse){
        val serialDesc = descriptor
        val compositeOutput = encoder.beginStructure(serialDesc)
        compositeOutput.writeSelf(ErrorResponse.serializer(), value)
        compositeOutput.endStructure(serialDesc)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ErrorResponse {
        val serialDesc = descriptor
        val decoded: kotlinx.serialization.encoding.CompositeDecoder = decoder.beginStructure(serialDesc)
        var seen = 0
        var data: ErrorDetail? = null
        // Formats that store elements in declaration order with no gaps let the single element be
        // read directly, with no index loop.
        if (decoded.decodeSequentially()) {
            data = decoded.decodeNullableSerializableElement(serialDesc, 0, ErrorResponseDataSerializer, data)
            seen = 1
        } else {
            var reading = true
            while (reading) {
                // Any index other than 0 or DECODE_DONE names an element this descriptor does not
                // declare, so decoding stops with UnknownFieldException.
                when (val i = decoded.decodeElementIndex(serialDesc)) {
                    kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> { reading = false }
                    0 -> {
                        data = decoded.decodeNullableSerializableElement(serialDesc, 0, ErrorResponseDataSerializer, data)
                        seen = 1
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(i)
                }
            }
        }
        decoded.endStructure(serialDesc)
        // "data" must be present in the input, even when its value is null
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, serialDesc)
        return ErrorResponse(data)
    }

}
