/*
 * Reads and writes InMobileConfig through kotlinx.serialization using an eight-element descriptor.
 * deserialize either reads the elements in descriptor order or loops over the indices the format
 * reports, keeping each value in a local and building the config at the end. serialize hands field
 * output to writeSelf, and childSerializers supplies per-index serializers that must match the
 * descriptor's order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import com.inmobile.InMobileConfig
import com.inmobile.InMobileServerKeys
import kotlin.DeprecationLevel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated("This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
object InMobileConfigSerializer : GeneratedSerializer<InMobileConfig> {
    /**
     * Element order fixes the indices 0 to 7 used in deserialize and childSerializers; the second
     * argument marks accountID and serverKeys as required and the other six as optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.inmobile.InMobileConfig", this, 8).apply {
        this.addElement("accountID", false)
        this.addElement("serverKeys", false)
        this.addElement("appID", true)
        this.addElement("advertisingID", true)
        this.addElement("registerURL", true)
        this.addElement("logURL", true)
        this.addElement("sigListUpdateInterval", true)
        this.addElement("burstURL", true)
    }

    /**
     * Each element goes into a local variable first, because the config can only be built once
     * every element has been read.
     */
    override fun deserialize(decoder: Decoder): InMobileConfig {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var string: String? = null
        var inMobileServerKeys: InMobileServerKeys? = null
        var string2: String? = null
        var string3: String? = null
        var string4: String? = null
        var string5: String? = null
        var int: Int? = null
        var string6: String? = null
        // Collects one bit per decoded element index; for example, seeing accountID and logURL
        // gives 1 or 32 = 33.
        var mask: Int? = 0

        // Taken when the format opts out of index reporting; each element is then read once by its
        // fixed index, with no earlier value passed in.
        if (compositeDecoder.decodeSequentially()) {
            // All elements arrive in declaration order
            string = compositeDecoder.decodeStringElement(descriptor, 0)
            inMobileServerKeys = compositeDecoder.decodeSerializableElement(descriptor, 1, InMobileServerKeysSerializer, null)
            string3 = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
            string4 = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
            string5 = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
            string6 = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
            int = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, IntSerializer, null)
            string2 = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
            // 255 sets all eight bits, since every element was read.
            mask = 255
        } else {
            // Loops until decodeElementIndex returns DECODE_DONE, which is -1 and ends the while
            // test; an element seen twice is decoded again with its earlier value passed as the
            // previous one.
            do {
                val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    // Nothing to read here; the loop condition then stops.
                    kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> {
                    }
                    0 -> {
                        mask = mask!! or 1
                        string = compositeDecoder.decodeStringElement(descriptor, 0)
                    }
                    1 -> {
                        mask = mask!! or 2
                        inMobileServerKeys = compositeDecoder.decodeSerializableElement(descriptor, 1, InMobileServerKeysSerializer, inMobileServerKeys)
                    }
                    2 -> {
                        string3 = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, string3)
                        mask = mask!! or 4
                    }
                    3 -> {
                        string4 = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, string4)
                        mask = mask!! or 8
                    }
                    4 -> {
                        string5 = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer, string5)
                        mask = mask!! or 16
                    }
                    5 -> {
                        string6 = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer, string6)
                        mask = mask!! or 32
                    }
                    6 -> {
                        int = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, IntSerializer, int)
                        mask = mask!! or 64
                    }
                    // Index 7 (burstURL) lands in string2, which is still passed last to the
                    // constructor, so argument order follows element order.
                    7 -> {
                        string2 = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, StringSerializer, string2)
                        mask = mask!! or 128
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            } while (decodeElementIndex != -1)
        }

        // Must follow the last element read, pairing with beginStructure above.
        compositeDecoder.endStructure(descriptor)
        // A missing accountID or serverKeys leaves null here, so the !! calls throw
        // NullPointerException; absent optional elements pass through as null.
        return InMobileConfig(
            string!!,
            inMobileServerKeys!!,
            string3,
            string4,
            string5,
            string6,
            int,
            string2
        )
    }

    override fun serialize(encoder: Encoder, value: InMobileConfig) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Field writing is handed to writeSelf, given the serializer from
        // InMobileConfig.serializer(), between beginStructure and endStructure.
        compositeEncoder.writeSelf(InMobileConfig.serializer(), value)
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * Position i must match descriptor element i; the six optional elements get nullable wrappers,
     * so explicit nulls are accepted for them.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        return arrayOf(
            stringSerializer,
            InMobileServerKeysSerializer,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            IntSerializer.nullable,
            stringSerializer.nullable
        )
    }
}
