package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField


/**
 * One pane of the workflow as the server sends it: its node id and the rendering of its kind.
 */
public data class PaneRendering(
    val id: String = "",
    val rendering: Rendering<*>? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): PaneRendering = MessageMerger.merge(this, other)
    override val descriptor: MessageDescriptor<PaneRendering> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }
    val source: SourcePane.Rendering? get() = (rendering as? Rendering.Source)?.value
    val buttonWithWebview: ButtonWithWebviewPane.Rendering? get() = (rendering as? Rendering.ButtonWithWebview)?.value
    val gridSelection: GridSelectionPane.Rendering? get() = (rendering as? Rendering.GridSelection)?.value
    val searchAndSelect: SearchAndSelectPane.Rendering? get() = (rendering as? Rendering.SearchAndSelect)?.value
    val userInput: UserInputPane.Rendering? get() = (rendering as? Rendering.UserInput)?.value
    val userSelection: UserSelectionPane.Rendering? get() = (rendering as? Rendering.UserSelection)?.value
    val buttonList: ButtonListPane.Rendering? get() = (rendering as? Rendering.ButtonList)?.value
    val sink: SinkPane.Rendering? get() = (rendering as? Rendering.Sink)?.value

    sealed class Rendering<V>(value: V) : Message.OneOf<V>(value) {
        class Source(source: SourcePane.Rendering) : Rendering<SourcePane.Rendering>(source)
        class ButtonWithWebview(buttonWithWebview: ButtonWithWebviewPane.Rendering) : Rendering<ButtonWithWebviewPane.Rendering>(buttonWithWebview)
        class GridSelection(gridSelection: GridSelectionPane.Rendering) : Rendering<GridSelectionPane.Rendering>(gridSelection)
        class SearchAndSelect(searchAndSelect: SearchAndSelectPane.Rendering) : Rendering<SearchAndSelectPane.Rendering>(searchAndSelect)
        class UserInput(userInput: UserInputPane.Rendering) : Rendering<UserInputPane.Rendering>(userInput)
        class UserSelection(userSelection: UserSelectionPane.Rendering) : Rendering<UserSelectionPane.Rendering>(userSelection)
        class ButtonList(buttonList: ButtonListPane.Rendering) : Rendering<ButtonListPane.Rendering>(buttonList)
        class Sink(sink: SinkPane.Rendering) : Rendering<SinkPane.Rendering>(sink)
    }

    companion object : Message.Companion<PaneRendering> {
        val defaultInstance: PaneRendering by lazy { PaneRendering() }
        override val descriptor: MessageDescriptor<PaneRendering> by lazy {
            MessageDescriptor(PaneRendering::class, this, listOf(
                FieldDescriptor(this::descriptor, "id", 1, FieldDescriptor.Type.Primitive.String(), PaneRendering::id, jsonName = "id"),
                FieldDescriptor(this::descriptor, "source", 2, FieldDescriptor.Type.Message(SourcePane.Rendering), PaneRendering::source, true, "source"),
                FieldDescriptor(this::descriptor, "button_with_webview", 3, FieldDescriptor.Type.Message(ButtonWithWebviewPane.Rendering), PaneRendering::buttonWithWebview, true, "buttonWithWebview"),
                FieldDescriptor(this::descriptor, "grid_selection", 4, FieldDescriptor.Type.Message(GridSelectionPane.Rendering), PaneRendering::gridSelection, true, "gridSelection"),
                FieldDescriptor(this::descriptor, "search_and_select", 5, FieldDescriptor.Type.Message(SearchAndSelectPane.Rendering), PaneRendering::searchAndSelect, true, "searchAndSelect"),
                FieldDescriptor(this::descriptor, "user_input", 6, FieldDescriptor.Type.Message(UserInputPane.Rendering), PaneRendering::userInput, true, "userInput"),
                FieldDescriptor(this::descriptor, "user_selection", 7, FieldDescriptor.Type.Message(UserSelectionPane.Rendering), PaneRendering::userSelection, true, "userSelection"),
                FieldDescriptor(this::descriptor, "button_list", 8, FieldDescriptor.Type.Message(ButtonListPane.Rendering), PaneRendering::buttonList, true, "buttonList"),
                FieldDescriptor(this::descriptor, "sink", 9, FieldDescriptor.Type.Message(SinkPane.Rendering), PaneRendering::sink, true, "sink")
            ))
        }

        override fun decodeWith(u: MessageDecoder): PaneRendering {
            var id: String = ""
            var rendering: Rendering<*>? = null
            val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                @Suppress("UNCHECKED_CAST")
                when (fieldNumber) {
                    1 -> id = fieldValue as String
                    2 -> rendering = Rendering.Source(fieldValue as SourcePane.Rendering)
                    3 -> rendering = Rendering.ButtonWithWebview(fieldValue as ButtonWithWebviewPane.Rendering)
                    4 -> rendering = Rendering.GridSelection(fieldValue as GridSelectionPane.Rendering)
                    5 -> rendering = Rendering.SearchAndSelect(fieldValue as SearchAndSelectPane.Rendering)
                    6 -> rendering = Rendering.UserInput(fieldValue as UserInputPane.Rendering)
                    7 -> rendering = Rendering.UserSelection(fieldValue as UserSelectionPane.Rendering)
                    8 -> rendering = Rendering.ButtonList(fieldValue as ButtonListPane.Rendering)
                    9 -> rendering = Rendering.Sink(fieldValue as SinkPane.Rendering)
                }
            }
            return PaneRendering(id, rendering, unknownFields)
        }
    }
}
