/*
 * Decodes and encodes a mobile_risk_model_request structure whose single element, data, is a
 * required ModelList. Element 0 is read either sequentially or through an index loop that stops at
 * DECODE_DONE and throws UnknownFieldException for any other index. The structure is closed before
 * the request is built. Encoding wraps writeSelf between beginStructure and endStructure.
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

public object MobileRiskModelRequestSerializer : GeneratedSerializer<MobileRiskModelRequest> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("mobile_risk_model_request", this, 1)
    .also {
      // Marked as not optional, so the descriptor reports data as a required key with no default.
      it.addElement("data", isOptional = false)
    }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ModelList.serializer())

  override fun deserialize(decoder: Decoder): MobileRiskModelRequest {
    val dec = decoder.beginStructure(descriptor)
    var seen = 0
    var data: ModelList? = null
    if (dec.decodeSequentially()) {
      data = dec.decodeSerializableElement(descriptor, 0, ModelList.serializer(), null)
      seen = 0b1
    } else {
      var reading = true
      while (reading) {
        when (val index = dec.decodeElementIndex(descriptor)) {
          kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> reading = false

          0 -> {
            data = dec.decodeSerializableElement(descriptor, 0, ModelList.serializer(), data).also { seen = seen or 0b1 }
          }

          else -> throw UnknownFieldException(index)
        }
      }
    }
    // If data never appeared, it is still null here, and the non-null assertion on the next call
    // throws after the structure is closed.
    dec.endStructure(descriptor)
    // The seen-field mask lets the constructor report missing fields.
    return MobileRiskModelRequest(data!!)
  }

  override fun serialize(encoder: Encoder, value: MobileRiskModelRequest) {
    val target = encoder.beginStructure(descriptor)
    target.writeSelf(MobileRiskModelRequest.serializer(), value)
    target.endStructure(descriptor)
  }
}
