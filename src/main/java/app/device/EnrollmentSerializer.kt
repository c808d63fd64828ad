/*
 * Hand-written kotlinx.serialization serializer for UpdateInAuthenticateEnrollment, whose only
 * element is a required DeviceToken named data. Decoding tracks in a bit mask whether data arrived
 * and fails with a missing-field error if it did not. Encoding passes the value to writeSelf with
 * the class's serializer. The file annotations unlock the internal plugin helpers used here.
 */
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object EnrollmentSerializer : GeneratedSerializer<UpdateInAuthenticateEnrollment> {
    /**
     * The false flag marks data as not optional, so input must contain it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("update_inauthenticate_enrollment", EnrollmentSerializer, 1)
        .apply {
            addElement("data", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(DeviceToken.serializer())

    override fun deserialize(decoder: Decoder): UpdateInAuthenticateEnrollment {
        var data: DeviceToken? = null
        // Bit mask of the elements that were read
        var seen = 1
        val descriptor = this.descriptor
        val structure = decoder.beginStructure(descriptor)
        // In sequential mode the format supplies elements in descriptor order, so index 0 is read
        // once and seen stays 1.
        if (structure.decodeSequentially()) {
            data = structure.decodeSerializableElement(descriptor, 0, DeviceToken.serializer(), null)
        } else {
            seen = 0
            var running = true
            while (running) {
                when (val element = structure.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> running = false
                    0 -> {
                        // Passing the earlier value lets a repeated data key be decoded against it
                        // instead of from scratch.
                        data = structure.decodeSerializableElement(descriptor, 0, DeviceToken.serializer(), data)
                        seen = seen or 1
                    }
                    else -> throw UnknownFieldException(element)
                }
            }
        }
        structure.endStructure(descriptor)
        // Example: input without data leaves seen at 0, and 0 and 1 is 0, not 1, so
        // throwMissingFieldException reports data.
        if (seen and 1 != 1) throwMissingFieldException(seen, 1, descriptor)
        return UpdateInAuthenticateEnrollment(data!!)
    }

    override fun serialize(encoder: Encoder, value: UpdateInAuthenticateEnrollment) {
        val structure = encoder.beginStructure(descriptor)
        structure.writeSelf(UpdateInAuthenticateEnrollment.serializer(), value)
        structure.endStructure(descriptor)
    }
}
