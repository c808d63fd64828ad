/*
 * Decodes and encodes MobileRiskVersionResponse, a structure whose single required element, data,
 * holds a ModelVersionInfo. Decoding reads that element directly in sequential mode. Otherwise it
 * uses an index loop that stops at DECODE_DONE and rejects any other index with
 * UnknownFieldException. The seen bitmask then guards the non-null construction. Encoding leaves
 * the field writing to the class's writeSelf.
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object MobileRiskVersionResponseSerializer : GeneratedSerializer<MobileRiskVersionResponse> {
  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf<KSerializer<*>>(ModelVersionInfo.serializer())

  /**
   * The descriptor declares one element at index 0 and marks it non-optional, which is why input
   * without data fails decoding.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("mobile_risk_model_version_response", this, 1).apply {
        addElement("data", false)
      }

  override fun deserialize(decoder: Decoder): MobileRiskVersionResponse {
    var data: ModelVersionInfo? = null
    // Each bit of seen marks an element that was read.
    var seen: Int = 0
    val composite: CompositeDecoder = decoder.beginStructure(descriptor)
    if (composite.decodeSequentially()) {
      data = composite.decodeSerializableElement(descriptor, 0, ModelVersionInfo.serializer())
      // Plain assignment is enough here instead of or-ing, because the structure has only one
      // element.
      seen = 1
    } else {
      var reading: Boolean = true
      while (reading) {
        val index: Int = composite.decodeElementIndex(descriptor)
        when (index) {
          CompositeDecoder.DECODE_DONE -> reading = false
          0 -> {
            // A repeated data key is decoded with the earlier ModelVersionInfo passed in as the
            // previous value.
            data = composite.decodeSerializableElement(descriptor, 0, ModelVersionInfo.serializer(), data)
            seen = seen or 1
          }

          else -> throw UnknownFieldException(index)
        }
      }
    }
    composite.endStructure(descriptor)
    // seen is checked against the required elements before data is used. data is still null here
    // if the input never contained it.
    if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
    return MobileRiskVersionResponse(
        data = data!!,
    )
  }

  override fun serialize(encoder: Encoder, value: MobileRiskVersionResponse) {
    val composite = encoder.beginStructure(descriptor)
    composite.writeSelf(MobileRiskVersionResponse.serializer(), value)
    composite.endStructure(descriptor)
  }
}
