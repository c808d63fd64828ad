/*
 * Serializes and deserializes InMobileServerKeys with kotlinx.serialization as a structure of
 * seven string elements, where encryptionAlgorithm is the only one that is optional and nullable.
 * The descriptor and childSerializers list the elements in the same index order, and deserialize
 * reads those same indexes. Decoding reads each element into a local variable, either in fixed
 * order or by looping over the element indexes, then closes the structure and builds the object.
 * Encoding opens a structure, passes the value to writeSelf with InMobileServerKeys.serializer(),
 * and closes it again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import com.inmobile.InMobileServerKeys
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object InMobileServerKeysSerializer : GeneratedSerializer<InMobileServerKeys> {
    /**
     * Element indexes 0 to 6 follow the order of the addElement calls, and deserialize depends on
     * that order. The second argument marks optional elements, and only encryptionAlgorithm is
     * marked true.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.inmobile.InMobileServerKeys", this, 7).apply {
        addElement("encryptionPubKey", false)
        addElement("encryptionPubKeyType", false)
        addElement("encryptionAlgorithm", true)
        addElement("signature", false)
        addElement("signatureType", false)
        addElement("signingPubKey", false)
        addElement("signingPubKeyType", false)
    }

    /**
     * The order must match the descriptor indexes. Index 2 is the only nullable serializer, and
     * one String serializer instance is shared by all seven slots.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf<KSerializer<*>>(
            stringSerializer,  // encryptionPubKey
            stringSerializer,  // encryptionPubKeyType
            stringSerializer.nullable,  // encryptionAlgorithm
            stringSerializer,  // signature
            stringSerializer,  // signatureType
            stringSerializer,  // signingPubKey
            stringSerializer   // signingPubKeyType
        )
    }

    override fun deserialize(decoder: Decoder): InMobileServerKeys {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)

        var encryptionPubKey: String? = null
        var encryptionPubKeyType: String? = null
        var encryptionAlgorithm: String? = null
        var signature: String? = null
        var signatureType: String? = null
        var signingPubKey: String? = null
        var signingPubKeyType: String? = null
        var seen = 0

        // When the format reports sequential decoding, every element arrives once in index order,
        // so each index is read directly without asking for the next index.
        if (compositeDecoder.decodeSequentially()) {
            encryptionPubKey = compositeDecoder.decodeStringElement(descriptor, 0)
            encryptionPubKeyType = compositeDecoder.decodeStringElement(descriptor, 1)
            encryptionAlgorithm = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer())
            signature = compositeDecoder.decodeStringElement(descriptor, 3)
            signatureType = compositeDecoder.decodeStringElement(descriptor, 4)
            signingPubKey = compositeDecoder.decodeStringElement(descriptor, 5)
            signingPubKeyType = compositeDecoder.decodeStringElement(descriptor, 6)
            seen = 0x7f
        } else {
            var shouldContinue = true
            // The loop runs until DECODE_DONE and accepts indexes in any order. If an index
            // repeats, the later value overwrites the earlier one. Any index outside 0 to 6 throws
            // UnknownFieldException.
            while (shouldContinue) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> shouldContinue = false
                    0 -> { encryptionPubKey = compositeDecoder.decodeStringElement(descriptor, 0); seen = seen or 0x01 }
                    1 -> { encryptionPubKeyType = compositeDecoder.decodeStringElement(descriptor, 1); seen = seen or 0x02 }
                    // The value read so far is passed as the previous value, so a repeated element
                    // can be merged with it instead of replacing it outright.
                    2 -> { encryptionAlgorithm = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), encryptionAlgorithm); seen = seen or 0x04 }
                    3 -> { signature = compositeDecoder.decodeStringElement(descriptor, 3); seen = seen or 0x08 }
                    4 -> { signatureType = compositeDecoder.decodeStringElement(descriptor, 4); seen = seen or 0x10 }
                    5 -> { signingPubKey = compositeDecoder.decodeStringElement(descriptor, 5); seen = seen or 0x20 }
                    6 -> { signingPubKeyType = compositeDecoder.decodeStringElement(descriptor, 6); seen = seen or 0x40 }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // The structure is closed before the object is built. A required element that is missing
        // from the input stays null, and its !! then throws. For example, input without
        // "signature" fails at signature!!.
        compositeDecoder.endStructure(descriptor)
        // Elements absent from the input stay null; seen tells the constructor which ones were
        // read.
        @Suppress("DEPRECATION")
        return InMobileServerKeys(encryptionPubKey!!, encryptionPubKeyType!!, encryptionAlgorithm, signature!!, signatureType!!, signingPubKey!!, signingPubKeyType!!)
    }

    /**
     * Only the encoding brackets happen here. The per-field output comes from writeSelf together
     * with the serializer returned by InMobileServerKeys.serializer().
     */
    override fun serialize(encoder: Encoder, value: InMobileServerKeys) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.writeSelf(InMobileServerKeys.serializer(), value)
        compositeEncoder.endStructure(descriptor)
    }
}
