/*
 * Converts a RegistrationRequest to and from a structure named "registration_request" whose only
 * element, "data", holds a RegistrationData handled by RegistrationDataSerializer. deserialize
 * reads that element either sequentially or through an index loop, requires it through a one-bit
 * mask, and then builds the request. serialize hands field writing to writeSelf between
 * beginStructure and endStructure.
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
import kotlinx.serialization.internal.throwMissingFieldException

object RegistrationRequestSerializer : GeneratedSerializer<RegistrationRequest> {
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("registration_request", this, 1).apply {
        addElement("data", false)
    }

    override fun deserialize(decoder: Decoder): RegistrationRequest {
        // Bit 0 is set once data is decoded; the mask is checked after the structure ends.
        var seen = 0
        var data: RegistrationData? = null
        val desc = descriptor
        val struct: CompositeDecoder = decoder.beginStructure(desc)
        if (struct.decodeSequentially()) {
            /**
             * A sequential format delivers the element exactly once, so there is no earlier value
             * and null is passed.
             */
            data = struct.decodeSerializableElement(desc, 0, RegistrationDataSerializer, null)
            seen = 1
        } else {
            while (true) {
                val idx = struct.decodeElementIndex(desc)
                if (idx == CompositeDecoder.DECODE_DONE) break
                when (idx) {
                    0 -> {
                        // data is passed as the previous value, so a repeated data key can merge
                        // into it.
                        data = struct.decodeSerializableElement(desc, 0, RegistrationDataSerializer, data)
                        seen = seen or 1
                    }
                    else -> throw UnknownFieldException(idx)
                }
            }
        }
        struct.endStructure(desc)
        // Infix and binds tighter than !=, so this tests (seen and 1) != 1. When no data key was
        // seen, seen is 0 and the call throws.
        if (seen and 1 != 1) throwMissingFieldException(seen, 1, desc)
        // The !! follows the mask check: bit 0 is set only after data has been assigned a decoded
        // RegistrationData.
        return RegistrationRequest(data!!)
    }

    override fun serialize(encoder: Encoder, value: RegistrationRequest) {
        val desc = descriptor
        val struct: CompositeEncoder = encoder.beginStructure(desc)
        struct.writeSelf(RegistrationRequest.serializer(), value)
        struct.endStructure(desc)
    }

    /**
     * The single non-nullable entry matches element 0, the required "data" element.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(RegistrationDataSerializer)
    }
}
