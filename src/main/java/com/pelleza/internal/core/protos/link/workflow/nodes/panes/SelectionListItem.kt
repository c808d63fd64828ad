/*
 * Defines an immutable pbandk protobuf message for one entry of a selection list. The companion's
 * descriptor maps field numbers 1 to 5 to properties for encoding and JSON. decodeWith reads a
 * wire message by those same numbers into locals and then builds the instance, carrying whatever
 * the decoder reports as unknown in unknownFields. Instances combine with plus, and
 * defaultInstance holds the all-default value.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class SelectionListItem(
    val id: String = "",
    val title: LocalizedString? = null,
    val subtitle: LocalizedString? = null,
    val detail: LocalizedString? = null,
    val preselected: Boolean = false,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): SelectionListItem = MessageMerger.protoMergeImpl(this, other)

    override val descriptor: MessageDescriptor<SelectionListItem>
        get() = SelectionListItem.descriptor

    /**
     * Computed by the default Message implementation on first read and then reused for this
     * instance.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * Compares all six properties, unknownFields included, so two items whose known fields match
     * but whose unrecognized wire data differs are not equal.
     */
    override fun equals(other: Any?): Boolean =
        other is SelectionListItem &&
            id == other.id &&
            title == other.title &&
            subtitle == other.subtitle &&
            detail == other.detail &&
            preselected == other.preselected &&
            unknownFields == other.unknownFields

    override fun toString(): String = "SelectionListItem(id=$id, title=$title, subtitle=$subtitle, detail=$detail, preselected=$preselected, unknownFields=$unknownFields)"

    companion object : Message.Companion<SelectionListItem> {
        /**
         * Every property is at its default: empty id, null texts and preselected false.
         */
        val defaultInstance: SelectionListItem by lazy { SelectionListItem() }

        /**
         * Built lazily once. The numbers 1 to 5 here must match the branches in decodeWith, or a
         * field would be encoded under one number and read back under another.
         */
        override val descriptor: MessageDescriptor<SelectionListItem> by lazy {
            MessageDescriptor(
                SelectionListItem::class,
                this,
                listOf(
                    FieldDescriptor(
                        this::descriptor,
                        "id",
                        1,
                        FieldDescriptor.Type.Primitive.String(),
                        SelectionListItem::id,
                        jsonName = "id"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "title",
                        2,
                        FieldDescriptor.Type.Message<LocalizedString>(messageCompanion = LocalizedString),
                        SelectionListItem::title,
                        jsonName = "title"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "subtitle",
                        3,
                        FieldDescriptor.Type.Message<LocalizedString>(messageCompanion = LocalizedString),
                        SelectionListItem::subtitle,
                        jsonName = "subtitle"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "detail",
                        4,
                        FieldDescriptor.Type.Message<LocalizedString>(messageCompanion = LocalizedString),
                        SelectionListItem::detail,
                        jsonName = "detail"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "preselected",
                        5,
                        FieldDescriptor.Type.Primitive.Bool(),
                        SelectionListItem::preselected,
                        jsonName = "preselected"
                    )
                )
            )
        }

        override fun decodeWith(u: MessageDecoder): SelectionListItem {
            // The locals start at the same defaults as the constructor, so a field missing from
            // the input decodes to an empty string, null or false.
            var id = ""
            var title: LocalizedString? = null
            var subtitle: LocalizedString? = null
            var detail: LocalizedString? = null
            var preselected = false
            // The callback runs for each recognized field that is read, and whatever readMessage
            // returns is stored as unknownFields.
            val unknownFields =
                u.readMessage(this) { fieldNumber, fieldValue ->
                    when (fieldNumber) {
                        // Each branch overwrites its local, so if a field number appears more than
                        // once, the last value handed over wins. The casts rely on the types
                        // declared in the descriptor above.
                        1 -> id = fieldValue as String
                        2 -> title = fieldValue as LocalizedString
                        3 -> subtitle = fieldValue as LocalizedString
                        4 -> detail = fieldValue as LocalizedString
                        5 -> preselected = fieldValue as Boolean
                    }
                }
            return SelectionListItem(
                id = id,
                title = title,
                subtitle = subtitle,
                detail = detail,
                preselected = preselected,
                unknownFields = unknownFields
            )
        }
    }
}
