/*
 * Defines immutable pbandk messages for a source pane: SourcePane, Rendering and StartAction carry
 * only unknown fields, while Actions holds an optional oneof whose single case, Start, wraps a
 * StartAction. Each companion decodes its type from a MessageDecoder and exposes a descriptor
 * built lazily by a matching factory object, and plus hands merging to MessageMerger.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class SourcePane(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): SourcePane = MessageMerger.merge(this, other)
    override val descriptor: MessageDescriptor<SourcePane>
        get() = Companion.descriptor
    /**
     * Computed on first read, then reused; every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    data class Rendering(
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message {
        override operator fun plus(other: Message?): Rendering = MessageMerger.merge(this, other)
        override val descriptor: MessageDescriptor<Rendering>
            get() = Companion.descriptor
        override val protoSize: Int by lazy { super.protoSize }

        companion object : Message.Companion<Rendering> {
            val defaultInstance: Rendering by lazy { Rendering() }

            override fun decodeWith(u: MessageDecoder): Rendering {
                // No fields are declared, so the callback ignores everything and the map
                // readMessage returns becomes unknownFields.
                val unknownFields = u.readMessage(this) { _, _ -> }
                return Rendering(unknownFields)
            }

            override val descriptor: MessageDescriptor<Rendering> by lazy(RenderingDescriptorFactory)
        }
    }

    data class Actions(
        val action: Action<*>? = null,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message {
        override operator fun plus(other: Message?): Actions = MessageMerger.merge(this, other)
        override val descriptor: MessageDescriptor<Actions>
            get() = Companion.descriptor
        override val protoSize: Int by lazy { super.protoSize }

        /**
         * Yields the wrapped StartAction only when action is a Start; null otherwise, including
         * when no action was decoded.
         */
        val start: StartAction?
            get() = (action as? Action.Start)?.value

        /**
         * Each subclass tags one oneof case with its value; Start is the only case, so action is
         * either null or a Start.
         */
        sealed class Action<V>(value: V) : Message.OneOf<V>(value) {
            class Start(start: StartAction) : Action<StartAction>(start)
        }

        data class StartAction(
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): StartAction = MessageMerger.merge(this, other)
            override val descriptor: MessageDescriptor<StartAction>
                get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            companion object : Message.Companion<StartAction> {
                val defaultInstance: StartAction by lazy { StartAction() }

                override fun decodeWith(u: MessageDecoder): StartAction {
                    // As in Rendering, all decoded input is kept in unknownFields.
                    val unknownFields = u.readMessage(this) { _, _ -> }
                    return StartAction(unknownFields)
                }

                override val descriptor: MessageDescriptor<StartAction> by lazy(StartActionDescriptorFactory)
            }
        }

        companion object : Message.Companion<Actions> {
            val defaultInstance: Actions by lazy { Actions() }

            override fun decodeWith(u: MessageDecoder): Actions {
                // Stays null when field 4 never appears.
                var action: Action<*>? = null
                val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                    // Field 4 is the "start" member of the action oneof.
                    when (fieldNumber) {
                        // A repeated field 4 overwrites the earlier value, so the last occurrence
                        // wins; the cast relies on ActionsDescriptorFactory typing field 4 as
                        // StartAction.
                        4 -> action = Action.Start(fieldValue as StartAction)
                    }
                }
                return Actions(action, unknownFields)
            }

            override val descriptor: MessageDescriptor<Actions> by lazy(ActionsDescriptorFactory)
        }
    }

    companion object : Message.Companion<SourcePane> {
        val defaultInstance: SourcePane by lazy { SourcePane() }

        override fun decodeWith(u: MessageDecoder): SourcePane {
            val unknownFields = u.readMessage(this) { _, _ -> }
            return SourcePane(unknownFields)
        }

        /**
         * lazy runs SourcePaneDescriptorFactory once, on first access, synchronized by default;
         * the nested companions build theirs the same way.
         */
        override val descriptor: MessageDescriptor<SourcePane> by lazy(SourcePaneDescriptorFactory)
    }
}
