/*
 * Models a modal as a protobuf message with a title and body text as LocalizedString and up to two
 * ButtonContent buttons, all optional. decodeWith copies each known field from the decoder into a
 * local variable, keeps unmatched numbers as unknownFields, and then builds the instance. plus
 * hands merging to MessageMerger, and the descriptor comes lazily from ModalDescriptorFactory.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class Modal(
    val title: LocalizedString? = null,
    val content: LocalizedString? = null,
    val button: ButtonContent? = null,
    val secondaryButton: ButtonContent? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    override operator fun plus(other: Message?): Modal =
        MessageMerger.merge(this, other)

    override val descriptor: MessageDescriptor<Modal> get() = Companion.descriptor

    override val protoSize: Int by lazy { super.protoSize }

    companion object Companion: Message.Companion<Modal> {
        override fun decodeWith(u: MessageDecoder): Modal {
            var title: LocalizedString? = null
            var content: LocalizedString? = null
            var button: ButtonContent? = null
            var secondaryButton: ButtonContent? = null
            // The lambda assigns rather than merges, so a field number seen twice keeps only the
            // value handed over last.
            val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                    1 -> title = fieldValue as LocalizedString
                    2 -> content = fieldValue as LocalizedString
                    3 -> button = fieldValue as ButtonContent
                    4 -> secondaryButton = fieldValue as ButtonContent
                }
            }
            return Modal(
                title = title,
                content = content,
                button = button,
                secondaryButton = secondaryButton,
                unknownFields = unknownFields
            )
        }

        override val descriptor: MessageDescriptor<Modal> by
            lazy(ModalDescriptorFactory)
        /**
         * Every field is null and unknownFields is empty.
         */
        val defaultInstance: Modal by
            lazy { Modal() }
    }

}
