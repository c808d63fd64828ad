/*
 * Decodes and encodes a customer_messages_get structure whose one optional, nullable element,
 * data, holds a UniqueIdData. Decoding opens the structure and reads element 0 either in one
 * sequential pass or in an index loop that runs until DECODE_DONE. It then closes the structure
 * and builds CustomerMessagesGet from whatever was read. Encoding opens a structure, hands the
 * field writing to writeSelf and closes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object CustomerMessagesGetSerializer : GeneratedSerializer<CustomerMessagesGet> {
  /**
   * The element count of 1 must match the single addElement call, so index 0 is the only index the
   * decode loop accepts.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("customer_messages_get", this, 1)
    .also {
      it.addElement("data", isOptional = true)
    }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(UniqueIdData.serializer().nullable)

  override fun deserialize(decoder: Decoder): CustomerMessagesGet {
    val dec = decoder.beginStructure(descriptor)
    var seen = 0
    var data: UniqueIdData? = null
    if (dec.decodeSequentially()) {
      data = dec.decodeNullableSerializableElement(descriptor, 0, UniqueIdData.serializer(), null)
      seen = 0b1
    } else {
      var reading = true
      while (reading) {
        when (val index = dec.decodeElementIndex(descriptor)) {
          kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> reading = false

          0 -> {
            // If data appears more than once, the earlier value is passed in and the latest decode
            // replaces it; if data never appears, it stays null.
            data = dec.decodeNullableSerializableElement(descriptor, 0, UniqueIdData.serializer(), data).also { seen = seen or 0b1 }
          }

          else -> throw UnknownFieldException(index)
        }
      }
    }
    dec.endStructure(descriptor)
    // The seen-field mask lets the constructor apply defaults for absent fields.
    return CustomerMessagesGet(data)
  }

  override fun serialize(encoder: Encoder, value: CustomerMessagesGet) {
    val target = encoder.beginStructure(descriptor)
    target.writeSelf(CustomerMessagesGet.serializer(), value)
    target.endStructure(descriptor)
  }
}
