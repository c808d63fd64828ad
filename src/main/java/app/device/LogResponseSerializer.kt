/*
 * Reads and writes LogResponse as a one-field structure named log_response, whose only element,
 * data, is handled by LogResponseDataSerializer. deserialize reads that element either
 * sequentially or by index and records its presence in a one-bit flag. After endStructure it
 * rejects input where that bit is unset, and only then builds the LogResponse. serialize opens the
 * structure, passes the value to writeSelf with LogResponse's serializer, and closes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object LogResponseSerializer : GeneratedSerializer<LogResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("log_response", this, 1).apply {
        addElement("data", false)
    }

    /**
     * Its single entry must stay aligned with element index 0, data, in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        LogResponseDataSerializer
    )

    override fun deserialize(decoder: Decoder): LogResponse {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var flags = 0
        var data: LogResponseData? = null

        // Sequential mode reads element 0 directly and marks it present with flags = 1.
        if (composite.decodeSequentially()) {
            data = composite.decodeSerializableElement(descriptor, 0, LogResponseDataSerializer, null)
            flags = 1
        } else {
            var alive = true
            while (alive) {
                val idx = composite.decodeElementIndex(descriptor)
                when (idx) {
                    kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> alive = false
                    0 -> {
                        // If the key never appears, data stays null and flags stays 0. The
                        // missing key is reported once the structure has been read.
                        data = composite.decodeSerializableElement(descriptor, 0, LogResponseDataSerializer, data)
                        flags = flags or 0x1
                    }
                    else -> throw UnknownFieldException(idx)
                }
            }
        }

        composite.endStructure(descriptor)
        // The check runs after endStructure, so the whole structure is consumed first;
        // throwMissingFieldException compares flags against the 0x1 mask and uses the descriptor
        // to report data as missing.
        if ((flags and 0x1) != 0x1) throwMissingFieldException(flags, 0x1, descriptor)
        // This line is reached only when bit 0 is set, so data was assigned in one of the two
        // branches.
        return LogResponse(data!!)
    }

    override fun serialize(encoder: Encoder, value: LogResponse) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.writeSelf(LogResponse.serializer(), value)
        composite.endStructure(descriptor)
    }
}
