/*
 * Hand-written kotlinx.serialization serializer for CustomerMessageData with two required fields,
 * contentType and data. Decoding fills local variables, reading them either in declaration order
 * or by element index, and then builds the object. Encoding hands the whole value to the class's
 * writeSelf. The file-level suppressions let it use the library's internal GeneratedSerializer and
 * descriptor types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import com.inmobile.sse.models.ConfirmationData
import com.inmobile.sse.models.CustomerMessageData
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object CustomerMessageDataSerializer : GeneratedSerializer<CustomerMessageData> {
    override val descriptor: SerialDescriptor = run {
        // The serial name and element order must match indices 0 and 1 used in deserialize and the
        // order in childSerializers.
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.inmobile.sse.models.CustomerMessageData", this, 2)
        serialDescriptor.addElement("contentType", false)
        serialDescriptor.addElement("data", false)
        serialDescriptor
    }

    override fun deserialize(decoder: Decoder): CustomerMessageData {
        var contentType: String? = null
        var data: ConfirmationData? = null
        val inputDescriptor = descriptor
        val inputClassDesc = inputDescriptor
        val inputDesc = decoder.beginStructure(inputClassDesc)
        var seenBitMask = 0
        // Formats that promise fields in declaration order let both elements be read directly,
        // without asking for indices.
        if (inputDesc.decodeSequentially()) {
            contentType = inputDesc.decodeStringElement(inputClassDesc, 0)
            data = inputDesc.decodeSerializableElement(inputClassDesc, 1, ConfirmationData.serializer(), data)
            seenBitMask = 0 or 0x3
        }
        else {
            var decoding = true
            while (decoding) {
                val index = inputDesc.decodeElementIndex(inputClassDesc)
                // Any index other than 0, 1 or DECODE_DONE throws UnknownFieldException.
                when (index) {
                    // DECODE_DONE ends the loop. A repeated index simply overwrites the earlier
                    // value.
                    kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        contentType = inputDesc.decodeStringElement(inputClassDesc, 0)
                        seenBitMask = seenBitMask or 0x1
                    }
                    1 -> {
                        data = inputDesc.decodeSerializableElement(inputClassDesc, 1, ConfirmationData.serializer(), data)
                        seenBitMask = seenBitMask or 0x2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        inputDesc.endStructure(inputClassDesc)
        // If either field never appeared, the non-null assertion throws NullPointerException
        // rather than a serialization exception.
        return CustomerMessageData(contentType!!, data!!)
    }

    override fun serialize(encoder: Encoder, value: CustomerMessageData) {
        val outputDesc = descriptor
        val outputClassDesc = outputDesc
        val localOutput = encoder.beginStructure(outputClassDesc)
        // Field output is delegated to writeSelf with the class's own generated serializer, so
        // this object only opens and closes the structure.
        localOutput.writeSelf(CustomerMessageData.serializer(), value)
        localOutput.endStructure(outputClassDesc)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), ConfirmationData.serializer())
    }
}
