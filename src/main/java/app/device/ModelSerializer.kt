/*
 * Serializes a ModelList as a structure named "model" with one required element, "models".
 * Decoding accepts both sequential and index-driven decoders, reads the list and wraps it in a
 * ModelList. Encoding leaves the field writes to ModelList's own writeSelf. Both directions take
 * the element serializer from ModelList.serializer(), so they share one list codec.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated(level = DeprecationLevel.HIDDEN, message = "This synthesized declaration should not be used directly", replaceWith = ReplaceWith(expression = ""))
public object ModelSerializer : GeneratedSerializer<ModelList> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("model", this, 1)
        serialDesc.addElement("models", false)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(ModelList.serializer().childSerializers()[0])
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ModelList {
        val desc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(desc)
        val serializers = ModelList.serializer().childSerializers()
        var seen = 1
        var models: List<Any?>?
        if (input.decodeSequentially()) {
            // A sequential decoder delivers elements in declared order, so element 0 is read
            // directly without asking for an index.
            models = input.decodeSerializableElement(desc, 0, serializers[0] as KSerializer<List<Any?>>, null)
        } else {
            var reading = true
            seen = 0
            models = null
            while (reading) {
                // The indexed path loops until DECODE_DONE, and any index other than 0 throws
                // UnknownFieldException.
                when (val index = input.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        // The previously decoded list is passed as the old value, so a repeated
                        // "models" key is handled by the list serializer.
                        models = input.decodeSerializableElement(desc, 0, serializers[0] as KSerializer<List<Any?>>, models)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(desc)
        return ModelList(models as List<Int>)
    }

    override fun serialize(encoder: Encoder, value: ModelList) {
        val desc = descriptor
        val output: CompositeEncoder = encoder.beginStructure(desc)
        // writeSelf writes ModelList's fields inside the structure opened here with this
        // descriptor.
        output.writeSelf(ModelList.serializer(), value)
        output.endStructure(desc)
    }
}
