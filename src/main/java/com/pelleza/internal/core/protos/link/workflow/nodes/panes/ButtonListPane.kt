package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField


/**
 * A pane of up to five buttons under a message; the user taps one, or exits.
 */
public data class ButtonListPane(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ButtonListPane = MessageMerger.merge(this, other)
    override val descriptor: MessageDescriptor<ButtonListPane> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    data class Rendering(
        val institution: RenderedInstitution? = null,
        val message: LocalizedString? = null,
        val messageDetail: LocalizedString? = null,
        val buttonOne: ButtonContent? = null,
        val buttonTwo: ButtonContent? = null,
        val buttonThree: ButtonContent? = null,
        val buttonFour: ButtonContent? = null,
        val buttonFive: ButtonContent? = null,
        val disclaimer: LocalizedString? = null,
        val events: Events? = null,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message {
        override operator fun plus(other: Message?): Rendering = MessageMerger.merge(this, other)
        override val descriptor: MessageDescriptor<Rendering> get() = Companion.descriptor
        override val protoSize: Int by lazy { super.protoSize }

        data class Events(
            val onAppear: List<SDKEvent> = emptyList(),
            val onButtonOneTap: SDKEvent? = null,
            val onButtonTwoTap: SDKEvent? = null,
            val onButtonThreeTap: SDKEvent? = null,
            val onButtonFourTap: SDKEvent? = null,
            val onButtonFiveTap: SDKEvent? = null,
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): Events = MessageMerger.merge(this, other)
            override val descriptor: MessageDescriptor<Events> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            companion object : Message.Companion<Events> {
                val defaultInstance: Events by lazy { Events() }
                override val descriptor: MessageDescriptor<Events> by lazy { EventsDescriptor.buttonListPane() }

                override fun decodeWith(u: MessageDecoder): Events {
                    var onAppear: ListWithSize.Builder<SDKEvent>? = null
                    var onButtonOneTap: SDKEvent? = null
                    var onButtonTwoTap: SDKEvent? = null
                    var onButtonThreeTap: SDKEvent? = null
                    var onButtonFourTap: SDKEvent? = null
                    var onButtonFiveTap: SDKEvent? = null
                    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                        @Suppress("UNCHECKED_CAST")
                        when (fieldNumber) {
                            1 -> onAppear = (onAppear ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<SDKEvent> }
                            2 -> onButtonOneTap = fieldValue as SDKEvent
                            3 -> onButtonTwoTap = fieldValue as SDKEvent
                            5 -> onButtonThreeTap = fieldValue as SDKEvent
                            6 -> onButtonFourTap = fieldValue as SDKEvent
                            7 -> onButtonFiveTap = fieldValue as SDKEvent
                        }
                    }
                    return Events(ListWithSize.Builder.fixed(onAppear), onButtonOneTap, onButtonTwoTap, onButtonThreeTap, onButtonFourTap, onButtonFiveTap, unknownFields)
                }
            }
        }

        companion object : Message.Companion<Rendering> {
            val defaultInstance: Rendering by lazy { Rendering() }
            override val descriptor: MessageDescriptor<Rendering> by lazy { RenderingDescriptor.buttonListPane() }

            override fun decodeWith(u: MessageDecoder): Rendering {
                var institution: RenderedInstitution? = null
                var message: LocalizedString? = null
                var messageDetail: LocalizedString? = null
                var buttonOne: ButtonContent? = null
                var buttonTwo: ButtonContent? = null
                var buttonThree: ButtonContent? = null
                var buttonFour: ButtonContent? = null
                var buttonFive: ButtonContent? = null
                var disclaimer: LocalizedString? = null
                var events: Events? = null
                val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                    @Suppress("UNCHECKED_CAST")
                    when (fieldNumber) {
                        2 -> institution = fieldValue as RenderedInstitution
                        6 -> message = fieldValue as LocalizedString
                        7 -> messageDetail = fieldValue as LocalizedString
                        8 -> buttonOne = fieldValue as ButtonContent
                        9 -> buttonTwo = fieldValue as ButtonContent
                        10 -> buttonThree = fieldValue as ButtonContent
                        11 -> buttonFour = fieldValue as ButtonContent
                        12 -> buttonFive = fieldValue as ButtonContent
                        13 -> disclaimer = fieldValue as LocalizedString
                        14 -> events = fieldValue as Events
                    }
                }
                return Rendering(institution, message, messageDetail, buttonOne, buttonTwo, buttonThree, buttonFour, buttonFive, disclaimer, events, unknownFields)
            }
        }
    }

    data class Actions(
        val action: Action<*>? = null,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message {
        override operator fun plus(other: Message?): Actions = MessageMerger.merge(this, other)
        override val descriptor: MessageDescriptor<Actions> get() = Companion.descriptor
        override val protoSize: Int by lazy { super.protoSize }
        val buttonOneTap: ButtonOneTapAction? get() = (action as? Action.ButtonOneTap)?.value
        val buttonTwoTap: ButtonTwoTapAction? get() = (action as? Action.ButtonTwoTap)?.value
        val buttonThreeTap: ButtonThreeTapAction? get() = (action as? Action.ButtonThreeTap)?.value
        val buttonFourTap: ButtonFourTapAction? get() = (action as? Action.ButtonFourTap)?.value
        val buttonFiveTap: ButtonFiveTapAction? get() = (action as? Action.ButtonFiveTap)?.value
        val exit: ExitAction? get() = (action as? Action.Exit)?.value

        sealed class Action<V>(value: V) : Message.OneOf<V>(value) {
            class ButtonOneTap(buttonOneTap: ButtonOneTapAction) : Action<ButtonOneTapAction>(buttonOneTap)
            class ButtonTwoTap(buttonTwoTap: ButtonTwoTapAction) : Action<ButtonTwoTapAction>(buttonTwoTap)
            class ButtonThreeTap(buttonThreeTap: ButtonThreeTapAction) : Action<ButtonThreeTapAction>(buttonThreeTap)
            class ButtonFourTap(buttonFourTap: ButtonFourTapAction) : Action<ButtonFourTapAction>(buttonFourTap)
            class ButtonFiveTap(buttonFiveTap: ButtonFiveTapAction) : Action<ButtonFiveTapAction>(buttonFiveTap)
            class Exit(exit: ExitAction) : Action<ExitAction>(exit)
        }

        data class ButtonOneTapAction(
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): ButtonOneTapAction = MessageMerger.merge(this, other)
            override val descriptor: MessageDescriptor<ButtonOneTapAction> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            companion object : Message.Companion<ButtonOneTapAction> {
                val defaultInstance: ButtonOneTapAction by lazy { ButtonOneTapAction() }
                override val descriptor: MessageDescriptor<ButtonOneTapAction> by lazy { ButtonOneTapActionDescriptor() }

                override fun decodeWith(u: MessageDecoder): ButtonOneTapAction {
                    val unknownFields = u.readMessage(this) { _, _ -> }
                    return ButtonOneTapAction(unknownFields)
                }
            }
        }

        data class ButtonTwoTapAction(
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): ButtonTwoTapAction = MessageMerger.merge(this, other)
            override val descriptor: MessageDescriptor<ButtonTwoTapAction> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            companion object : Message.Companion<ButtonTwoTapAction> {
                val defaultInstance: ButtonTwoTapAction by lazy { ButtonTwoTapAction() }
                override val descriptor: MessageDescriptor<ButtonTwoTapAction> by lazy { ButtonTwoTapActionDescriptor() }

                override fun decodeWith(u: MessageDecoder): ButtonTwoTapAction {
                    val unknownFields = u.readMessage(this) { _, _ -> }
                    return ButtonTwoTapAction(unknownFields)
                }
            }
        }

        data class ButtonThreeTapAction(
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): ButtonThreeTapAction = MessageMerger.merge(this, other)
            override val descriptor: MessageDescriptor<ButtonThreeTapAction> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            companion object : Message.Companion<ButtonThreeTapAction> {
                val defaultInstance: ButtonThreeTapAction by lazy { ButtonThreeTapAction() }
                override val descriptor: MessageDescriptor<ButtonThreeTapAction> by lazy { ButtonThreeTapActionDescriptor() }

                override fun decodeWith(u: MessageDecoder): ButtonThreeTapAction {
                    val unknownFields = u.readMessage(this) { _, _ -> }
                    return ButtonThreeTapAction(unknownFields)
                }
            }
        }

        data class ButtonFourTapAction(
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): ButtonFourTapAction = MessageMerger.merge(this, other)
            override val descriptor: MessageDescriptor<ButtonFourTapAction> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            companion object : Message.Companion<ButtonFourTapAction> {
                val defaultInstance: ButtonFourTapAction by lazy { ButtonFourTapAction() }
                override val descriptor: MessageDescriptor<ButtonFourTapAction> by lazy { ButtonFourTapActionDescriptor() }

                override fun decodeWith(u: MessageDecoder): ButtonFourTapAction {
                    val unknownFields = u.readMessage(this) { _, _ -> }
                    return ButtonFourTapAction(unknownFields)
                }
            }
        }

        data class ButtonFiveTapAction(
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): ButtonFiveTapAction = MessageMerger.merge(this, other)
            override val descriptor: MessageDescriptor<ButtonFiveTapAction> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            companion object : Message.Companion<ButtonFiveTapAction> {
                val defaultInstance: ButtonFiveTapAction by lazy { ButtonFiveTapAction() }
                override val descriptor: MessageDescriptor<ButtonFiveTapAction> by lazy { ButtonFiveTapActionDescriptor() }

                override fun decodeWith(u: MessageDecoder): ButtonFiveTapAction {
                    val unknownFields = u.readMessage(this) { _, _ -> }
                    return ButtonFiveTapAction(unknownFields)
                }
            }
        }

        data class ExitAction(
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): ExitAction = MessageMerger.merge(this, other)
            override val descriptor: MessageDescriptor<ExitAction> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            companion object : Message.Companion<ExitAction> {
                val defaultInstance: ExitAction by lazy { ExitAction() }
                override val descriptor: MessageDescriptor<ExitAction> by lazy { ExitActionDescriptor.buttonListPane() }

                override fun decodeWith(u: MessageDecoder): ExitAction {
                    val unknownFields = u.readMessage(this) { _, _ -> }
                    return ExitAction(unknownFields)
                }
            }
        }

        companion object : Message.Companion<Actions> {
            val defaultInstance: Actions by lazy { Actions() }
            override val descriptor: MessageDescriptor<Actions> by lazy { ActionsDescriptor.buttonListPane() }

            override fun decodeWith(u: MessageDecoder): Actions {
                var action: Action<*>? = null
                val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                    @Suppress("UNCHECKED_CAST")
                    when (fieldNumber) {
                        1 -> action = Action.ButtonOneTap(fieldValue as ButtonOneTapAction)
                        2 -> action = Action.ButtonTwoTap(fieldValue as ButtonTwoTapAction)
                        3 -> action = Action.ButtonThreeTap(fieldValue as ButtonThreeTapAction)
                        4 -> action = Action.ButtonFourTap(fieldValue as ButtonFourTapAction)
                        5 -> action = Action.ButtonFiveTap(fieldValue as ButtonFiveTapAction)
                        6 -> action = Action.Exit(fieldValue as ExitAction)
                    }
                }
                return Actions(action, unknownFields)
            }
        }
    }

    companion object : Message.Companion<ButtonListPane> {
        val defaultInstance: ButtonListPane by lazy { ButtonListPane() }
        override val descriptor: MessageDescriptor<ButtonListPane> by lazy { ButtonListPaneDescriptor() }

        override fun decodeWith(u: MessageDecoder): ButtonListPane {
            val unknownFields = u.readMessage(this) { _, _ -> }
            return ButtonListPane(unknownFields)
        }
    }
}
