/*
 * Serializes InAuthenticateMessage with kotlinx.serialization, following the shape of
 * plugin-generated serializers, and the file-level suppressions and opt-in allow the internal
 * serialization API classes imported here. The descriptor registers eight named elements with
 * their optional flags, and childSerializers lists the element serializers in the same index
 * order. deserialize reads the fields either in fixed order or by looked-up index, then builds the
 * message. serialize hands the work to the class's own writeSelf.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import com.inmobile.InAuthenticateMessage
import com.inmobile.sse.models.CustomerMessage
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

object InAuthenticateMessageSerializer : GeneratedSerializer<InAuthenticateMessage> {
    /**
     * Built once when the object initialises, under the serial name
     * "com.inmobile.InAuthenticateMessage".
     */
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 8
        // Entry i flags names[i]: messageId and message are required (false), while ts and the
        // five strings are optional.
        val elementsOptionality = booleanArrayOf(false, true, false, true, true, true, true, true)
        PluginGeneratedSerialDescriptor("com.inmobile.InAuthenticateMessage", this, elementsCount).also {
            val names = arrayOf("messageId", "ts", "message", "type", "date", "contentType", "confirmationID", "priority")
            for (element in names.indices) {
                val name = names[element]
                val isOptional = elementsOptionality[element]
                it.addElement(name, isOptional)
            }
        }
    }

    /**
     * The order must match the descriptor indices: 0 is String, 1 is Long, 2 is CustomerMessage,
     * and 3 through 7 are nullable strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Long.serializer(), CustomerMessage.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)
    override fun deserialize(decoder: Decoder): InAuthenticateMessage = decoder.decodeStructure(descriptor) {
        var seen = 0
        var messageId: String? = null
        // ts has no null state, so an absent element leaves it at 0 and nothing later checks it,
        // unlike messageId and message.
        var ts: Long = 0L
        var message: CustomerMessage? = null
        var type: String? = null
        var date: String? = null
        var contentType: String? = null
        var confirmationID: String? = null
        var priority: String? = null
        // decodeSequentially is true only for formats that guarantee every element arrives in
        // descriptor order, so each index is read exactly once.
        if (decodeSequentially()) {
            messageId = decodeStringElement(descriptor, 0)
            ts = decodeLongElement(descriptor, 1)
            message = decodeSerializableElement(descriptor, 2, CustomerMessage.serializer(), null)
            type = decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            date = decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            contentType = decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            confirmationID = decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
            priority = decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
            // All eight bits are set because the sequential path reads every element.
            seen = 0b11111111
        } else {
            // Otherwise elements arrive in any order; each sets its own bit in seen so the
            // constructor knows which fields were present.
            loop@ while (true) {
                // decodeElementIndex returns the next element's index, or DECODE_DONE when the
                // structure ends.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        messageId = decodeStringElement(descriptor, 0)
                        seen = seen or 0b00000001
                    }
                    1 -> {
                        ts = decodeLongElement(descriptor, 1)
                        seen = seen or 0b00000010
                    }
                    2 -> {
                        // The value read so far is passed as the previous value, so a repeated key
                        // is decoded with the earlier result available.
                        message = decodeSerializableElement(descriptor, 2, CustomerMessage.serializer(), message)
                        seen = seen or 0b00000100
                    }
                    3 -> {
                        type = decodeNullableSerializableElement(descriptor, 3, String.serializer(), type)
                        seen = seen or 0b00001000
                    }
                    4 -> {
                        date = decodeNullableSerializableElement(descriptor, 4, String.serializer(), date)
                        seen = seen or 0b00010000
                    }
                    5 -> {
                        contentType = decodeNullableSerializableElement(descriptor, 5, String.serializer(), contentType)
                        seen = seen or 0b00100000
                    }
                    6 -> {
                        confirmationID = decodeNullableSerializableElement(descriptor, 6, String.serializer(), confirmationID)
                        seen = seen or 0b01000000
                    }
                    7 -> {
                        priority = decodeNullableSerializableElement(descriptor, 7, String.serializer(), priority)
                        seen = seen or 0b10000000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // seen is the presence mask. For example, 0b00000101 means only messageId and message
        // were read. Missing required bits make the generated constructor fail, and missing
        // optional ones get defaults.
        InAuthenticateMessage(
            messageId = messageId!!,
            ts = ts,
            message = message!!,
            type = type,
            date = date,
            contentType = contentType,
            confirmationID = confirmationID,
            priority = priority)
    }

    /**
     * Encoding writes within a structure opened with this object's descriptor, and writeSelf uses
     * InAuthenticateMessage's own serializer.
     */
    override fun serialize(encoder: Encoder, value: InAuthenticateMessage) { encoder.encodeStructure(descriptor) {
        this.writeSelf(InAuthenticateMessage.serializer(), value)
    } }
}
