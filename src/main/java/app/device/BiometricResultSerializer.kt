/*
 * Encodes and decodes BiometricResult as a two-element structure: a nullable "result" string at
 * index 0 and a required "date" string at index 1. When the decoder supports sequential decoding,
 * both elements are read in order; otherwise a loop over element indices records each element seen
 * as a bit in a mask. After endStructure the mask must equal 3, so a missing element fails before
 * the object is built. Encoding passes the value to writeSelf inside a structure on the same
 * descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [BiometricResult]
 */
internal object BiometricResultSerializer : GeneratedSerializer<BiometricResult> {
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor(
        "com.inmobile.sse.core.api.BiometricService.BiometricResult", this, 2,
    ) {
        init {
            // Not optional even though its value may be null, so the key must still be present for
            // decoding to succeed.
            addElement("result", isOptional = false)
            addElement("date", isOptional = false)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Order matches the descriptor indices: index 0 may be null, index 1 may not.
        return arrayOf(String.serializer().nullable, String.serializer())
    }

    override fun serialize(encoder: Encoder, value: BiometricResult) {
        val composite = encoder.beginStructure(descriptor)
        composite.writeSelf(BiometricResult.serializer(), value)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BiometricResult {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        var decFlag = 0
        var decFlag0: String? = null
        var decFlag1: String? = null
        // Sequential decoding supplies every element in index order, so both bits are set at once.
        if (dec.decodeSequentially()) {
            decFlag0 = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            decFlag1 = dec.decodeStringElement(descriptor, 1)
            decFlag = 3
        } else {
            var reading = true
            while (reading) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        decFlag0 = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), decFlag0)
                        decFlag = decFlag or 1
                    }
                    1 -> {
                        decFlag1 = dec.decodeStringElement(descriptor, 1)
                        decFlag = decFlag or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        dec.endStructure(descriptor)
        // Both elements are required
        if ((decFlag and 3) != 3) {
            // For example, input with only "date" gives mask 2, and 2 and 3 is 2, so this throws
            // for the missing "result".
            throwMissingFieldException(decFlag, 3, descriptor)
        }
        // The mask check ensures bit 2 was set, so decFlag1 holds a decoded string here.
        return BiometricResult(decFlag0, decFlag1!!)
    }
}
