/*
 * Serializes PackageListPayload as a structure with one required element, packages. Decoding
 * supports both sequential and indexed formats and records in a bitmask which elements were read,
 * so a missing packages field throws. Encoding hands field writing to the payload's own writeSelf.
 * The file-level suppressions and opt-in are needed because the code calls internal
 * kotlinx.serialization APIs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object PackageListPayloadSerializer : GeneratedSerializer<PackageListPayload> {
    /**
     * One element at index 0, marked not optional, which is why decoding treats its absence as an
     * error.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.inmobile.sse.models.appobjects.AmdApplicationObject.Data", this, 1
    ).apply { addElement("packages", false) }

    /**
     * Reuses the element serializer from PackageListPayload's own serializer, so both sides agree
     * on how the list is encoded.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(PackageListPayload.serializer().childSerializers()[0])

    override fun deserialize(decoder: Decoder): PackageListPayload {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        val childSer = PackageListPayload.serializer().childSerializers()
        var packages: List<AndroidMessageDigest?>? = null
        // Bit 0 is set once packages has been decoded.
        var seen = 0
        // Formats that promise fields in order are read straight through, without asking for
        // element indexes.
        if (input.decodeSequentially()) {
            packages = input.decodeSerializableElement(
                desc, 0, childSer[0],
                null as List<AndroidMessageDigest?>?
            ) as List<AndroidMessageDigest?>?
            seen = 1
        } else {
            var reading = true
            while (reading) {
                when (val idx = input.decodeElementIndex(desc)) {
                    kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        // Passes the current value in as the previous one, which lets the element
                        // serializer combine a repeated key with what was already read.
                        packages = input.decodeSerializableElement(
                            desc, 0, childSer[0], packages
                        ) as List<AndroidMessageDigest?>?
                        seen = 1
                    }
                    else -> throw UnknownFieldException(idx)
                }
            }
        }
        input.endStructure(desc)
        // Example: input {} leaves seen at 0, and 1 and 0 is 0, which is not 1, so
        // throwMissingFieldException reports packages.
        if (1 != (1 and seen)) throwMissingFieldException(seen, 1, desc)
        return PackageListPayload(packages as List<AndroidMessageDigest>)
    }

    override fun serialize(encoder: Encoder, value: PackageListPayload) {
        val desc = descriptor
        val output: CompositeEncoder = encoder.beginStructure(desc)
        output.writeSelf(PackageListPayload.serializer(), value)
        output.endStructure(desc)
    }

    /**
     * Remainders 2 and 3 both decode; 5 and 6 both encode and return null.
     */
    fun invokeById(i: Int, vararg os: Any?): Any? =
        when (i % (DispatchKeys.mask() xor 0x8ee9e239.toInt())) {
            1 -> childSerializers()
            2, 3 -> deserialize(os[0] as Decoder)
            4 -> descriptor
            5, 6 -> {
                serialize(os[0] as Encoder, os[1] as PackageListPayload)
                null
            }
            7 -> typeParametersSerializers()
            else -> null
        }
}
