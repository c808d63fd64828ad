/*
 * Defines an immutable protobuf message on the pbandk runtime holding optional LocalizedString
 * text (field 1) and an optional LocalAction (field 2). The companion's decodeWith collects values
 * through a per-field callback and builds the instance once reading ends. The lazy descriptor
 * declares the same field numbers, types and accessors for the generic pbandk code. Merging
 * through plus is delegated to MessageMerger.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class HyperlinkContent(
    val text: LocalizedString? = null,
    val action: LocalAction? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): HyperlinkContent = MessageMerger.mergeHyperlinkContent(this, other)
    override val descriptor: MessageDescriptor<HyperlinkContent> get() = Companion.descriptor
    /**
     * Cached once per instance, which holds because no property can change after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : Message.Companion<HyperlinkContent> {
        val defaultInstance: HyperlinkContent by lazy { HyperlinkContent() }

        override fun decodeWith(u: MessageDecoder): HyperlinkContent {
            // Both fields stay null when they are absent from the input, matching the constructor
            // defaults.
            var text_assign: LocalizedString? = null
            var action_assign: LocalAction? = null

            // Collects the known fields; everything else comes back as unknown fields
            val unknownFields = u.readMessage(HyperlinkContent.Companion) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                    // These numbers must match the descriptor entries below. A repeated field
                    // number overwrites the earlier value.
                    1 -> text_assign = fieldValue as LocalizedString
                    2 -> action_assign = fieldValue as LocalAction
                }
            }

            return HyperlinkContent(text_assign, action_assign, unknownFields)
        }

        /**
         * Because it is lazy, the descriptor is built only on first use; it refers back to this
         * companion and to the LocalizedString and LocalAction companions.
         */
        override val descriptor: MessageDescriptor<HyperlinkContent> by lazy {
            MessageDescriptor(
                HyperlinkContent::class,
                HyperlinkContent.Companion,
                listOf(
                    FieldDescriptor(
                        HyperlinkContent.Companion::descriptor,
                        "text",
                        1,
                        FieldDescriptor.Type.Message(LocalizedString.Companion),
                        HyperlinkContent::text,
                        jsonName = "text"
                    ),
                    FieldDescriptor(
                        HyperlinkContent.Companion::descriptor,
                        "action",
                        2,
                        FieldDescriptor.Type.Message(LocalAction.Companion),
                        HyperlinkContent::action,
                        jsonName = "action"
                    )
                )
            )
        }
    }
}
