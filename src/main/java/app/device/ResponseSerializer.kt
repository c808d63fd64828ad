/*
 * Reads and writes ProcessedPayload as a two-element structure: a float version at index 0 and an
 * object list at index 1, both required. The list element reuses the element serializer that
 * ProcessedPayload's own serializer reports at position 1. Decoding takes either the sequential
 * path or the index loop and records which elements were read in a bit mask. Unless both bits are
 * set, it raises a missing-field error. Encoding hands the whole value to ProcessedPayload's
 * serializer through writeSelf.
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
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object ResponseSerializer : GeneratedSerializer<ProcessedPayload> {

    /**
     * The order of addElement calls fixes the indices 0 and 1 that deserialize matches on, and
     * neither element is optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.inmobile.sse.models.Response", this, 2).apply {
            addElement("version", isOptional = false)
            addElement("objs", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(FloatSerializer, ProcessedPayload.serializer().childSerializers()[1])

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ProcessedPayload {
        var version: Float
        val objs: List<ApplicationPayload>?
        // Bit mask of the elements that were read
        val seen: Int
        val composite = decoder.beginStructure(descriptor)
        // In sequential mode both elements arrive in order without index lookups, so the mask is
        // set straight to 3.
        if (composite.decodeSequentially()) { // sequential decoding protocol
            version = composite.decodeFloatElement(descriptor, 0)
            objs = composite.decodeSerializableElement(
                descriptor, 1, ProcessedPayload.serializer().childSerializers()[1],
                null
            ) as List<ApplicationPayload>?
            seen = 3
        } else {
            var version2 = 0.0f
            var objs2: List<ApplicationPayload>? = null
            var seen2 = 0
            var done = false
            while (!done) {
                // DECODE_DONE ends the loop, and any index other than 0 or 1 throws
                // UnknownFieldException.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> {
                        version2 = composite.decodeFloatElement(descriptor, 0)
                        seen2 = seen2 or 1
                    }
                    1 -> {
                        objs2 = composite.decodeSerializableElement(
                            descriptor,
                            1,
                            ProcessedPayload.serializer().childSerializers()[1],
                            objs2
                        ) as List<ApplicationPayload>?
                        seen2 = seen2 or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            version = version2
            objs = objs2
            seen = seen2
        }
        composite.endStructure(descriptor)
        // Bit 1 stands for version and bit 2 for objs; input with only version gives seen 1, and 1
        // and 3 is 1, so the error reports objs as missing.
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        return ProcessedPayload(version, objs!!)
    }

    override fun serialize(encoder: Encoder, value: ProcessedPayload) {
        val output = encoder.beginStructure(descriptor)
        // writeSelf writes the fields into the structure already opened here, so this method makes
        // the beginStructure and endStructure calls.
        output.writeSelf(ProcessedPayload.serializer(), value)
        output.endStructure(descriptor)
    }
}
