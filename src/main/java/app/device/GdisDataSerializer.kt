/*
 * Hand-written kotlinx.serialization serializer for DeviceIdData with a single nullable element,
 * device_id_1, under the descriptor name given below. Decoding reads that element either
 * sequentially or by index and builds DeviceIdData from it. Encoding delegates to the class's
 * writeSelf.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object GdisDataSerializer : GeneratedSerializer<DeviceIdData> {
    override val descriptor: SerialDescriptor = run {
        // There is one element, at index 0, and both deserialize and childSerializers rely on that
        // index.
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.inmobile.sse.models.appobjects.GdisApplicationObject.Data", this, 1)
        serialDescriptor.addElement("device_id_1", false)
        serialDescriptor
    }

    override fun deserialize(decoder: Decoder): DeviceIdData {
        var deviceId: String? = null
        val inputDescriptor = descriptor
        val inputClassDesc = inputDescriptor
        val inputDesc = decoder.beginStructure(inputClassDesc)
        var seenBitMask = 0
        if (inputDesc.decodeSequentially()) {
            // Null is accepted in the input, matching the nullable child serializer below.
            deviceId = inputDesc.decodeNullableSerializableElement(inputClassDesc, 0, String.serializer(), deviceId)
            seenBitMask = 0 or 0x1
        }
        else {
            var decoding = true
            while (decoding) {
                val index = inputDesc.decodeElementIndex(inputClassDesc)
                // Only index 0 and DECODE_DONE are accepted; any other index throws
                // UnknownFieldException.
                when (index) {
                    kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        deviceId = inputDesc.decodeNullableSerializableElement(inputClassDesc, 0, String.serializer(), deviceId)
                        seenBitMask = seenBitMask or 0x1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        inputDesc.endStructure(inputClassDesc)
        // A missing device_id_1 leaves deviceId null, so DeviceIdData(null) is returned instead of
        // an error.
        return DeviceIdData(deviceId)
    }

    override fun serialize(encoder: Encoder, value: DeviceIdData) {
        val outputDesc = descriptor
        val outputClassDesc = outputDesc
        val localOutput = encoder.beginStructure(outputClassDesc)
        // Writing the field is left to writeSelf with DeviceIdData's generated serializer; this
        // object only opens and closes the structure.
        localOutput.writeSelf(DeviceIdData.serializer(), value)
        localOutput.endStructure(outputClassDesc)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Must stay nullable to match decodeNullableSerializableElement in deserialize.
        return arrayOf(String.serializer().nullable)
    }
}
