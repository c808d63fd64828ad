/*
 * Converts AcknowledgeMessage to and from a structure with one required element, "data", whose
 * AuthenticatePayload is handled by that type's own serializer. Both directions open a structure
 * on the shared descriptor, handle index 0 and close it again. Decoding reads element 0 directly
 * when the decoder reports sequential order, and otherwise loops over the element indices it
 * reports.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AcknowledgeMessageSerializer : GeneratedSerializer<AcknowledgeMessage> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
	serialName = "acknowledge_inauthenticate_message",
        generatedSerializer = this,
        elementsCount = 1,
    ).apply {
	addElement(
	    name = "data",
            isOptional = false,
        )
    }
        
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(AuthenticatePayload.serializer())
    }
        
    override fun deserialize(decoder: Decoder): AcknowledgeMessage {
        val composite = decoder.beginStructure(descriptor)
        var dataField: AuthenticatePayload? = null
        
        // A sequential decoder delivers elements in declared order, so the single element is read
        // without asking for indices.
        if (composite.decodeSequentially()) {
            dataField = composite.decodeSerializableElement(descriptor, 0, AuthenticatePayload.serializer(), null)
        } else {
            var running = true
            while(running) {
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> running = false
                    // The earlier dataField is passed as the previous value, which only matters
                    // when "data" appears more than once in the input.
                    0 -> dataField = composite.decodeSerializableElement(
			descriptor,
			0,
			AuthenticatePayload.serializer(),
			dataField,
		    )
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        
        composite.endStructure(descriptor)
        // If the input never held "data", dataField is still null here and the non-null assertion
        // throws NullPointerException.
        return AcknowledgeMessage(data = dataField!!)
    }
    
    override fun serialize(encoder: Encoder, value: AcknowledgeMessage) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(
	    descriptor,
	    0,
	    AuthenticatePayload.serializer(),
	    value.data,
	)
        composite.endStructure(descriptor)
    }
}
