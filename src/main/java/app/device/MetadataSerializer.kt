/*
 * Converts Metadata to and from kotlinx.serialization formats by hand, describing twelve named
 * elements that are all required. Decoding reads either in declared order, when the decoder allows
 * it, or by polling element indices until done. Each element seen sets one bit of a mask. After
 * the structure ends, a mask short of all twelve bits raises a missing-field error, and only then
 * is Metadata built from the locals. Encoding opens the structure and hands every field to
 * Metadata's own writeSelf.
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
 * DeprecationLevel.HIDDEN keeps this object out of Kotlin source resolution, so callers cannot
 * name it directly.
 */
@Deprecated("This synthesized declaration should not be used directly", ReplaceWith(""), DeprecationLevel.HIDDEN)
object MetadataSerializer : GeneratedSerializer<Metadata> {
    
    /**
     * The element names, in this order, fix both the keys and the indices 0 to 11 that deserialize
     * and childSerializers rely on. The false flag marks each element as required, which is why
     * the mask must reach 4095.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.inmobile.sse.models.Metadata", this, 12).apply {
        addElement("app_sku", false)
        addElement("build_protection", false)
        addElement("emulator_score", false)
        addElement("emulator_name", false)
        addElement("sdk_version", false)
        addElement("inauthenticate_sdk_version", false)
        addElement("pid", false)
        addElement("device_info", false)
        addElement("transaction_id", false)
        addElement("instruction_set_impact", false)
        addElement("local_log_config", false)
        addElement("api_stats", false)
    }

    /**
     * Serializers by element index, matching the descriptor. Indices 0, 3 and 8 are nullable
     * strings, 1, 4 and 5 plain strings, and 2 an Int. Index 9 is a nullable
     * DisabledLogsSerializer. Indices 6, 7, 10 and 11 come from Metadata.serializer(), with 10 and
     * 11 wrapped as nullable.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> = Metadata.serializer().childSerializers().let {
        arrayOf(String.serializer().nullable, String.serializer(), Int.serializer(), String.serializer().nullable, String.serializer(), String.serializer(), it[6], it[7], String.serializer().nullable, DisabledLogsSerializer.nullable, (it[10] as KSerializer<Any>).nullable, (it[11] as KSerializer<Any>).nullable)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Metadata {
        val decoderOut = decoder.beginStructure(descriptor)
        // Fetched once, so the list elements 6, 7, 10 and 11 decode with the same serializers
        // Metadata declares.
        val childSerializers = Metadata.serializer().childSerializers()
        var appSku: String? = null
        var buildProtection: String? = null
        // An Int has no null, so 0 stands until element 2 is read; the mask, not this value, tells
        // whether it was present.
        var emulatorScore = 0
        var emulatorName: String? = null
        var sdkVersion: String? = null
        var inauthenticateSdkVersion: String? = null
        var pid: List<*>? = null
        var deviceInfo: List<*>? = null
        var transactionId: String? = null
        var instructionSetImpact: DisabledLogs? = null
        var localLogConfig: List<*>? = null
        var apiStats: List<*>? = null
        // One bit per element index that has been read
        var seenMask = 0

        // A decoder that reports sequential decoding supplies all twelve elements in descriptor
        // order. Each element is therefore read by its fixed index, and the mask is set to every
        // bit at once.
        if (decoderOut.decodeSequentially()) {
            appSku = (decoderOut.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null) as String?)
            buildProtection = decoderOut.decodeStringElement(descriptor, 1)
            emulatorScore = decoderOut.decodeIntElement(descriptor, 2)
            emulatorName = decoderOut.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null) as String?
            sdkVersion = decoderOut.decodeStringElement(descriptor, 4)
            inauthenticateSdkVersion = decoderOut.decodeStringElement(descriptor, 5)
            pid = decoderOut.decodeSerializableElement(descriptor, 6, childSerializers[6] as KSerializer<List<*>>, null) as List<*>?
            deviceInfo = decoderOut.decodeSerializableElement(descriptor, 7, childSerializers[7] as KSerializer<List<*>>, null) as List<*>?
            transactionId = decoderOut.decodeNullableSerializableElement(descriptor, 8, String.serializer(), null) as String?
            instructionSetImpact = decoderOut.decodeNullableSerializableElement(descriptor, 9, DisabledLogsSerializer, null) as DisabledLogs?
            localLogConfig = decoderOut.decodeNullableSerializableElement(descriptor, 10, childSerializers[10] as KSerializer<List<*>>, null) as List<*>?
            apiStats = decoderOut.decodeNullableSerializableElement(descriptor, 11, childSerializers[11] as KSerializer<List<*>>, null) as List<*>?
            seenMask = 4095
        } else {
            var decoding = true
            while (decoding) {
                // Otherwise the decoder yields element indices in any order until DECODE_DONE.
                // Each case stores the value and sets bit 1 shl index; for example, index 4 sets
                // 0x10.
                when (val decodeElementIndex = decoderOut.decodeElementIndex(descriptor)) {
                    0 -> {
                        // The value read so far is passed as previousValue, so a repeated key
                        // hands the earlier value to the later read and simply sets the same bit
                        // again.
                        appSku = decoderOut.decodeNullableSerializableElement(descriptor, 0, String.serializer(), appSku) as String?
                        seenMask = seenMask or 0x1
                    }
                    1 -> {
                        buildProtection = decoderOut.decodeStringElement(descriptor, 1)
                        seenMask = seenMask or 0x2
                    }
                    2 -> {
                        emulatorScore = decoderOut.decodeIntElement(descriptor, 2)
                        seenMask = seenMask or 0x4
                    }
                    3 -> {
                        emulatorName = decoderOut.decodeNullableSerializableElement(descriptor, 3, String.serializer(), emulatorName) as String?
                        seenMask = seenMask or 0x8
                    }
                    4 -> {
                        sdkVersion = decoderOut.decodeStringElement(descriptor, 4)
                        seenMask = seenMask or 0x10
                    }
                    5 -> {
                        inauthenticateSdkVersion = decoderOut.decodeStringElement(descriptor, 5)
                        seenMask = seenMask or 0x20
                    }
                    6 -> {
                        pid = decoderOut.decodeSerializableElement(descriptor, 6, childSerializers[6] as KSerializer<List<*>>, pid) as List<*>?
                        seenMask = seenMask or 0x40
                    }
                    7 -> {
                        deviceInfo = decoderOut.decodeSerializableElement(descriptor, 7, childSerializers[7] as KSerializer<List<*>>, deviceInfo) as List<*>?
                        seenMask = seenMask or 0x80
                    }
                    8 -> {
                        transactionId = decoderOut.decodeNullableSerializableElement(descriptor, 8, String.serializer(), transactionId) as String?
                        seenMask = seenMask or 0x100
                    }
                    9 -> {
                        instructionSetImpact = decoderOut.decodeNullableSerializableElement(descriptor, 9, DisabledLogsSerializer, instructionSetImpact) as DisabledLogs?
                        seenMask = seenMask or 0x200
                    }
                    10 -> {
                        localLogConfig = decoderOut.decodeNullableSerializableElement(descriptor, 10, childSerializers[10] as KSerializer<List<*>>, localLogConfig) as List<*>?
                        seenMask = seenMask or 0x400
                    }
                    11 -> {
                        apiStats = decoderOut.decodeNullableSerializableElement(descriptor, 11, childSerializers[11] as KSerializer<List<*>>, apiStats) as List<*>?
                        seenMask = seenMask or 0x800
                    }
                    CompositeDecoder.DECODE_DONE -> {
                        decoding = false
                    }
                    else -> {
                        // Any index outside 0 to 11, other than DECODE_DONE, counts as an unknown
                        // field and aborts decoding.
                        throw UnknownFieldException(decodeElementIndex)
                    }
                }
            }
        }
        decoderOut.endStructure(descriptor)
        // 4095 is 0xFFF, one bit for each of the twelve required elements. For example, input
        // without sdk_version leaves bit 0x10 clear, giving 4079, and the thrown error names the
        // missing elements.
        if ((seenMask and 4095) != 4095) throwMissingFieldException(seenMask, 4095, descriptor)
        // This line is reached only with every bit set, so the !! on buildProtection, sdkVersion
        // and inauthenticateSdkVersion cannot fail. The unchecked casts restore the list types
        // that the raw locals lost.
        return Metadata(appSku, buildProtection!!, emulatorScore, emulatorName, sdkVersion!!, inauthenticateSdkVersion!!, pid as List<NameValuePair>, deviceInfo as List<NameValuePair>, transactionId, instructionSetImpact, localLogConfig as List<String>?, apiStats as List<NameValuePair>?)
    }

    /**
     * Field writing is handed to Metadata's writeSelf, with Metadata.serializer() passed
     * alongside; this object only opens and closes the structure.
     */
    override fun serialize(encoder: Encoder, value: Metadata) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.writeSelf(Metadata.serializer(), value)
        compositeEncoder.endStructure(descriptor)
    }
}
