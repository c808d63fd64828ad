package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField


/**
 * A pane of lists to choose from; the user submits the chosen item ids of each list.
 */
public data class UserSelectionPane(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): UserSelectionPane = MessageMerger.merge(this, other)
    override val descriptor: MessageDescriptor<UserSelectionPane> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    data class Rendering(
        val institution: RenderedInstitution? = null,
        val headerAsset: RenderedAssetAppearance? = null,
        val header: LocalizedString? = null,
        val selections: List<Selection> = emptyList(),
        val button: ButtonContent? = null,
        val secondaryButton: ButtonContent? = null,
        val events: Events? = null,
        val unselectConfirmationModal: Modal? = null,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message {
        override operator fun plus(other: Message?): Rendering = MessageMerger.merge(this, other)
        override val descriptor: MessageDescriptor<Rendering> get() = Companion.descriptor
        override val protoSize: Int by lazy { super.protoSize }

        data class Selection(
            val prompt: LocalizedString? = null,
            val responses: List<SelectionListItem> = emptyList(),
            val behavior: SelectionListBehavior = SelectionListBehavior.fromValue(0),
            val id: String = "",
            val attributedPrompt: AttributedLocalizedString? = null,
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): Selection = MessageMerger.merge(this, other)
            override val descriptor: MessageDescriptor<Selection> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            companion object : Message.Companion<Selection> {
                val defaultInstance: Selection by lazy { Selection() }
                override val descriptor: MessageDescriptor<Selection> by lazy { RenderingSelectionDescriptor.instance() }

                override fun decodeWith(u: MessageDecoder): Selection {
                    var prompt: LocalizedString? = null
                    var responses: ListWithSize.Builder<SelectionListItem>? = null
                    var behavior: SelectionListBehavior = SelectionListBehavior.fromValue(0)
                    var id: String = ""
                    var attributedPrompt: AttributedLocalizedString? = null
                    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                        @Suppress("UNCHECKED_CAST")
                        when (fieldNumber) {
                            1 -> prompt = fieldValue as LocalizedString
                            2 -> responses = (responses ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<SelectionListItem> }
                            3 -> behavior = fieldValue as SelectionListBehavior
                            4 -> id = fieldValue as String
                            5 -> attributedPrompt = fieldValue as AttributedLocalizedString
                        }
                    }
                    return Selection(prompt, ListWithSize.Builder.fixed(responses), behavior, id, attributedPrompt, unknownFields)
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
                override val descriptor: MessageDescriptor<Events> by lazy { RenderingEventsDescriptor.userSelectionPane() }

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
            override val descriptor: MessageDescriptor<Rendering> by lazy { RenderingDescriptor.userSelectionPane() }

            override fun decodeWith(u: MessageDecoder): Rendering {
                var institution: RenderedInstitution? = null
                var headerAsset: RenderedAssetAppearance? = null
                var header: LocalizedString? = null
                var selections: ListWithSize.Builder<Selection>? = null
                var button: ButtonContent? = null
                var secondaryButton: ButtonContent? = null
                var events: Events? = null
                var unselectConfirmationModal: Modal? = null
                val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                    @Suppress("UNCHECKED_CAST")
                    when (fieldNumber) {
                        2 -> institution = fieldValue as RenderedInstitution
                        4 -> headerAsset = fieldValue as RenderedAssetAppearance
                        5 -> header = fieldValue as LocalizedString
                        6 -> selections = (selections ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<Selection> }
                        7 -> button = fieldValue as ButtonContent
                        8 -> secondaryButton = fieldValue as ButtonContent
                        9 -> events = fieldValue as Events
                        11 -> unselectConfirmationModal = fieldValue as Modal
                    }
                }
                return Rendering(institution, headerAsset, header, ListWithSize.Builder.fixed(selections), button, secondaryButton, events, unselectConfirmationModal, unknownFields)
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
        val secondaryButtonTap: SecondaryButtonTapAction? get() = (action as? Action.SecondaryButtonTap)?.value

        sealed class Action<V>(value: V) : Message.OneOf<V>(value) {
            class Submit(submit: SubmitAction) : Action<SubmitAction>(submit)
            class Exit(exit: ExitAction) : Action<ExitAction>(exit)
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
                val responseIds: List<String> = emptyList(),
                val selectionId: String = "",
                override val unknownFields: Map<Int, UnknownField> = emptyMap()
            ) : Message {
                override operator fun plus(other: Message?): Response = MessageMerger.merge(this, other)
                override val descriptor: MessageDescriptor<Response> get() = Companion.descriptor
                override val protoSize: Int by lazy { super.protoSize }

                companion object : Message.Companion<Response> {
                    val defaultInstance: Response by lazy { Response() }
                    override val descriptor: MessageDescriptor<Response> by lazy { SubmitResponseDescriptor.instance() }

                    override fun decodeWith(u: MessageDecoder): Response {
                        var responseIds: ListWithSize.Builder<String>? = null
                        var selectionId: String = ""
                        val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                            @Suppress("UNCHECKED_CAST")
                            when (fieldNumber) {
                                1 -> responseIds = (responseIds ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<String> }
                                2 -> selectionId = fieldValue as String
                            }
                        }
                        return Response(ListWithSize.Builder.fixed(responseIds), selectionId, unknownFields)
                    }
                }
            }

            companion object : Message.Companion<SubmitAction> {
                val defaultInstance: SubmitAction by lazy { SubmitAction() }
                override val descriptor: MessageDescriptor<SubmitAction> by lazy { SubmitActionDescriptor.userSelectionPane() }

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
                override val descriptor: MessageDescriptor<ExitAction> by lazy { ExitActionDescriptor.userSelectionPane() }

                override fun decodeWith(u: MessageDecoder): ExitAction {
                    val unknownFields = u.readMessage(this) { _, _ -> }
                    return ExitAction(unknownFields)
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
                override val descriptor: MessageDescriptor<SecondaryButtonTapAction> by lazy { SecondaryButtonTapActionDescriptor.userSelectionPane() }

                override fun decodeWith(u: MessageDecoder): SecondaryButtonTapAction {
                    val unknownFields = u.readMessage(this) { _, _ -> }
                    return SecondaryButtonTapAction(unknownFields)
                }
            }
        }

        companion object : Message.Companion<Actions> {
            val defaultInstance: Actions by lazy { Actions() }
            override val descriptor: MessageDescriptor<Actions> by lazy { ActionsDescriptor.userSelectionPane() }

            override fun decodeWith(u: MessageDecoder): Actions {
                var action: Action<*>? = null
                val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                    @Suppress("UNCHECKED_CAST")
                    when (fieldNumber) {
                        1 -> action = Action.Submit(fieldValue as SubmitAction)
                        2 -> action = Action.Exit(fieldValue as ExitAction)
                        3 -> action = Action.SecondaryButtonTap(fieldValue as SecondaryButtonTapAction)
                    }
                }
                return Actions(action, unknownFields)
            }
        }
    }

    companion object : Message.Companion<UserSelectionPane> {
        val defaultInstance: UserSelectionPane by lazy { UserSelectionPane() }
        override val descriptor: MessageDescriptor<UserSelectionPane> by lazy { UserSelectionPaneDescriptor.instance() }

        override fun decodeWith(u: MessageDecoder): UserSelectionPane {
            val unknownFields = u.readMessage(this) { _, _ -> }
            return UserSelectionPane(unknownFields)
        }
    }
}
