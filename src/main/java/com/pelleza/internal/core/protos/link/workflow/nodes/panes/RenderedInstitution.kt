/*
 * Describes an institution as a protobuf message with a localized name, a brand URL, a logo in
 * dark and light variants, and a primary colour string, and decodes it from wire data. decodeWith
 * collects fields 1 to 4 into holders through the decoder callback. It then builds the instance
 * together with the unknown fields the decoder returns. When a field is missing, the two strings
 * come out empty, while the two message fields stay null.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import kotlin.jvm.internal.Ref
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RenderedInstitution(
    public val name: LocalizedString? = null,
    public val brandUrl: String = "",
    public val logo: RenderedAssetAppearance? = null,
    public val primaryColor: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    override val descriptor: MessageDescriptor<RenderedInstitution>
        get() = Companion.descriptor

    public override operator fun plus(other: Message?): RenderedInstitution =
        MessageMerger.merge(this, other)

    /**
     * Cached on first read; this holds because every constructor property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RenderedInstitution> {
        private val defaultInstanceLazy: Lazy<RenderedInstitution> =
            lazy { RenderedInstitution() }

        private val descriptorLazy: Lazy<MessageDescriptor<RenderedInstitution>> =
            lazy(RenderedInstitutionDescriptor)

        public override fun decodeWith(u: MessageDecoder): RenderedInstitution {
            val name: Ref.ObjectRef<LocalizedString?> = Ref.ObjectRef()
            // Seeded with the empty string so that a missing field yields "". The cast in the
            // callback rejects null, so the element can never become null.
            val brandUrl: Ref.ObjectRef<String?> = Ref.ObjectRef<String?>().apply { element = "" }
            val logo: Ref.ObjectRef<RenderedAssetAppearance?> = Ref.ObjectRef()
            val primaryColor: Ref.ObjectRef<String?> =
                Ref.ObjectRef<String?>().apply { element = "" }
            // readMessage fills the refs, so it has to run before they are read
            val unknownFields = u.readMessage(RenderedInstitution,
                { fieldNumber, fieldValue ->
                    @Suppress("UNCHECKED_CAST")
                    when (fieldNumber) {
                        // A repeated field number overwrites the earlier value; numbers outside 1
                        // to 4 are not stored by this callback.
                        1 -> name.element = fieldValue as LocalizedString
                        2 -> brandUrl.element = fieldValue as String
                        3 -> logo.element = fieldValue as RenderedAssetAppearance
                        4 -> primaryColor.element = fieldValue as String
                    }
                })
            // The !! below only narrow String? to String; they cannot fail, because of the
            // empty-string seeds and the non-null casts.
            return RenderedInstitution(
                name = name.element,
                brandUrl = brandUrl.element!!,
                logo = logo.element,
                primaryColor = primaryColor.element!!,
                unknownFields = unknownFields
            )
        }

        /**
         * Built once on first access, with name and logo null and both strings empty.
         */
        public val defaultInstance: RenderedInstitution by defaultInstanceLazy

        public override val descriptor: MessageDescriptor<RenderedInstitution> by descriptorLazy
    }
}
