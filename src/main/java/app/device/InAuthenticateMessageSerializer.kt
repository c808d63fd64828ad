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
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 8
        // Only messageId and message are required; the rest may be absent and take defaults.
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
     * Order must match the descriptor's element indices, since both are looked up by position.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Long.serializer(), CustomerMessage.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)
    override fun deserialize(decoder: Decoder): InAuthenticateMessage = decoder.decodeStructure(descriptor) {
        var bitField0 = 0
        var local0: String? = null
        var local1: Long = 0L
        var local2: CustomerMessage? = null
        var local3: String? = null
        var local4: String? = null
        var local5: String? = null
        var local6: String? = null
        var local7: String? = null
        // In sequential mode the decoder supplies every element in declared order, so each one is
        // read once and all eight bits are set.
        if (decodeSequentially()) {
            local0 = decodeStringElement(descriptor, 0)
            local1 = decodeLongElement(descriptor, 1)
            local2 = decodeSerializableElement(descriptor, 2, CustomerMessage.serializer(), null)
            local3 = decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            local4 = decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            local5 = decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            local6 = decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
            local7 = decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
            bitField0 = 0b11111111
        } else {
            // Otherwise elements arrive in any order; each sets its own bit in bitField0 so the
            // constructor knows which fields were present.
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        local0 = decodeStringElement(descriptor, 0)
                        bitField0 = bitField0 or 0b00000001
                    }
                    1 -> {
                        local1 = decodeLongElement(descriptor, 1)
                        bitField0 = bitField0 or 0b00000010
                    }
                    2 -> {
                        // The previous value is passed in, so a repeated element can be merged
                        // with or replace the earlier one.
                        local2 = decodeSerializableElement(descriptor, 2, CustomerMessage.serializer(), local2)
                        bitField0 = bitField0 or 0b00000100
                    }
                    3 -> {
                        local3 = decodeNullableSerializableElement(descriptor, 3, String.serializer(), local3)
                        bitField0 = bitField0 or 0b00001000
                    }
                    4 -> {
                        local4 = decodeNullableSerializableElement(descriptor, 4, String.serializer(), local4)
                        bitField0 = bitField0 or 0b00010000
                    }
                    5 -> {
                        local5 = decodeNullableSerializableElement(descriptor, 5, String.serializer(), local5)
                        bitField0 = bitField0 or 0b00100000
                    }
                    6 -> {
                        local6 = decodeNullableSerializableElement(descriptor, 6, String.serializer(), local6)
                        bitField0 = bitField0 or 0b01000000
                    }
                    7 -> {
                        local7 = decodeNullableSerializableElement(descriptor, 7, String.serializer(), local7)
                        bitField0 = bitField0 or 0b10000000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // seen1 is the presence mask. For example, 0b00000101 means only messageId and message
        // were read. Missing required bits make the generated constructor fail, and missing
        // optional ones get defaults.
        InAuthenticateMessage(
            messageId = local0!!,
            ts = local1,
            message = local2!!,
            type = local3,
            date = local4,
            contentType = local5,
            confirmationID = local6,
            priority = local7)
    }

    /**
     * Writing uses the class's own generated write method against this same descriptor.
     */
    override fun serialize(encoder: Encoder, value: InAuthenticateMessage) { encoder.encodeStructure(descriptor) {
        this.writeSelf(InAuthenticateMessage.serializer(), value)
    } }
}
