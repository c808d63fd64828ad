/*
 * Reads and writes LogResponseData as a structure with one required string element, transactionId.
 * The descriptor declares that single element. Deserialize accepts both sequential and indexed
 * decoding and rejects unknown indices. Serialize writes the one field, and childSerializers
 * reports its String serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object LogResponseDataSerializer : GeneratedSerializer<LogResponseData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.inmobile.sse.models.LogResponse.Data", this, 1).apply {
            addElement("transactionId", false)
        }

    override fun deserialize(decoder: Decoder): LogResponseData {
        val structure = decoder.beginStructure(descriptor)
        var decodingCompleted = false
        var transactionid: String? = null

        // Formats that guarantee element order can skip the index lookup, so element 0 is read
        // directly.
        if (structure.decodeSequentially()) {
            transactionid = structure.decodeStringElement(descriptor, 0)
        } else {
            while (!decodingCompleted) {
                when (val field = structure.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decodingCompleted = true
                    // A repeated transactionId overwrites the value read earlier.
                    0 -> transactionid = structure.decodeStringElement(descriptor, 0)
                    else -> throw UnknownFieldException(field)
                }
            }
        }

        // endStructure runs before the missing-field check, so the structure is closed even when
        // transactionId is absent; a seen mask of 0 against the required mask of 1 marks element 0
        // as missing.
        structure.endStructure(descriptor)
        // transactionId is a required element
        if (transactionid == null) throwMissingFieldException(0, 1, descriptor)
        return LogResponseData(transactionId = transactionid!!)
    }

    override fun serialize(encoder: Encoder, value: LogResponseData) {
        with(encoder.beginStructure(descriptor)) {
            encodeStringElement(descriptor, 0, value.transactionId)
            endStructure(descriptor)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }
}
