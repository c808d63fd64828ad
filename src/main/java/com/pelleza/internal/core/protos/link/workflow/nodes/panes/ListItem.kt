/*
 * Defines an immutable protobuf message for a list entry: an id, an optional image, a colour
 * string, and an optional localized title and subtitle, all handled through pbandk. The
 * companion's decodeWith reads fields from a MessageDecoder into mutable refs and builds the
 * instance once reading ends. Its lazy descriptor maps each property to a field number and a JSON
 * name for encoding. Merging two instances is delegated to MessageMerger, and each instance
 * computes its encoded size only once.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import kotlin.jvm.internal.Ref
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * The defaults are the same values decodeWith starts from, so input with no known fields decodes
 * equal to ListItem().
 */
public data class ListItem(
    val id: String = "",
    val image: RenderedAssetAppearance? = null,
    val imageMissingColor: String = "",
    val title: LocalizedString? = null,
    val subtitle: LocalizedString? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Combines this message with another through MessageMerger and narrows the result type to
     * ListItem.
     */
    override operator fun plus(other: Message?): ListItem = MessageMerger.protoMergeImpl(this, other)
    override val descriptor: MessageDescriptor<ListItem>
        get() = Companion.descriptor
    /**
     * Worked out on first access and then cached; this holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ListItem> {
        public val defaultInstance: ListItem by lazy { ListItem() }
        /**
         * Field numbers that match no when branch are collected by readMessage and returned as
         * unknownFields. A field seen twice keeps its last value, so bytes with id "a" and then id
         * "b" decode to id "b".
         */
        override fun decodeWith(u: MessageDecoder): ListItem {
            // The refs let the decode lambda assign values captured from this function, and each
            // starts at the constructor's default.
            val id = Ref.ObjectRef<String>()
            id.element = ""
            val image = Ref.ObjectRef<RenderedAssetAppearance?>()
            image.element = null
            val imageMissingColor = Ref.ObjectRef<String>()
            imageMissingColor.element = ""
            val title = Ref.ObjectRef<LocalizedString?>()
            title.element = null
            val subtitle = Ref.ObjectRef<LocalizedString?>()
            subtitle.element = null
            // The decode block stores each field into its ref as it is read
            val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
                @Suppress("UNCHECKED_CAST")
                when (fieldNumber) {
                    1 -> id.element = fieldValue as String
                    2 -> image.element = fieldValue as RenderedAssetAppearance
                    3 -> imageMissingColor.element = fieldValue as String
                    4 -> title.element = fieldValue as LocalizedString
                    5 -> subtitle.element = fieldValue as LocalizedString
                }
            })
            return ListItem(id.element, image.element, imageMissingColor.element, title.element, subtitle.element, unknownFields)
        }

        /**
         * Built lazily because each FieldDescriptor points back at this property through
         * this::descriptor. The field numbers here must match the branches in decodeWith.
         */
        override val descriptor: MessageDescriptor<ListItem> by lazy {
            MessageDescriptor(
                messageClass = ListItem::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "id",
                        value = ListItem::id
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image",
                        number = 2,
                        type = FieldDescriptor.Type.Message(RenderedAssetAppearance.Companion),
                        jsonName = "image",
                        value = ListItem::image
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_missing_color",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "imageMissingColor",
                        value = ListItem::imageMissingColor
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "title",
                        number = 4,
                        type = FieldDescriptor.Type.Message(LocalizedString.Companion),
                        jsonName = "title",
                        value = ListItem::title
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "subtitle",
                        number = 5,
                        type = FieldDescriptor.Type.Message(LocalizedString.Companion),
                        jsonName = "subtitle",
                        value = ListItem::subtitle
                    )
                )
            )
        }
    }
}
