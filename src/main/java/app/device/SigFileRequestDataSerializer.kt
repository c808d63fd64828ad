/*
 * A kotlinx.serialization serializer for SigFileData with two elements: a required string type at
 * index 0 and a nullable string version at index 1, under the serial name set in init. Decoding
 * reads the elements either in sequence or by index until DECODE_DONE, then builds SigFileData.
 * Encoding opens a structure and hands the field writing to writeSelf with
 * SigFileData.serializer().
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SigFileRequestDataSerializer : GeneratedSerializer<SigFileData> {
	/**
	 * This is set once in init and returned by descriptor, so the order of elements there fixes
	 * the indices that deserialize expects.
	 */
	private val DESCRIPTOR: SerialDescriptor

	override fun childSerializers(): Array<KSerializer<*>> {
		// The order matches the descriptor's indices: type first, then version as nullable.
		return arrayOf(String.serializer(), String.serializer().nullable)
	}

	override fun deserialize(decoder: Decoder): SigFileData {
		// Value 1 marks that type was seen and value 2 marks version, so 3 means both.
		val seen: Int
		var version: String? = null
		val descriptor: SerialDescriptor = this.descriptor
		val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
		var type: String? = null
		// Sequential mode is offered by formats that supply every element in order, so both
		// elements are read without looking up indices.
		if (compositeDecoder.decodeSequentially()) {
			type = compositeDecoder.decodeStringElement(descriptor, 0)
			version =
				compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
			seen = 3
		} else {
			var reading = true
			var seenMask = 0
			while (reading) {
				val decodeElementIndex: Int = compositeDecoder.decodeElementIndex(descriptor)
				if (decodeElementIndex == CompositeDecoder.DECODE_DONE) {
					reading = false
				} else if (decodeElementIndex == 0) {
					type = compositeDecoder.decodeStringElement(descriptor, 0)
					seenMask = seenMask or 1
				} else {
					if (decodeElementIndex != 1) {
						// Any index other than 0 or 1 rejects the input with
						// UnknownFieldException.
						throw UnknownFieldException(decodeElementIndex)
					}
					version =
						compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), version)
					seenMask = seenMask or 2
				}
			}
			seen = seenMask
		}
		compositeDecoder.endStructure(descriptor)
		// If no type element arrived, type!! throws NullPointerException, while version may stay
		// null.
		return SigFileData(type!!, version)
	}

	override val descriptor: SerialDescriptor
		get() {
			return DESCRIPTOR
		}

	override fun serialize(encoder: Encoder, value: SigFileData) {
		val descriptor: SerialDescriptor = this.descriptor
		val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
		compositeEncoder.writeSelf(SigFileData.serializer(), value)
		compositeEncoder.endStructure(descriptor)
	}

	override fun typeParametersSerializers(): Array<KSerializer<*>> {
		return super.typeParametersSerializers()
	}

	init {
		val pluginGeneratedSerialDescriptor =
			PluginGeneratedSerialDescriptor("com.inmobile.sse.models.appobjects.SigFileRequest.Data", SigFileRequestDataSerializer, 2)
		pluginGeneratedSerialDescriptor.addElement("type", false)
		// Both elements are added as not optional, so the descriptor marks neither as omittable.
		pluginGeneratedSerialDescriptor.addElement("version", false)
		DESCRIPTOR = pluginGeneratedSerialDescriptor
	}
}
