/*
 * Reads and writes ModelVersionInfo as a structure with one required key, models. Decoding gets
 * the list serializer from ModelVersionInfo's generated serializer and reads the input either
 * sequentially or by index. It uses a one-bit mask to reject input that has no models key.
 * Encoding passes the whole value to writeSelf with that same generated serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object ModelsSerializer : GeneratedSerializer<ModelVersionInfo> {
   /**
    * The false flag marks models as not optional, so deserialize must detect when it is absent.
    */
   public override val descriptor: SerialDescriptor = (PluginGeneratedSerialDescriptor("com.inmobile.sse.models.Models", this, 1)).apply {
      this.addElement("models", false);
   }

   public override fun childSerializers(): Array<KSerializer<*>> {
      // The first child serializer of ModelVersionInfo's generated serializer handles the list, so
      // both serializers use the same element type.
      return arrayOf(ModelVersionInfo.serializer().childSerializers()[0]);
   }

   public override fun deserialize(decoder: Decoder): ModelVersionInfo {
      val descriptor: SerialDescriptor = this.descriptor;
      val composite: CompositeDecoder = decoder.beginStructure(descriptor);
      val serializers: Array<KSerializer<*>> = ModelVersionInfo.serializer().childSerializers();
      // Bit mask of the fields that were read
      var seen: Int = 1;
      var models: List<*>?;
      // Sequential decoding reads element 0 directly without looking up an index, so the mask
      // keeps its starting value of 1.
      if (composite.decodeSequentially()) {
         models = composite.decodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<List<*>?>, null);
      } else {
         var reading: Boolean = true;
         // Indexed decoding starts with the mask cleared, and bit 0 is set only when a models
         // element arrives.
         seen = 0;
         models = null;

         while (reading) {
            val index: Int = composite.decodeElementIndex(descriptor);
            if (index == CompositeDecoder.DECODE_DONE) {
               reading = false;
               continue;
            }

            // Only index 0 exists, so any other index, for example 1, throws
            // UnknownFieldException.
            if (index != 0) {
               throw (UnknownFieldException(index));
            }

            // The earlier list is passed as the old value, so a repeated models key is decoded
            // with the previous list available.
            models = composite.decodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<List<*>?>, models);
            seen = 1;
         }
      }

      composite.endStructure(descriptor);
      // The seen mask tells whether models was present. It is 0 only when no
      // models key was read.
      if (seen and 1 == 0) {
         throw (MissingFieldException("models", descriptor.serialName));
      }
      return ModelVersionInfo(models as List<MLModel>);
   }

   public override fun serialize(encoder: Encoder, value: ModelVersionInfo) {
      val descriptor: SerialDescriptor = this.descriptor;
      val composite: CompositeEncoder = encoder.beginStructure(descriptor);
      composite.writeSelf(ModelVersionInfo.serializer(), value);
      composite.endStructure(descriptor);
   }

   public override fun typeParametersSerializers(): Array<KSerializer<*>> {
      return super.typeParametersSerializers();
   }
}
