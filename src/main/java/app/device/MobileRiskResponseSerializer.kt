/*
 * Reads and writes MlResponse values as a structure named mobile_risk_model_response with one
 * required element, data, whose contents pass through ModelsSerializer. deserialize records in a
 * bit mask whether data was read. It checks that mask after endStructure and only then builds the
 * MlResponse. serialize wraps writeSelf in beginStructure and endStructure.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object MobileRiskResponseSerializer : GeneratedSerializer<MlResponse> {
    private val `$cached$descriptor$delegate`: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("mobile_risk_model_response", this, 1)

    override val descriptor: SerialDescriptor
        get() = `$cached$descriptor$delegate`

    init {
        // The single element gets index 0 and is registered as not optional.
        `$cached$descriptor$delegate`.addElement("data", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(ModelsSerializer)
    }

    override fun deserialize(decoder: Decoder): MlResponse {
        val descriptor: SerialDescriptor = this.descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read
        var seen = 1
        var data: ModelVersionInfo?
        if (composite.decodeSequentially()) {
            data = composite.decodeSerializableElement(descriptor, 0, ModelsSerializer, null)
        } else {
            var decoding = true
            // In indexed mode seen stays 0 until data is read, so input without data is
            // rejected as a missing field.
            seen = 0
            data = null
            while (decoding) {
                val index = composite.decodeElementIndex(descriptor)
                // -1 is CompositeDecoder.DECODE_DONE; any index other than that and 0 is rejected
                // as unknown.
                if (index != -1) {
                    if (index != 0) {
                        throw UnknownFieldException(index)
                    }
                    // Any earlier value is passed so ModelsSerializer sees a repeated data key
                    // together with its prior result; continue skips the loop-ending assignment
                    // below.
                    data = composite.decodeSerializableElement(descriptor, 0, ModelsSerializer, data)
                    seen = 1
                    continue
                }
                decoding = false
            }
        }
        composite.endStructure(descriptor)
        // Tests bit 1. With data read, seen is 1 and 1 and 1 equals 1; without it, seen is 0, 1
        // and 0 is 0, and throwMissingFieldException reports data as absent.
        if (1 != (1 and seen)) throwMissingFieldException(seen, 1, descriptor)
        // data is asserted non-null only once the mask check has passed.
        return MlResponse(data!!)
    }

    override fun serialize(encoder: Encoder, value: MlResponse) {
        val descriptor: SerialDescriptor = this.descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // writeSelf emits the data element between the structure calls.
        output.writeSelf(MlResponse.serializer(), value)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

}
