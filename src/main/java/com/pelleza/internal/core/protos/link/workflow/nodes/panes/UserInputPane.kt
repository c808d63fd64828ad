package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField


/**
 * A pane of text prompts; the user submits what was typed, one response per input id.
 */
public data class UserInputPane(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): UserInputPane = MessageMerger.merge(this, other)
    override val descriptor: MessageDescriptor<UserInputPane> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    data class Rendering(
        val institution: RenderedInstitution? = null,
        val headerAsset: RenderedAssetAppearance? = null,
        val header: LocalizedString? = null,
        val prompts: List<Prompt> = emptyList(),
        val buttonDisclaimer: HyperlinkContent? = null,
        val button: ButtonContent? = null,
        val secondaryButton: ButtonContent? = null,
        val events: Events? = null,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message {
        override operator fun plus(other: Message?): Rendering = MessageMerger.merge(this, other)
        override val descriptor: MessageDescriptor<Rendering> get() = Companion.descriptor
        override val protoSize: Int by lazy { super.protoSize }

        data class Prompt(
            val text: LocalizedString? = null,
            val input: TextInput? = null,
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): Prompt = MessageMerger.merge(this, other)
            override val descriptor: MessageDescriptor<Prompt> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            companion object : Message.Companion<Prompt> {
                val defaultInstance: Prompt by lazy { Prompt() }
                override val descriptor: MessageDescriptor<Prompt> by lazy { RenderingPromptDescriptor.instance() }

                override fun decodeWith(u: MessageDecoder): Prompt {
                    var text: LocalizedString? = null
                    var input: TextInput? = null
                    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                        @Suppress("UNCHECKED_CAST")
                        when (fieldNumber) {
                            1 -> text = fieldValue as LocalizedString
                            2 -> input = fieldValue as TextInput
                        }
                    }
                    return Prompt(text, input, unknownFields)
                }
            }
        }

        data class Events(
            val onAppear: List<SDKEvent> = emptyList(),
            val onSubmitTap: SDKEvent? = null,
            val onSecondaryButtonTap: SDKEvent? = null,
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): Events = MessageMerger.merge(this, other)
            override val descriptor: MessageDescriptor<Events> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            companion object : Message.Companion<Events> {
                val defaultInstance: Events by lazy { Events() }
                override val descriptor: MessageDescriptor<Events> by lazy { RenderingEventsDescriptor.userInputPane() }

                override fun decodeWith(u: MessageDecoder): Events {
                    var onAppear: ListWithSize.Builder<SDKEvent>? = null
                    var onSubmitTap: SDKEvent? = null
                    var onSecondaryButtonTap: SDKEvent? = null
                    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                        @Suppress("UNCHECKED_CAST")
                        when (fieldNumber) {
                            1 -> onAppear = (onAppear ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<SDKEvent> }
                            2 -> onSubmitTap = fieldValue as SDKEvent
                            3 -> onSecondaryButtonTap = fieldValue as SDKEvent
                        }
                    }
                    return Events(ListWithSize.Builder.fixed(onAppear), onSubmitTap, onSecondaryButtonTap, unknownFields)
                }
            }
        }

        companion object : Message.Companion<Rendering> {
            val defaultInstance: Rendering by lazy { Rendering() }
            override val descriptor: MessageDescriptor<Rendering> by lazy { RenderingDescriptor.userInputPane() }

            override fun decodeWith(u: MessageDecoder): Rendering {
                var institution: RenderedInstitution? = null
                var headerAsset: RenderedAssetAppearance? = null
                var header: LocalizedString? = null
                var prompts: ListWithSize.Builder<Prompt>? = null
                var buttonDisclaimer: HyperlinkContent? = null
                var button: ButtonContent? = null
                var secondaryButton: ButtonContent? = null
                var events: Events? = null
                val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                    @Suppress("UNCHECKED_CAST")
                    when (fieldNumber) {
                        2 -> institution = fieldValue as RenderedInstitution
                        4 -> headerAsset = fieldValue as RenderedAssetAppearance
                        5 -> header = fieldValue as LocalizedString
                        6 -> prompts = (prompts ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<Prompt> }
                        7 -> buttonDisclaimer = fieldValue as HyperlinkContent
                        8 -> button = fieldValue as ButtonContent
                        9 -> secondaryButton = fieldValue as ButtonContent
                        10 -> events = fieldValue as Events
                    }
                }
                return Rendering(institution, headerAsset, header, ListWithSize.Builder.fixed(prompts), buttonDisclaimer, button, secondaryButton, events, unknownFields)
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
        val submit: SubmitAction? get() = (action as? Action.Submit)?.value
        val exit: ExitAction? get() = (action as? Action.Exit)?.value
        val buttonDisclaimerTap: ButtonDisclaimerTapAction? get() = (action as? Action.ButtonDisclaimerTap)?.value
        val secondaryButtonTap: SecondaryButtonTapAction? get() = (action as? Action.SecondaryButtonTap)?.value

        sealed class Action<V>(value: V) : Message.OneOf<V>(value) {
            class Submit(submit: SubmitAction) : Action<SubmitAction>(submit)
            class Exit(exit: ExitAction) : Action<ExitAction>(exit)
            class ButtonDisclaimerTap(buttonDisclaimerTap: ButtonDisclaimerTapAction) : Action<ButtonDisclaimerTapAction>(buttonDisclaimerTap)
            class SecondaryButtonTap(secondaryButtonTap: SecondaryButtonTapAction) : Action<SecondaryButtonTapAction>(secondaryButtonTap)
        }

        data class SubmitAction(
            val responses: List<Response> = emptyList(),
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): SubmitAction = MessageMerger.merge(this, other)
            override val descriptor: MessageDescriptor<SubmitAction> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            data class Response(
                val inputId: String = "",
                val value: String = "",
                override val unknownFields: Map<Int, UnknownField> = emptyMap()
            ) : Message {
                override operator fun plus(other: Message?): Response = MessageMerger.merge(this, other)
                override val descriptor: MessageDescriptor<Response> get() = Companion.descriptor
                override val protoSize: Int by lazy { super.protoSize }

                companion object : Message.Companion<Response> {
                    val defaultInstance: Response by lazy { Response() }
                    override val descriptor: MessageDescriptor<Response> by lazy { SubmitActionResponseDescriptor.instance() }

                    override fun decodeWith(u: MessageDecoder): Response {
                        var inputId: String = ""
                        var value: String = ""
                        val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                            @Suppress("UNCHECKED_CAST")
                            when (fieldNumber) {
                                1 -> inputId = fieldValue as String
                                2 -> value = fieldValue as String
                            }
                        }
                        return Response(inputId, value, unknownFields)
                    }
                }
            }

            companion object : Message.Companion<SubmitAction> {
                val defaultInstance: SubmitAction by lazy { SubmitAction() }
                override val descriptor: MessageDescriptor<SubmitAction> by lazy { SubmitActionDescriptor.userInputPane() }

                override fun decodeWith(u: MessageDecoder): SubmitAction {
                    var responses: ListWithSize.Builder<Response>? = null
                    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                        @Suppress("UNCHECKED_CAST")
                        when (fieldNumber) {
                            1 -> responses = (responses ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<Response> }
                        }
                    }
                    return SubmitAction(ListWithSize.Builder.fixed(responses), unknownFields)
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
                override val descriptor: MessageDescriptor<ExitAction> by lazy { ExitActionDescriptor.userInputPane() }

                override fun decodeWith(u: MessageDecoder): ExitAction {
                    val unknownFields = u.readMessage(this) { _, _ -> }
                    return ExitAction(unknownFields)
                }
            }
        }

        data class ButtonDisclaimerTapAction(
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): ButtonDisclaimerTapAction = MessageMerger.merge(this, other)
            override val descriptor: MessageDescriptor<ButtonDisclaimerTapAction> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            companion object : Message.Companion<ButtonDisclaimerTapAction> {
                val defaultInstance: ButtonDisclaimerTapAction by lazy { ButtonDisclaimerTapAction() }
                override val descriptor: MessageDescriptor<ButtonDisclaimerTapAction> by lazy { ButtonDisclaimerTapActionDescriptor.userInputPane() }

                override fun decodeWith(u: MessageDecoder): ButtonDisclaimerTapAction {
                    val unknownFields = u.readMessage(this) { _, _ -> }
                    return ButtonDisclaimerTapAction(unknownFields)
                }
            }
        }

        data class SecondaryButtonTapAction(
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): SecondaryButtonTapAction = MessageMerger.merge(this, other)
            override val descriptor: MessageDescriptor<SecondaryButtonTapAction> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            companion object : Message.Companion<SecondaryButtonTapAction> {
                val defaultInstance: SecondaryButtonTapAction by lazy { SecondaryButtonTapAction() }
                override val descriptor: MessageDescriptor<SecondaryButtonTapAction> by lazy { SecondaryButtonTapActionDescriptor.userInputPane() }

                override fun decodeWith(u: MessageDecoder): SecondaryButtonTapAction {
                    val unknownFields = u.readMessage(this) { _, _ -> }
                    return SecondaryButtonTapAction(unknownFields)
                }
            }
        }

        companion object : Message.Companion<Actions> {
            val defaultInstance: Actions by lazy { Actions() }
            override val descriptor: MessageDescriptor<Actions> by lazy { ActionsDescriptor.userInputPane() }

            override fun decodeWith(u: MessageDecoder): Actions {
                var action: Action<*>? = null
                val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                    @Suppress("UNCHECKED_CAST")
                    when (fieldNumber) {
                        1 -> action = Action.Submit(fieldValue as SubmitAction)
                        2 -> action = Action.Exit(fieldValue as ExitAction)
                        3 -> action = Action.ButtonDisclaimerTap(fieldValue as ButtonDisclaimerTapAction)
                        4 -> action = Action.SecondaryButtonTap(fieldValue as SecondaryButtonTapAction)
                    }
                }
                return Actions(action, unknownFields)
            }
        }
    }

    companion object : Message.Companion<UserInputPane> {
        val defaultInstance: UserInputPane by lazy { UserInputPane() }
        override val descriptor: MessageDescriptor<UserInputPane> by lazy { UserInputPaneDescriptor.instance() }

        override fun decodeWith(u: MessageDecoder): UserInputPane {
            val unknownFields = u.readMessage(this) { _, _ -> }
            return UserInputPane(unknownFields)
        }
    }
}
