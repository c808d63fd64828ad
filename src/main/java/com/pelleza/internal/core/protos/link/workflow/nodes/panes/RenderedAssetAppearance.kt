/*
 * Holds an optional dark and a light variant of a RenderedAsset as a protobuf message and rebuilds
 * it from wire data. The companion's decodeWith hands the decoder a callback that stores fields 1
 * and 2 in mutable holders. Only after decoding ends does it build the immutable instance,
 * together with the unknown fields the decoder returns. The descriptor is built on first access by
 * RenderedAssetAppearanceDescriptor, and plus hands merging to MessageMerger.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import kotlin.jvm.internal.Ref
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RenderedAssetAppearance(
    public val darkAppearance: RenderedAsset? = null,
    public val lightAppearance: RenderedAsset? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    /**
     * Forwards to the companion, so every instance shares one descriptor, built once.
     */
    override val descriptor: MessageDescriptor<RenderedAssetAppearance>
        get() = Companion.descriptor

    /**
     * The result type is narrowed to this class, so callers of + need no cast.
     */
    public override operator fun plus(other: Message?): RenderedAssetAppearance =
        MessageMerger.merge(this, other)

    /**
     * Computed on first read and then cached; the cache cannot go stale because every constructor
     * property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RenderedAssetAppearance> {
        private val defaultInstanceLazy: Lazy<RenderedAssetAppearance> =
            lazy { RenderedAssetAppearance() }

        /**
         * lazy takes the descriptor object directly because that object is itself a function
         * returning the descriptor.
         */
        private val descriptorLazy: Lazy<MessageDescriptor<RenderedAssetAppearance>> =
            lazy(RenderedAssetAppearanceDescriptor)

        public override fun decodeWith(u: MessageDecoder): RenderedAssetAppearance {
            // Both holders start null, so a field missing from the input leaves the property null,
            // which matches the constructor default.
            val darkAppearance: Ref.ObjectRef<RenderedAsset?> = Ref.ObjectRef()
            val lightAppearance: Ref.ObjectRef<RenderedAsset?> = Ref.ObjectRef()
            // readMessage fills the refs, so it has to run before they are read
            val unknownFields = u.readMessage(RenderedAssetAppearance,
                { fieldNumber, fieldValue ->
                    @Suppress("UNCHECKED_CAST")
                    when (fieldNumber) {
                        // If a field number repeats, the later value overwrites the earlier one;
                        // this callback stores no numbers other than 1 and 2.
                        1 -> darkAppearance.element = fieldValue as RenderedAsset
                        2 -> lightAppearance.element = fieldValue as RenderedAsset
                    }
                })
            return RenderedAssetAppearance(
                darkAppearance = darkAppearance.element,
                lightAppearance = lightAppearance.element,
                unknownFields = unknownFields
            )
        }

        /**
         * Built on first access and then reused; both appearances are null and unknownFields is
         * empty.
         */
        public val defaultInstance: RenderedAssetAppearance by defaultInstanceLazy

        public override val descriptor: MessageDescriptor<RenderedAssetAppearance> by descriptorLazy
    }
}
