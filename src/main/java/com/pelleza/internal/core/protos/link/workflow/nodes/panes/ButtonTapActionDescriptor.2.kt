package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * The single field, number 1, must agree with the branch in ButtonTapAction.decodeWith, which
 * casts its value to Response.
 */
public object ButtonTapActionDescriptor : () -> pbandk.MessageDescriptor<GridSelectionPane.Actions.ButtonTapAction> {
    override fun invoke(): pbandk.MessageDescriptor<GridSelectionPane.Actions.ButtonTapAction> {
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
