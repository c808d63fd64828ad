/*
 * Decodes and encodes a RegistrationData as a structure of 13 required elements, each with its own
 * bit in a seen mask. deserialize reads either in declaration order or by element index and stores
 * each value in a local. After endStructure it checks the mask, then builds RegistrationData from
 * the locals. childSerializers and the pid branch take element 3's serializer from
 * RegistrationData's own child list. The other elements use the built-in String and Boolean
 * serializers, nullable for accountGUID, ia_id_3 and type. Encoding is delegated to writeSelf.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object RegistrationDataSerializer : kotlinx.serialization.internal.GeneratedSerializer<RegistrationData> {
    /**
     * Element indexes follow the order of the addElement calls. Four things must stay aligned with
     * that order: childSerializers, the bit each element sets in deserialize, the when branches,
     * and the RegistrationData constructor argument order.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.inmobile.sse.models.appobjects.RegistrationRequest.Data", this,
            13
        ).apply {
            // Every element passes false, so none is optional and each one must appear in the
            // input.
            addElement("accountGUID", false)
            addElement("broadcastSupported", false)
            addElement("ia_id_3", false)
            addElement("pid", false)
            addElement("platform", false)
            addElement("publicEncryptionKey", false)
            addElement("publicSigningKey", false)
            addElement("requireSiglist", false)
            addElement("sdkVersion", false)
            addElement("status", false)
            addElement("supportsRegResponse", false)
            addElement("type", false)
            addElement("wifiMacAddress", false)
        }

    /**
     * Index 3 reuses the serializer that RegistrationData's serializer reports for pid. The order
     * and nullability of this array mirror the descriptor, so stringS.nullable sits at exactly the
     * indexes deserialize reads with decodeNullableSerializableElement: 0, 2 and 11.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>>{
        val s = RegistrationData.serializer().childSerializers()
        val stringS = String.serializer()
        val booleanS = Boolean.serializer()
        return arrayOf(stringS.nullable, booleanS, stringS.nullable, s[3], stringS, stringS, stringS, booleanS, stringS, stringS, booleanS, stringS.nullable, stringS)
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: RegistrationData){
        val serialDesc = descriptor
        val compositeOutput = encoder.beginStructure(serialDesc)
        compositeOutput.writeSelf(RegistrationData.serializer(), value)
        compositeOutput.endStructure(serialDesc)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): RegistrationData {
        val serialDesc = descriptor
        // One bit per element, set once that element has been read
        val s = RegistrationData.serializer().childSerializers()
        // Bit n stands for element n: accountGUID is 0b1 (1) and wifiMacAddress is 0b1000000000000
        // (4096).
        var seen = 0

        // These non-null fields start as null and are filled only by decodeStringElement. The !!
        // in the constructor call therefore depends on the mask check having passed.
        var platform: String? = null
        var publicEncryptionKey: String? = null
        var publicSigningKey: String? = null
        var sdkVersion: String? = null
        var status: String? = null
        var wifiMacAddress: String? = null

        val decoded: kotlinx.serialization.encoding.CompositeDecoder = decoder.beginStructure(serialDesc)
        var accountGUID: String? = null
        // The booleans need an initial value, but false never acts as a silent default, because
        // the mask still requires each boolean element to be read.
        var broadcastSupported: Boolean = false
        var ia_id_3: String? = null
        var pid: List<String>? = null
        var requireSiglist: Boolean = false
        var supportsRegResponse: Boolean = false
        var type: String? = null
        // In sequential mode the format supplies every element in descriptor order. Each element
        // is therefore read once and its bit set, without decodeElementIndex.
        if (decoded.decodeSequentially()) {
            accountGUID = decoded.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), accountGUID)
            seen = seen or 0b1
            broadcastSupported = decoded.decodeBooleanElement(serialDesc, 1)
            seen = seen or 0b10
            ia_id_3 = decoded.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), ia_id_3)
            seen = seen or 0b100
            pid = decoded.decodeSerializableElement(serialDesc, 3, s[3] as kotlinx.serialization.KSerializer<List<String>>, pid)
            seen = seen or 0b1000
            platform = decoded.decodeStringElement(serialDesc, 4)
            seen = seen or 0b10000
            publicEncryptionKey = decoded.decodeStringElement(serialDesc, 5)
            seen = seen or 0b100000
            publicSigningKey = decoded.decodeStringElement(serialDesc, 6)
            seen = seen or 0b1000000
            requireSiglist = decoded.decodeBooleanElement(serialDesc, 7)
            seen = seen or 0b10000000
            sdkVersion = decoded.decodeStringElement(serialDesc, 8)
            seen = seen or 0b100000000
            status = decoded.decodeStringElement(serialDesc, 9)
            seen = seen or 0b1000000000
            supportsRegResponse = decoded.decodeBooleanElement(serialDesc, 10)
            seen = seen or 0b10000000000
            type = decoded.decodeNullableSerializableElement(serialDesc, 11, String.serializer(), type)
            seen = seen or 0b100000000000
            wifiMacAddress = decoded.decodeStringElement(serialDesc, 12)
            seen = seen or 0b1000000000000
        } else {
            var reading = true
            while (reading) {
                // Elements may arrive in any order. A repeated key decodes its element again,
                // passing the old value where the call takes one, and sets the same bit again. Any
                // index outside 0..12 ends decoding with UnknownFieldException.
                when (val i = decoded.decodeElementIndex(serialDesc)) {
                    kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> {reading = false}
                    0 -> {
                        accountGUID = decoded.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), accountGUID)
                        seen = seen or 0b1
                    }
                    1 -> {
                        broadcastSupported = decoded.decodeBooleanElement(serialDesc, 1)
                        seen = seen or 0b10
                    }
                    2 -> {
                        ia_id_3 = decoded.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), ia_id_3)
                        seen = seen or 0b100
                    }
                    3 -> {
                        pid = decoded.decodeSerializableElement(serialDesc, 3, s[3] as kotlinx.serialization.KSerializer<List<String>>, pid)
                        seen = seen or 0b1000
                    }
                    4 -> {
                        platform = decoded.decodeStringElement(serialDesc, 4)
                        seen = seen or 0b10000
                    }
                    5 -> {
                        publicEncryptionKey = decoded.decodeStringElement(serialDesc, 5)
                        seen = seen or 0b100000
                    }
                    6 -> {
                        publicSigningKey = decoded.decodeStringElement(serialDesc, 6)
                        seen = seen or 0b1000000
                    }
                    7 -> {
                        requireSiglist = decoded.decodeBooleanElement(serialDesc, 7)
                        seen = seen or 0b10000000
                    }
                    8 -> {
                        sdkVersion = decoded.decodeStringElement(serialDesc, 8)
                        seen = seen or 0b100000000
                    }
                    9 -> {
                        status = decoded.decodeStringElement(serialDesc, 9)
                        seen = seen or 0b1000000000
                    }
                    10 -> {
                        supportsRegResponse = decoded.decodeBooleanElement(serialDesc, 10)
                        seen = seen or 0b10000000000
                    }
                    11 -> {
                        type = decoded.decodeNullableSerializableElement(serialDesc, 11, String.serializer(), type)
                        seen = seen or 0b100000000000
                    }
                    12 -> {
                        wifiMacAddress = decoded.decodeStringElement(serialDesc, 12)
                        seen = seen or 0b1000000000000
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(i)
                }
            }
        }
        // Worked example of the check below: if status (bit 9, value 512) never appears, seen ends
        // as 8191 - 512 = 7679. Since 7679 and 8191 is 7679, not 8191, throwMissingFieldException
        // is called with that mask.
        decoded.endStructure(serialDesc)
        // All 13 elements are required
        if (8191 != (seen and 8191)) throwMissingFieldException(seen, 8191, serialDesc)
        // Arguments follow descriptor index order, and pid is passed after an unchecked cast to
        // List<NameValuePair>. accountGUID, ia_id_3 and type may still be null, because their
        // elements were decoded as nullable.
        @Suppress("UNCHECKED_CAST", "DEPRECATION") return RegistrationData(accountGUID, broadcastSupported, ia_id_3, pid!! as List<NameValuePair>, platform!!, publicEncryptionKey!!, publicSigningKey!!, requireSiglist, sdkVersion!!, status!!, supportsRegResponse, type, wifiMacAddress!!)
    }

}
