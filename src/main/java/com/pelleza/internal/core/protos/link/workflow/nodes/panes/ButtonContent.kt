package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField


/**
 * A button of a pane: the text it shows.
 */
public data class ButtonContent(
    val title: LocalizedString? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ButtonContent = MessageMerger.merge(this, other)
    override val descriptor: MessageDescriptor<ButtonContent> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ButtonContent> {
        val defaultInstance: ButtonContent by lazy { ButtonContent() }
        override val descriptor: MessageDescriptor<ButtonContent> by lazy {
            MessageDescriptor(ButtonContent::class, this, listOf(
                FieldDescriptor(this::descriptor, "title", 1, FieldDescriptor.Type.Message(LocalizedString), ButtonContent::title, jsonName = "title")
            ))
        }

        override fun decodeWith(u: MessageDecoder): ButtonContent {
            var title: LocalizedString? = null
            val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                @Suppress("UNCHECKED_CAST")
                when (fieldNumber) {
                    1 -> title = fieldValue as LocalizedString
                }
            }
            return ButtonContent(title, unknownFields)
        }
    }
}
