/*
 * Decodes and encodes PayloadHeader, a structure with required data and digest strings and an
 * optional nullable gzip flag. Decoding collects the three elements, either in order when the
 * format allows sequential decoding or through an index loop that ends at DECODE_DONE, and records
 * each one in the seen bitmask. After closing the structure, it throws a missing-field error
 * unless both required bits are set. Encoding hands the field writing to the class's writeSelf.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object PayloadHeaderSerializer : GeneratedSerializer<PayloadHeader> {
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
      StringSerializer,
      StringSerializer,
      BooleanSerializer.nullable
  )

  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.inmobile.sse.models.Payload.Header", this, 3).apply {
        addElement("data", false)
        addElement("digest", false)
        // The true flag makes gzip optional, so input without it still decodes and leaves gzip
        // null.
        addElement("gzip", true)
      }

  override fun deserialize(decoder: Decoder): PayloadHeader {
    // Each bit of seen marks an element that was read.
    var seen: Int = 0
    var data: String? = null
    var digest: String? = null
    var gzip: Boolean? = null
    val composite: CompositeDecoder = decoder.beginStructure(descriptor)
    if (composite.decodeSequentially()) {
      // data and digest are read as plain non-null strings, unlike gzip, which accepts a null
      // value.
      data = composite.decodeStringElement(descriptor, 0)
      seen = seen or 1
      digest = composite.decodeStringElement(descriptor, 1)
      seen = seen or 2
      gzip = composite.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer)
      seen = seen or 4
    } else {
      var reading: Boolean = true
      while (reading) {
        val index: Int = composite.decodeElementIndex(descriptor)
        when (index) {
          CompositeDecoder.DECODE_DONE -> reading = false
          0 -> {
            data = composite.decodeStringElement(descriptor, 0)
            seen = seen or 1
          }

          1 -> {
            digest = composite.decodeStringElement(descriptor, 1)
            seen = seen or 2
          }

          2 -> {
            gzip = composite.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer, gzip)
            seen = seen or 4
          }

          else -> throw UnknownFieldException(index)
        }
      }
    }
    composite.endStructure(descriptor)
    // Only bits 1 and 2 are required. For example, input with data and gzip but no digest gives
    // seen = 5, and 3 and 5 = 1, which differs from 3, so the exception is thrown. seen = 3 passes
    // even when gzip is absent.
    if (3 != (3 and seen)) throwMissingFieldException(seen, 3, descriptor)
    return PayloadHeader(
        data = data!!,
        digest = digest!!,
        gzip = gzip,
    )
  }

  override fun serialize(encoder: Encoder, value: PayloadHeader) {
    val composite = encoder.beginStructure(descriptor)
    composite.writeSelf(PayloadHeader.serializer(), value)
    composite.endStructure(descriptor)
  }
}
