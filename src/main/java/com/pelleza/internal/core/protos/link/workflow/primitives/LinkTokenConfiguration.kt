/*
 * Holds an immutable protobuf message with three string fields, plus any fields from the input
 * that this type does not know about. The companion decodes it in two steps. During readMessage,
 * each field value goes into a mutable reference, and after that the instance is built. A lazily
 * built descriptor lists each field's proto name, number, JSON name and property getter, which
 * pbandk uses to process the message. Merging with another message is handed to MessageMerger.
 */
package com.pelleza.internal.core.protos.link.workflow.primitives

import com.pelleza.internal.MessageMerger
import kotlin.jvm.internal.Ref
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

public data class LinkTokenConfiguration(
    public val linkToken: String = "",
    public val linkOpenId: String = "",
    public val linkPersistentId: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * The result is whatever MessageMerger.merge builds from this message and other, and other may
     * be null.
     */
    override operator fun plus(other: pbandk.Message?): LinkTokenConfiguration =
        MessageMerger.merge(this, other)
    override val descriptor: MessageDescriptor<LinkTokenConfiguration> get() = Companion.descriptor
    /**
     * The size is computed once, on first access, which holds only because every property is a
     * read-only val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : pbandk.Message.Companion<LinkTokenConfiguration> {
        /**
         * The default instance has all three strings empty and no unknown fields.
         */
        public val defaultInstance: LinkTokenConfiguration by lazy { LinkTokenConfiguration() }

        override fun decodeWith(u: pbandk.MessageDecoder): LinkTokenConfiguration {
            // Ref.ObjectRef lets the decoding lambda assign these locals. Each starts as "", so a
            // field missing from the input stays empty.
            val linkToken = Ref.ObjectRef<String>()
            linkToken.element = ""
            val linkOpenId = Ref.ObjectRef<String>()
            linkOpenId.element = ""
            val linkPersistentId = Ref.ObjectRef<String>()
            linkPersistentId.element = ""
            // The field decoder stores each read field into the matching reference
            val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
                @Suppress("UNCHECKED_CAST")
                when (fieldNumber) {
                    // These field numbers must match the numbers in the descriptor below. If a
                    // field appears twice, the later value overwrites the earlier one.
                    1 -> linkToken.element = fieldValue as String
                    2 -> linkOpenId.element = fieldValue as String
                    3 -> linkPersistentId.element = fieldValue as String
                }
            })
            // The arguments are positional and follow the constructor order, so reordering the
            // constructor parameters would silently swap fields.
            return LinkTokenConfiguration(linkToken.element, linkOpenId.element, linkPersistentId.element, unknownFields)
        }

        override val descriptor: MessageDescriptor<LinkTokenConfiguration> by lazy {
            // Each entry ties a proto field number and snake_case name to its camelCase JSON name
            // and to the property that supplies its value. The entry's messageDescriptor refers
            // back to this same lazy property.
            MessageDescriptor(
                LinkTokenConfiguration::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "link_token",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = LinkTokenConfiguration::linkToken,
                        oneofMember = false,
                        jsonName = "linkToken"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "link_open_id",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = LinkTokenConfiguration::linkOpenId,
                        oneofMember = false,
                        jsonName = "linkOpenId"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "link_persistent_id",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = LinkTokenConfiguration::linkPersistentId,
                        oneofMember = false,
                        jsonName = "linkPersistentId"
                    )
                )
            )
        }
    }
}
