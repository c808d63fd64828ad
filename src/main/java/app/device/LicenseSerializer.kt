/*
 * Reads and writes License values as a structure with two elements, entitlements and
 * expiration_date, under a fixed serial name. The descriptor is built once, and init registers
 * both elements before any use. deserialize reads element 0 through the serializer that
 * License.serializer() reports for it and element 1 as a Long. It handles both the decoder's
 * sequential mode and its indexed mode. serialize hands the field writes to writeSelf inside a
 * beginStructure/endStructure pair.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object LicenseSerializer : GeneratedSerializer<License> {
    /**
     * Created with room for two elements; the init block fills both slots in order.
     */
    private val `$cached$descriptor$delegate`: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.inmobile.sse.models.ServerInstructionSet.License", this, 2)

    override val descriptor: SerialDescriptor
        get() = `$cached$descriptor$delegate`

    init {
        // Registration order fixes the indexes used below: entitlements is 0 and expiration_date
        // is 1, and false marks each as not optional.
        `$cached$descriptor$delegate`.addElement("entitlements", false)
        `$cached$descriptor$delegate`.addElement("expiration_date", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Element 0 reuses the serializer that License's own serializer reports for its first
        // element, so lists are encoded the same way; element 1 is a plain Long.
        return arrayOf<KSerializer<*>>(License.serializer().childSerializers()[0], LongSerializer)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): License {
        val descriptor: SerialDescriptor = this.descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        val serializers: Array<KSerializer<*>> = License.serializer().childSerializers()
        // Bit mask of the elements that were read
        var seen: Int
        var entitlements: List<String?>?
        var expirationDate: Long
        // In sequential mode the decoder supplies elements in descriptor order with none left out,
        // so both are read directly and the mask is set to 3, meaning bits 1 and 2.
        if (composite.decodeSequentially()) {
            entitlements = composite.decodeSerializableElement(descriptor, 0, serializers[0], null) as List<String?>?
            expirationDate = composite.decodeLongElement(descriptor, 1)
            seen = 3
        } else {
            var decoding = true
            // These defaults stay whenever an element never appears in indexed input; for example,
            // input holding only expiration_date leaves entitlements null and seen at 2.
            expirationDate = 0L
            entitlements = null
            seen = 0
            while (decoding) {
                val index = composite.decodeElementIndex(descriptor)
                // Any index other than DECODE_DONE, 0 or 1 raises UnknownFieldException.
                when (index) {
                    CompositeDecoder.DECODE_DONE -> {
                        decoding = false
                    }
                    0 -> {
                        // The value decoded so far is passed in, so the element serializer decides
                        // how a repeated entitlements key combines with it.
                        entitlements = composite.decodeSerializableElement(descriptor, 0, serializers[0], entitlements) as List<String?>?
                        seen = seen or 1
                    }
                    1 -> {
                        expirationDate = composite.decodeLongElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure has to follow the last read so the decoder can close the structure before
        // the License is built.
        composite.endStructure(descriptor)
        return License(entitlements as List<String>, expirationDate)
    }

    override fun serialize(encoder: Encoder, value: License) {
        val descriptor: SerialDescriptor = this.descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Field writing is delegated to writeSelf, bracketed by beginStructure and endStructure on
        // the same descriptor.
        output.writeSelf(License.serializer(), value)
        output.endStructure(descriptor)
    }

    /**
     * Returns the inherited default unchanged.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

}
