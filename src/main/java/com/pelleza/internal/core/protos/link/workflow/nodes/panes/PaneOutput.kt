package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField


/**
 * What the user did on a pane: its node id and the actions of its kind.
 */
public data class PaneOutput(
    val id: String = "",
    val action: Action<*>? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): PaneOutput = MessageMerger.merge(this, other)
    override val descriptor: MessageDescriptor<PaneOutput> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }
    val source: SourcePane.Actions? get() = (action as? Action.Source)?.value
    val buttonWithWebview: ButtonWithWebviewPane.Actions? get() = (action as? Action.ButtonWithWebview)?.value
    val gridSelection: GridSelectionPane.Actions? get() = (action as? Action.GridSelection)?.value
    val searchAndSelect: SearchAndSelectPane.Actions? get() = (action as? Action.SearchAndSelect)?.value
    val userInput: UserInputPane.Actions? get() = (action as? Action.UserInput)?.value
    val userSelection: UserSelectionPane.Actions? get() = (action as? Action.UserSelection)?.value
    val buttonList: ButtonListPane.Actions? get() = (action as? Action.ButtonList)?.value
    val sink: SinkPane.Actions? get() = (action as? Action.Sink)?.value

    sealed class Action<V>(value: V) : Message.OneOf<V>(value) {
        class Source(source: SourcePane.Actions) : Action<SourcePane.Actions>(source)
        class ButtonWithWebview(buttonWithWebview: ButtonWithWebviewPane.Actions) : Action<ButtonWithWebviewPane.Actions>(buttonWithWebview)
        class GridSelection(gridSelection: GridSelectionPane.Actions) : Action<GridSelectionPane.Actions>(gridSelection)
        class SearchAndSelect(searchAndSelect: SearchAndSelectPane.Actions) : Action<SearchAndSelectPane.Actions>(searchAndSelect)
        class UserInput(userInput: UserInputPane.Actions) : Action<UserInputPane.Actions>(userInput)
        class UserSelection(userSelection: UserSelectionPane.Actions) : Action<UserSelectionPane.Actions>(userSelection)
        class ButtonList(buttonList: ButtonListPane.Actions) : Action<ButtonListPane.Actions>(buttonList)
        class Sink(sink: SinkPane.Actions) : Action<SinkPane.Actions>(sink)
    }

    companion object : Message.Companion<PaneOutput> {
        val defaultInstance: PaneOutput by lazy { PaneOutput() }
        override val descriptor: MessageDescriptor<PaneOutput> by lazy {
            MessageDescriptor(PaneOutput::class, this, listOf(
                FieldDescriptor(this::descriptor, "id", 1, FieldDescriptor.Type.Primitive.String(), PaneOutput::id, jsonName = "id"),
                FieldDescriptor(this::descriptor, "source", 2, FieldDescriptor.Type.Message(SourcePane.Actions), PaneOutput::source, true, "source"),
                FieldDescriptor(this::descriptor, "button_with_webview", 3, FieldDescriptor.Type.Message(ButtonWithWebviewPane.Actions), PaneOutput::buttonWithWebview, true, "buttonWithWebview"),
                FieldDescriptor(this::descriptor, "grid_selection", 4, FieldDescriptor.Type.Message(GridSelectionPane.Actions), PaneOutput::gridSelection, true, "gridSelection"),
                FieldDescriptor(this::descriptor, "search_and_select", 5, FieldDescriptor.Type.Message(SearchAndSelectPane.Actions), PaneOutput::searchAndSelect, true, "searchAndSelect"),
                FieldDescriptor(this::descriptor, "user_input", 6, FieldDescriptor.Type.Message(UserInputPane.Actions), PaneOutput::userInput, true, "userInput"),
                FieldDescriptor(this::descriptor, "user_selection", 7, FieldDescriptor.Type.Message(UserSelectionPane.Actions), PaneOutput::userSelection, true, "userSelection"),
                FieldDescriptor(this::descriptor, "button_list", 8, FieldDescriptor.Type.Message(ButtonListPane.Actions), PaneOutput::buttonList, true, "buttonList"),
                FieldDescriptor(this::descriptor, "sink", 9, FieldDescriptor.Type.Message(SinkPane.Actions), PaneOutput::sink, true, "sink")
            ))
        }

        override fun decodeWith(u: MessageDecoder): PaneOutput {
            var id: String = ""
            var action: Action<*>? = null
            val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                @Suppress("UNCHECKED_CAST")
                when (fieldNumber) {
                    1 -> id = fieldValue as String
                    2 -> action = Action.Source(fieldValue as SourcePane.Actions)
                    3 -> action = Action.ButtonWithWebview(fieldValue as ButtonWithWebviewPane.Actions)
                    4 -> action = Action.GridSelection(fieldValue as GridSelectionPane.Actions)
                    5 -> action = Action.SearchAndSelect(fieldValue as SearchAndSelectPane.Actions)
                    6 -> action = Action.UserInput(fieldValue as UserInputPane.Actions)
                    7 -> action = Action.UserSelection(fieldValue as UserSelectionPane.Actions)
                    8 -> action = Action.ButtonList(fieldValue as ButtonListPane.Actions)
                    9 -> action = Action.Sink(fieldValue as SinkPane.Actions)
                }
            }
            return PaneOutput(id, action, unknownFields)
        }
    }
}
