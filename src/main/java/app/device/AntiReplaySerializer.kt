// The plugin's internal serializer classes are used directly here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Generated serializer for [AntiReplay].
 */
object AntiReplayGeneratedSerializer : GeneratedSerializer<AntiReplay2> {
    /**
     * Serial name plus two required elements; their order fixes the indexes 0 and 1 that
     * deserialize decodes by.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.inmobile.sse.models.AntiReplay", this, 2,
    ).apply {
        addElement("messageId", isOptional = false)
        addElement("messageTs", isOptional = false)
    }

    /**
     * Element serializers follow the descriptor's index order: String for messageId, Long for
     * messageTs.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        LongSerializer,
    )

    override fun deserialize(decoder: Decoder): AntiReplay2 {
        val structureDecoder = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read.
        var seen = 0
        // Left null until element 0 is read; the missing-field check below guards the non-null
        // assertion on return.
        var messageId: String? = null
        var messageTs = 0L

        // Sequential formats supply every element in index order, so both are read directly and
        // the mask is set to 3 without the loop.
        if (structureDecoder.decodeSequentially()) {
            messageId = structureDecoder.decodeStringElement(descriptor, 0)
            messageTs = structureDecoder.decodeLongElement(descriptor, 1)
            seen = 3
        } else {
            var loop = true
            while (loop) {
                // Elements may arrive in any order until DECODE_DONE; each read sets its bit, so
                // reading only messageTs leaves seen at 2.
                when (val index = structureDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        messageId = structureDecoder.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        messageTs = structureDecoder.decodeLongElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        structureDecoder.endStructure(descriptor)
        // Masking with 3 demands both bits; seen equal to 2 fails because bit 1 for messageId is
        // missing, and the exception names it.
        if (3 != (seen and 3)) throwMissingFieldException(seen, 3, descriptor)
        return AntiReplay2(messageId!!, messageTs)
    }

    override fun serialize(encoder: Encoder, value: AntiReplay2) {
        // Field writing is delegated to AntiReplay2's writeSelf between the structure's begin and
        // end calls.
        val structureEncoder = encoder.beginStructure(descriptor)
        structureEncoder.writeSelf(AntiReplay2.serializer(), value)
        structureEncoder.endStructure(descriptor)
    }
}
