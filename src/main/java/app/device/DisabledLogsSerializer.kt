/*
 * Serializes a SignalSet as a structure with one optional element, disabled_logs, and reuses
 * SignalSet's own generated serializer for that element's type. Encoding hands the value to
 * SignalSet's serializer inside this structure. Decoding reads element 0 either in sequential mode
 * or through an index loop, and records whether it appeared in a bitmask. When the element is
 * absent, the result is a default SignalSet.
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

/** Serializer for [SignalSet]. */
public object DisabledLogsSerializer : GeneratedSerializer<SignalSet> {
    /**
     * There is exactly one element, at index 0. It is marked optional (true), so input may leave
     * it out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.inmobile.sse.models.DisabledLogs", this, 1).also { pluginClassDesc ->
      pluginClassDesc.addElement("disabled_logs", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
      // Takes the first child serializer of SignalSet's serializer, so this element has the same
      // type as SignalSet's first property.
      return arrayOf(SignalSet.serializer().childSerializers()[0])
    }

    override fun serialize(encoder: Encoder, `value`: SignalSet) {
      val localDesc = descriptor
      val localOutput = encoder.beginStructure(localDesc)
      localOutput.writeSelf(SignalSet.serializer(), `value`)
      localOutput.endStructure(localDesc)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): SignalSet {
      val localDesc = descriptor
      var reading: Boolean = true
      var seen: Int = 0
      var logs: List<String?>? = null
      val input: CompositeDecoder = decoder.beginStructure(localDesc)
      val serializers = SignalSet.serializer().childSerializers() as Array<KSerializer<Any>>
      // In sequential mode the format supplies elements in order, so element 0 is read directly
      // and marked present.
      if (input.decodeSequentially()) {
        logs = input.decodeSerializableElement(localDesc, 0, serializers[0], null) as List<String?>?
        seen = 1
      } else {
        while (reading) {
          // Only DECODE_DONE and 0 are accepted; any other index throws UnknownFieldException.
          val i: Int = input.decodeElementIndex(localDesc)
          when (i) {
            CompositeDecoder.DECODE_DONE -> reading = false
            0 -> {
              // The logs read so far are passed in as the previous value, so a repeated element is
              // decoded with the earlier result available.
              logs = input.decodeSerializableElement(localDesc, 0, serializers[0], logs) as List<String?>?
              seen = seen or 1
            }
            else -> throw UnknownFieldException(i)
          }
        }
      }
      input.endStructure(localDesc)
      // seen is a presence bitmask where bit 0 means disabled_logs was read: 1 when present, 0
      // when absent.
      return if (seen and 1 != 0) SignalSet(logs as List<String>) else SignalSet()
    }
}
