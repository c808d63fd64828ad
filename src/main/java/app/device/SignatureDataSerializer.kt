/*
 * Serializes SignatureData, which has three required fields: the strings type and version, and an
 * entry list. The entry list uses the child serializer that SignatureData's own serializer gives
 * for that slot. Decoding records each field it sees as a bit and fails unless all three were
 * seen. Encoding hands field writing to writeSelf.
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
object SignatureDataSerializer : GeneratedSerializer<SignatureData> {
    /**
     * Element order (type 0, version 1, entry 2) must match the indices and mask bits used below;
     * false marks each element as required.
     */
    override val descriptor: SerialDescriptor =
        object : PluginGeneratedSerialDescriptor("com.inmobile.sse.models.SignatureData", this, 3) {
            init {
                addElement("type", false)
                addElement("version", false)
                addElement("entry", false)
            }
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Index 2 of this list is reused for entry, so entry must stay third in SignatureData's
        // own serializer.
        val serializers = SignatureData.serializer().childSerializers()
        return arrayOf(
            String.serializer(),
            String.serializer(),
            serializers[2],
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): SignatureData {
        val composite = decoder.beginStructure(descriptor)
        val serializers = SignatureData.serializer().childSerializers()
        // One bit per field (type 1, version 2, entry 4). The mask tells which required fields
        // arrived.
        var seenMask = 0
        var type: String? = null
        var version: String? = null
        var entry: Any? = null
        // In sequential mode the format supplies every element in descriptor order, so all three
        // are read directly and the mask is set to 7 without tracking.
        if (composite.decodeSequentially()) {
            type = composite.decodeStringElement(descriptor, 0)
            version = composite.decodeStringElement(descriptor, 1)
            entry = composite.decodeSerializableElement(descriptor, 2, serializers[2], null)
            seenMask = 7
        } else {
            var readAllFields = false
            do {
                // Fields may arrive in any order, and each sets its bit. For example, version then
                // type then entry gives 2, then 3, then 7.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> readAllFields = true
                    0 -> {
                        type = composite.decodeStringElement(descriptor, 0)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        version = composite.decodeStringElement(descriptor, 1)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        // The earlier entry is passed as the previous value, so a repeated entry
                        // key is decoded with the first one in hand.
                        entry = composite.decodeSerializableElement(descriptor, 2, serializers[2], entry)
                        seenMask = seenMask or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            } while (!readAllFields)
        }
        composite.endStructure(descriptor)
        // If type and entry arrive but version does not, the mask is 1 or 4 = 5, which is not 7,
        // and the thrown exception reports the missing field from the descriptor.
        if (seenMask != 7) throwMissingFieldException(seenMask, 7, descriptor)
        // The mask check ensures type and version are set here; entry is cast without checking its
        // element type.
        return SignatureData(type!!, version!!, entry as List<kotlinx.serialization.json.JsonElement>)
    }

    override fun serialize(encoder: Encoder, value: SignatureData) {
        val composite = encoder.beginStructure(descriptor)
        composite.writeSelf(SignatureData.serializer(), value)
        composite.endStructure(descriptor)
    }
}
