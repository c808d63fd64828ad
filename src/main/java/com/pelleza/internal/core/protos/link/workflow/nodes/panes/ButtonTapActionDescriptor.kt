/*
 * Builds pbandk descriptors for ButtonTapAction in two panes. The webview pane's version declares
 * no fields. The grid selection pane's version declares one message field, so only that type can
 * carry data when encoded or decoded.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Descriptors of the message of this name in each pane, one function a pane.
 */
public object ButtonTapActionDescriptor {
    fun buttonWithWebviewPane(): pbandk.MessageDescriptor<ButtonWithWebviewPane.Actions.ButtonTapAction> = pbandk.MessageDescriptor(
        messageClass = ButtonWithWebviewPane.Actions.ButtonTapAction::class,
        messageCompanion = ButtonWithWebviewPane.Actions.ButtonTapAction.Companion,
        fields = listOf()
    )

    fun gridSelectionPane(): pbandk.MessageDescriptor<GridSelectionPane.Actions.ButtonTapAction> {
        return pbandk.MessageDescriptor(
            messageCompanion = GridSelectionPane.Actions.ButtonTapAction,
            messageClass = GridSelectionPane.Actions.ButtonTapAction::class,
            fields = listOf<pbandk.FieldDescriptor<GridSelectionPane.Actions.ButtonTapAction, *>>(
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Actions.ButtonTapAction.Companion::descriptor,
                    name = "response",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ButtonTapAction.Response),
                    jsonName = "response",
                    value = GridSelectionPane.Actions.ButtonTapAction::response
                )
            )
        )
    }
}
