/*
 * Serializer for DeltaRequest, whose serial form "request_delta" has one required element, "data",
 * encoded with DeltaRequestDataSerializer. Every override calls dispatch with a numeric key. The
 * key's remainder, modulo a value derived from DispatchKeys.seed(), selects the branch that
 * returns the descriptor, decodes, encodes or supplies serializer arrays.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The HIDDEN level makes the object unreachable from Kotlin source.
 */
@Deprecated(
    message = "This synthesized declaration should not be used directly",
    replaceWith = ReplaceWith(""),
    level = DeprecationLevel.HIDDEN
)
object RequestDeltaSerializer : GeneratedSerializer<DeltaRequest> {

    /**
     * Passing this lets the descriptor read element serializers from childSerializers. addElement
     * fixes "data" at index 0, the only index the decoder accepts.
     */
    private val pluginDescriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("request_delta", this, 1).apply {
            addElement("data", isOptional = false)
        }

    /**
     * A null from an unmatched branch makes this cast throw, and the same holds for the other
     * casting overrides.
     */
    override val descriptor: SerialDescriptor
        get() = dispatch(106084) as SerialDescriptor

    // Routes a member call by its numeric key.
    private fun dispatch(i: Int, vararg os: Any?): Any? {
        when (i % (DispatchKeys.seed() xor 0x8ee9e239.toInt())) {
            1 -> return arrayOf<KSerializer<*>>(DeltaRequestDataSerializer)

            // Decodes one DeltaRequest. Sequential decoders read element 0 directly; other
            // decoders are polled for indices until DECODE_DONE.
            2 -> {
                val decoder = os[0] as Decoder
                val descriptor = this.descriptor
                val composite = decoder.beginStructure(descriptor)
                var seen = 1
                var data: DeltaData?
                if (composite.decodeSequentially()) {
                    data = composite.decodeSerializableElement(descriptor, 0, DeltaRequestDataSerializer, null)
                } else {
                    var reading = true
                    seen = 0
                    data = null
                    while (reading) {
                        val index = composite.decodeElementIndex(descriptor)
                        if (index != CompositeDecoder.DECODE_DONE) {
                            if (index != 0) {
                                // Any index other than 0 is rejected; for example, an extra field
                                // at index 1 throws here.
                                throw UnknownFieldException(index)
                            }
                            // Passing the earlier value lets the element serializer merge or
                            // replace a repeated "data" element.
                            data = composite.decodeSerializableElement(descriptor, 0, DeltaRequestDataSerializer, data)
                            seen = 1
                            continue
                        }
                        reading = false
                    }
                }
                // endStructure must follow the last element read, before the result is built.
                composite.endStructure(descriptor)
                // If "data" never appeared, data is still null and the !! throws
                // NullPointerException.
                return DeltaRequest(data!!)
            }

            3 -> return deserialize(os[0] as Decoder)

            4 -> return pluginDescriptor

            5 -> {
                val encoder = os[0] as Encoder
                val value = os[1] as DeltaRequest
                val descriptor = this.descriptor
                val composite = encoder.beginStructure(descriptor)
                // Writing the field is delegated to writeSelf with DeltaRequest's own serializer,
                // between beginStructure and endStructure.
                composite.writeSelf(DeltaRequest.serializer(), value)
                composite.endStructure(descriptor)
                return null
            }

            6 -> {
                serialize(os[0] as Encoder, os[1] as DeltaRequest)
                return null
            }

            // Returns GeneratedSerializer's default array.
            7 -> return super.typeParametersSerializers()

            else -> return null
        }
    }

    /**
     * Public entry to dispatch, applying the same key reduction.
     */
    fun invokeById(i: Int, vararg os: Any?): Any? = dispatch(i, *os)

    override fun childSerializers(): Array<KSerializer<*>> = dispatch(14977) as Array<KSerializer<*>>

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        dispatch(2503) as Array<KSerializer<*>>

    override fun deserialize(decoder: Decoder): DeltaRequest {
        return dispatch(
            106082,
            decoder
        ) as DeltaRequest
    }

    override fun serialize(encoder: Encoder, value: DeltaRequest) {
        dispatch(112325, encoder, value)
    }
}
