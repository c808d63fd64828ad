package com.pelleza.internal

import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.pelleza.internal.core.plaidstyleutils.PlaidTitle
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonContent
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPane
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithWebviewPane
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.LocalizedString
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.PaneOutput
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.PaneRendering
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.SearchAndSelectPane
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePane
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputType
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPane
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPane

/**
 * Builds the views of the pane in [state]: a PlaidTitle for its header, then its inputs, choices and
 * buttons; a tap hands the pane's output to the state. No pane (waiting for the server) gives a
 * hidden view, so the progress bar shows.
 */
class ViewRenderer(private val state: LinkPresenter.PresenterState) {

    private lateinit var column: LinearLayout

    fun render(parent: ViewGroup): RenderedView {
        val context = parent.context
        column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val pane = state.pane
        if (pane == null) {
            column.visibility = View.GONE
            return RenderedView(column)
        }
        pane.userInput?.let { userInput(pane, it) }
        pane.userSelection?.let { userSelection(pane, it) }
        pane.buttonList?.let { buttonList(pane, it) }
        pane.buttonWithWebview?.let { buttonWithWebview(pane, it) }
        pane.gridSelection?.let { gridSelection(pane, it) }
        pane.searchAndSelect?.let { searchAndSelect(pane, it) }
        pane.source?.let { button(null) { output(pane, PaneOutput.Action.Source(SourcePane.Actions(SourcePane.Actions.Action.Start(SourcePane.Actions.StartAction())))) } }
        return RenderedView(ScrollView(context).apply { addView(column) })
    }

    private fun userInput(pane: PaneRendering, rendering: UserInputPane.Rendering) {
        title(rendering.header, rendering.institution?.name)
        val inputs = rendering.prompts.map { prompt ->
            label(prompt.text)
            val input = prompt.input
            val field = EditText(column.context).apply {
                hint = text(input?.placeholder ?: input?.label)
                inputType = when {
                    input?.secure == true || input?.type == TextInputType.PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    input?.type == TextInputType.NUMBER -> InputType.TYPE_CLASS_NUMBER
                    else -> InputType.TYPE_CLASS_TEXT
                }
            }
            column.addView(field)
            (input?.id ?: "") to field
        }
        button(rendering.button) {
            val responses = inputs.map { (id, field) -> UserInputPane.Actions.SubmitAction.Response(id, field.text.toString()) }
            output(pane, PaneOutput.Action.UserInput(UserInputPane.Actions(UserInputPane.Actions.Action.Submit(UserInputPane.Actions.SubmitAction(responses)))))
        }
        rendering.secondaryButton?.let {
            button(it) { output(pane, PaneOutput.Action.UserInput(UserInputPane.Actions(UserInputPane.Actions.Action.SecondaryButtonTap(UserInputPane.Actions.SecondaryButtonTapAction())))) }
        }
    }

    private fun userSelection(pane: PaneRendering, rendering: UserSelectionPane.Rendering) {
        title(rendering.header, rendering.institution?.name)
        val choices = rendering.selections.map { selection ->
            label(selection.prompt)
            selection.id to selection.responses.map { item ->
                item.id to CheckBox(column.context).apply {
                    text = text(item.title)
                    isChecked = item.preselected
                    column.addView(this)
                }
            }
        }
        button(rendering.button) {
            val responses = choices.map { (id, boxes) ->
                UserSelectionPane.Actions.SubmitAction.Response(boxes.filter { it.second.isChecked }.map { it.first }, id)
            }
            output(pane, PaneOutput.Action.UserSelection(UserSelectionPane.Actions(UserSelectionPane.Actions.Action.Submit(UserSelectionPane.Actions.SubmitAction(responses)))))
        }
    }

    private fun buttonList(pane: PaneRendering, rendering: ButtonListPane.Rendering) {
        title(rendering.message, rendering.institution?.name)
        label(rendering.messageDetail)
        val taps = listOf<Pair<ButtonContent?, () -> ButtonListPane.Actions.Action<*>>>(
            rendering.buttonOne to { ButtonListPane.Actions.Action.ButtonOneTap(ButtonListPane.Actions.ButtonOneTapAction()) },
            rendering.buttonTwo to { ButtonListPane.Actions.Action.ButtonTwoTap(ButtonListPane.Actions.ButtonTwoTapAction()) },
            rendering.buttonThree to { ButtonListPane.Actions.Action.ButtonThreeTap(ButtonListPane.Actions.ButtonThreeTapAction()) },
            rendering.buttonFour to { ButtonListPane.Actions.Action.ButtonFourTap(ButtonListPane.Actions.ButtonFourTapAction()) },
            rendering.buttonFive to { ButtonListPane.Actions.Action.ButtonFiveTap(ButtonListPane.Actions.ButtonFiveTapAction()) }
        )
        for ((content, action) in taps) {
            if (content != null) button(content) { output(pane, PaneOutput.Action.ButtonList(ButtonListPane.Actions(action()))) }
        }
        label(rendering.disclaimer)
    }

    private fun buttonWithWebview(pane: PaneRendering, rendering: ButtonWithWebviewPane.Rendering) {
        title(rendering.header, null)
        val web = WebView(column.context)
        rendering.url?.let { web.loadUrl(it) }
        rendering.inlineHtml?.let { web.loadDataWithBaseURL(null, it, "text/html", "utf-8", null) }
        column.addView(web, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        button(rendering.button) {
            output(pane, PaneOutput.Action.ButtonWithWebview(ButtonWithWebviewPane.Actions(ButtonWithWebviewPane.Actions.Action.ButtonTap(ButtonWithWebviewPane.Actions.ButtonTapAction()))))
        }
    }

    private fun gridSelection(pane: PaneRendering, rendering: GridSelectionPane.Rendering) {
        title(rendering.header, rendering.institution?.name)
        label(rendering.selection?.prompt)
        for (item in rendering.selection?.items.orEmpty()) {
            button(null, item.id) {
                val tap = GridSelectionPane.Actions.ButtonTapAction(GridSelectionPane.Actions.ButtonTapAction.Response(item.id))
                output(pane, PaneOutput.Action.GridSelection(GridSelectionPane.Actions(GridSelectionPane.Actions.Action.Submit(tap))))
            }
        }
    }

    private fun searchAndSelect(pane: PaneRendering, rendering: SearchAndSelectPane.Rendering) {
        title(rendering.title, null)
        for (item in rendering.initialItems) {
            button(null, text(item.title)) {
                val submit = SearchAndSelectPane.Actions.SubmitAction(item.id)
                output(pane, PaneOutput.Action.SearchAndSelect(SearchAndSelectPane.Actions(SearchAndSelectPane.Actions.Action.Submit(submit))))
            }
        }
    }

    private fun output(pane: PaneRendering, action: PaneOutput.Action<*>) = state.submit(PaneOutput(pane.id, action))

    private fun title(title: LocalizedString?, subtitle: LocalizedString?) {
        column.addView(PlaidTitle(column.context).apply {
            setTitle(text(title))
            setSubtitle(text(subtitle))
        })
    }

    private fun label(text: LocalizedString?) {
        if (text != null) column.addView(TextView(column.context).apply { this.text = text(text) })
    }

    private fun button(content: ButtonContent?, fallback: String = "Continue", onTap: () -> Unit) {
        column.addView(Button(column.context).apply {
            text = content?.title?.let { text(it) } ?: fallback
            setOnClickListener { onTap() }
        })
    }

    private fun text(text: LocalizedString?): String = text?.translation ?: text?.key ?: ""
}
