/*
 * Converts ConfirmationData to and from any kotlinx.serialization format as a structure of three
 * required string elements. Decoding reads the elements either in fixed order or by index, records
 * each one in a bit mask, and fails if any is absent before building the object. Encoding opens
 * the structure and hands the writing to the value's own write routine. Both paths share one
 * descriptor, whose element indices must match the ones used in deserialize.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import com.inmobile.sse.models.ConfirmationData
import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Deprecated(
    level = DeprecationLevel.HIDDEN,
    message = "This synthesized declaration should not be used directly",
    replaceWith = ReplaceWith(expression = "", imports = [])
)
object ConfirmationDataSerializer : GeneratedSerializer<ConfirmationData> {

    /**
     * The serial name and element names, in index order 0 to 2, give the keys formats use; false
     * marks each element as not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.inmobile.sse.models.ConfirmationData", this, 3
    ).apply {
        addElement("type", false)
        addElement("confirmationId", false)
        addElement("message", false)
    }

    /**
     * One String serializer per element, in the descriptor's index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializer = StringSerializer
        return arrayOf(serializer, serializer, serializer)
    }

    override fun deserialize(decoder: Decoder): ConfirmationData {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        var type: String? = null
        var confirmationId: String? = null
        var message: String? = null
        // Bit mask of the elements that were read
        var seen = 0
        // In sequential mode the format guarantees declared order, so all three are read directly
        // and the mask is set to 7 (binary 111).
        if (input.decodeSequentially()) {
            type = input.decodeStringElement(descriptor, 0)
            confirmationId = input.decodeStringElement(descriptor, 1)
            message = input.decodeStringElement(descriptor, 2)
            seen = 7
        } else {
            var decoding = true
            while (decoding) {
                // Elements may arrive in any order; any index other than 0, 1, 2 or DECODE_DONE
                // throws.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        type = input.decodeStringElement(descriptor, 0)
                        // Bits 1, 2 and 4 stand for type, confirmationId and message, so a
                        // complete read ORs up to 7.
                        seen = seen or 1
                    }
                    1 -> {
                        confirmationId = input.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        message = input.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // The mask tells which of the three required fields were absent.
        if (seen != 7) throwMissingFieldException(seen, 7, descriptor)
        // The non-null assertions hold because the check above throws unless all bits are set;
        // input with only type and message gives mask 5 and never reaches here.
        return ConfirmationData(type!!, confirmationId!!, message!!)
    }

    override fun serialize(encoder: Encoder, value: ConfirmationData) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Field writing goes through writeSelf with ConfirmationData's serializer, placed between
        // beginStructure and endStructure.
        output.writeSelf(ConfirmationData.serializer(), value)
        output.endStructure(descriptor)
    }
}
