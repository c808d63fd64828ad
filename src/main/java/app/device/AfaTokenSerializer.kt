/*
 * Reads and writes AfaTokenObject as an "afa_token" structure with one required AfaToken element,
 * "data". The init block builds the descriptor first. deserialize reads "data" either in one
 * sequential step or through an index loop, then wraps it. serialize opens the same structure and
 * leaves the element writing to writeSelf.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AfaTokenSerializer : GeneratedSerializer<AfaTokenObject> {
    override val descriptor: SerialDescriptor

    /**
     * Index 0 here must match the element index 0 declared for "data" in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(AfaToken.serializer())

    override fun deserialize(decoder: Decoder): AfaTokenObject {
        var token: AfaToken? = null
        var decoded: AfaToken? = null
        // Bit 0 is set once the "data" element has been read
        var seen = 0
        val structureDescriptor = descriptor
        val input: CompositeDecoder = decoder.beginStructure(structureDescriptor)
        // When the format decodes sequentially, element 0 is read once with no prior value and the
        // loop is skipped.
        if (input.decodeSequentially()) {
            decoded = input.decodeSerializableElement(structureDescriptor, 0, AfaToken.serializer(), null)
            seen = 1
        } else {
            var reading = true
            while (reading) {
                val index = input.decodeElementIndex(structureDescriptor)
                if (index == CompositeDecoder.DECODE_DONE) reading = false
                else if (index == 0) {
                    // The token decoded so far is passed as the previous value, so a second "data"
                    // entry is decoded with the first one available.
                    decoded = input.decodeSerializableElement(structureDescriptor, 0, AfaToken.serializer(), token)
                    token = decoded
                    seen = 1
                } else {
                    // Any index other than 0 is rejected, because the descriptor declares only one
                    // element.
                    throw UnknownFieldException(index)
                }
            }
        }
        token = decoded
        input.endStructure(structureDescriptor)
        // If "data" never appeared, token is still null and the !! throws NullPointerException
        // instead of building an object.
        return AfaTokenObject(token!!)
    }

    override fun serialize(encoder: Encoder, value: AfaTokenObject) {
        val structureDescriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(structureDescriptor)
        output.writeSelf(AfaTokenObject.serializer(), value)
        output.endStructure(structureDescriptor)
    }

    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor("afa_token", this, 1)
        // false marks "data" as not optional.
        serialDescriptor.addElement("data", false)
        descriptor = serialDescriptor
    }
}
