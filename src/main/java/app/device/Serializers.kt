@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.modules.SerializersModule

/** Provides the serializer for [ServerInstructionSet]. */
object Serializers {
    /**
     * Delegates to ServerInstructionSetSerializer for ServerInstructionSet.
     */
    fun serializer(): KSerializer<ServerInstructionSet> = ServerInstructionSet.serializer()
}

/**
 * Writes the fields of [value] into this already begun structure through the plugin-generated
 * [serializer] (the form the decompiled `X.write$Self(value, output, descriptor)` calls stand for).
 */
fun <T> CompositeEncoder.writeSelf(serializer: SerializationStrategy<T>, value: T) {
    val output = this
    serializer.serialize(object : AbstractEncoder() {
        override val serializersModule: SerializersModule get() = output.serializersModule
        override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder =
            object : CompositeEncoder by output {
                override fun endStructure(descriptor: SerialDescriptor) {}
            }
    }, value)
}

/** The element serializers of a plugin-generated [KSerializer] (the decompiled `X.childSerializers()` calls). */
fun KSerializer<*>.childSerializers(): Array<KSerializer<*>> =
    (this as kotlinx.serialization.internal.GeneratedSerializer<*>).childSerializers()
