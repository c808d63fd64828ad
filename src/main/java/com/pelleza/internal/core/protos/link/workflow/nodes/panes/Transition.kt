/*
 * Models the Transition protobuf message, whose style oneof holds either an empty Default message
 * or a RisingTide carrying a list of localized messages. Each class pairs immutable data with a
 * companion that decodes it from a MessageDecoder, and each exposes a descriptor built once by its
 * matching descriptor class. Merging two instances is handed to MessageMerger.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class Transition(
    val style: Style<*>? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    /**
     * Wraps whichever branch was chosen, and being sealed it has only the Default and RisingTide
     * cases; a null style on Transition means that neither was set.
     */
    sealed class Style<V>(value: V) : Message.OneOf<V>(value) {
        class Default(default: Transition.Default) : Style<Transition.Default>(
            default
        )

        class RisingTide(risingTide: Transition.RisingTide) : Style<Transition.RisingTide>(
            risingTide
        )
    }

    /**
     * Yields the Default branch only when style holds it, so a RisingTide style gives null here,
     * and so does a null style.
     */
    val default: Transition.Default?
        get() = (style as? Style.Default)?.value

    val risingTide: Transition.RisingTide?
        get() = (style as? Style.RisingTide)?.value

    override fun plus(other: Message?): Transition = MessageMerger.mergeTransition(this, other)

    override val descriptor: MessageDescriptor<Transition>
        get() = Transition.descriptor
    /**
     * Worked out on first use and then kept, which holds because no field can change after
     * construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<Transition> {
        val defaultInstance: Transition by lazy { Transition() }
        /**
         * The descriptor class is a function object passed as the lazy initializer, so the
         * descriptor is built only on first access.
         */
        override val descriptor: MessageDescriptor<Transition> by lazy(TransitionDescriptor())
        override fun decodeWith(u: MessageDecoder): Transition {
            var style: Style<*>? = null
            // Fields 1 and 2 both write the same style variable, so when both appear the one read
            // last wins, and other field numbers are not matched here.
            val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                    1 -> style = Style.Default(fieldValue as Default)
                    2 -> style = Style.RisingTide(fieldValue as RisingTide)
                }
            }
            return Transition(style, unknownFields)
        }
    }

    data class Default(
        override val unknownFields: Map<Int, UnknownField> = emptyMap(),
    ) : Message {
        override fun plus(other: Message?): Default = MessageMerger.mergeDefault(this, other)

        override val descriptor: MessageDescriptor<Default>
            get() = Default.descriptor
        override val protoSize: Int by lazy { super.protoSize }

        companion object : Message.Companion<Default> {
            val defaultInstance: Default by lazy { Default() }
            override val descriptor: MessageDescriptor<Default> by lazy(DefaultDescriptor())
            override fun decodeWith(u: MessageDecoder): Default {
                // Default declares no fields, so the callback drops every value and only the
                // unknown fields that readMessage returns are kept.
                val unknownFields = u.readMessage(this) { _, _ -> }
                return Default(unknownFields)
            }
        }
    }

    data class RisingTide(
        val messages: List<LocalizedString> = emptyList(),
        override val unknownFields: Map<Int, UnknownField> = emptyMap(),
    ) : Message {
        override fun plus(other: Message?): RisingTide = MessageMerger.mergeRisingTide(this, other)

        override val descriptor: MessageDescriptor<RisingTide>
            get() = RisingTide.descriptor
        override val protoSize: Int by lazy { super.protoSize }

        companion object : Message.Companion<RisingTide> {
            val defaultInstance: RisingTide by lazy { RisingTide() }
            override val descriptor: MessageDescriptor<RisingTide> by lazy(RisingTideDescriptor())
            override fun decodeWith(u: MessageDecoder): RisingTide {
                // The builder is made on the first field 1 value and then reused, so values from
                // repeated occurrences are appended in order; if field 1 never appears, it stays
                // null.
                var messages: ListWithSize.Builder<LocalizedString>? = null
                val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                    when (fieldNumber) {
                        @Suppress("UNCHECKED_CAST")
                        1 -> messages = (messages ?: ListWithSize.Builder()).apply {
                            addAll(fieldValue as Sequence<LocalizedString>)
                        }
                    }
                }
                return RisingTide(ListWithSize.Builder.fixed(messages), unknownFields)
            }
        }
    }
}
