/*
 * Decodes and encodes AndroidMessageDigest with kotlinx.serialization as a three-element structure
 * of name, version_code and digests. Decoding opens a composite decoder and takes one of two
 * paths. When the format supports sequential decoding, it reads the three elements in declared
 * order. Otherwise it loops over element indices until DECODE_DONE. Both paths then close the
 * structure and build the object from the collected values. Encoding opens a structure and lets
 * the class's own writeSelf write the fields. The serializer for digests is taken from
 * AndroidMessageDigest.serializer() rather than built here, so both directions share it.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object AndroidMessageDigestSerializer : GeneratedSerializer<AndroidMessageDigest> {
  /**
   * The order of this array matches element indices 0, 1 and 2 in descriptor, and name and
   * version_code accept null strings.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
      StringSerializer.nullable,
      StringSerializer.nullable,
      AndroidMessageDigest.serializer().childSerializers()[2]
  )

  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "com.inmobile.sse.models.appobjects.AmdApplicationObject.AndroidMessageDigest",
      this,
      3
  ).apply {
    addElement("name", false)
    addElement("version_code", false)
    addElement("digests", false)
  }

  override fun deserialize(decoder: Decoder): AndroidMessageDigest {
    var name: String? = null
    var versionCode: String? = null
    var digests: List<*>? = null
    // Each bit of seen marks an element that was read.
    var seen: Int = 0
    val composite: CompositeDecoder = decoder.beginStructure(descriptor)
    val serializers: Array<KSerializer<*>> = AndroidMessageDigest.serializer().childSerializers()
    // Sequential mode relies on the format to supply every element in order, so no index is read
    // and each element is decoded exactly once.
    if (composite.decodeSequentially()) {
      name = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer)
      seen = seen or 1
      versionCode = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer)
      seen = seen or 2
      digests =
          composite.decodeSerializableElement(descriptor, 2, serializers[2]) as List<*>?
      seen = seen or 4
    } else {
      var reading: Boolean = true
      while (reading) {
        val index: Int = composite.decodeElementIndex(descriptor)
        when (index) {
          CompositeDecoder.DECODE_DONE -> reading = false
          0 -> {
            // Passing the current value lets the element serializer combine it with an earlier
            // occurrence if the same key appears twice in the input.
            name = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, name)
            seen = seen or 1
          }

          1 -> {
            versionCode =
                composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, versionCode)
            seen = seen or 2
          }

          2 -> {
            digests =
                composite.decodeSerializableElement(descriptor, 2, serializers[2], digests) as
                    List<*>?
            seen = seen or 4
          }

          else -> throw UnknownFieldException(index)
        }
      }
    }
    composite.endStructure(descriptor)
    return AndroidMessageDigest(
        name = name,
        versionCode = versionCode,
        digests = digests as List<String>,
    )
  }

  override fun serialize(encoder: Encoder, value: AndroidMessageDigest) {
    val composite = encoder.beginStructure(descriptor)
    // writeSelf writes the elements with the class's own serializer, framed by the begin and end
    // calls around it.
    composite.writeSelf(AndroidMessageDigest.serializer(), value)
    composite.endStructure(descriptor)
  }
}
