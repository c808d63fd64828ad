/*
 * Serializer for DeltaData with three elements: type, from_version and an optional, nullable
 * to_version. Encoding opens a structure, hands the value to writeSelf with
 * DeltaData.serializer(), then closes the structure. Decoding takes one of two paths. If the
 * format guarantees element order, it reads all three elements by fixed index. Otherwise it loops
 * over whatever indices the input gives. Both paths set bits in a mask and then build DeltaData
 * from the collected values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object DeltaRequestDataSerializer : GeneratedSerializer<DeltaData> {
    /**
     * The element order here sets the indices 0, 1 and 2 that deserialize and childSerializers
     * rely on, so reordering elements means changing all three places.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.inmobile.sse.models.appobjects.DeltaData") {
        element<String>("type")
        element<String>("from_version")
        element<String?>("to_version", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: DeltaData) {
        val output = encoder.beginStructure(descriptor)
        output.writeSelf(DeltaData.serializer(), value)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DeltaData {
        val input = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read
        var seen = 0
        var type: String? = null
        var fromVersion: String? = null
        var toVersion: String? = null
        // In sequential mode every element arrives in descriptor order, so each is read by its
        // fixed index and the mask is set to 7 (1|2|4) for all three.
        if (input.decodeSequentially()) {
            type = input.decodeStringElement(descriptor, 0)
            fromVersion = input.decodeStringElement(descriptor, 1)
            toVersion = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            seen = 7
        } else {
            // Reads indices until DECODE_DONE; each branch ORs in its own bit, so input holding
            // only type and to_version ends with seen = 1|4 = 5.
            while (true) {
                val index = input.decodeElementIndex(descriptor)
                if (index == kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE) break
                if (index == 0) {
                    type = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                    continue
                }
                if (index == 1) {
                    fromVersion = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                    continue
                }
                if (index == 2) {
                    // The current toVersion is passed as the previous value, so a repeated
                    // to_version element is decoded with the earlier one available.
                    toVersion = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), toVersion)
                    seen = seen or 4
                    continue
                }
                // Any index other than 0, 1 or 2 aborts decoding here.
                throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // type!! throws NullPointerException when no type element was read; fromVersion and
        // toVersion are passed on as read, and either may be null.
        return DeltaData(type!!, fromVersion, toVersion)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val serializer = String.serializer()
        // One String serializer instance is shared; only the third, for to_version, is wrapped as
        // nullable to match the descriptor.
        return arrayOf(serializer, serializer, serializer.nullable)
    }
}
