package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Declares no fields, so anything an ExitAction receives is kept in unknownFields.
 */
public object ExitActionDescriptor : () -> pbandk.MessageDescriptor<GridSelectionPane.Actions.ExitAction> {
    override fun invoke(): pbandk.MessageDescriptor<GridSelectionPane.Actions.ExitAction> {
        return pbandk.MessageDescriptor(
            messageCompanion = GridSelectionPane.Actions.ExitAction,
            messageClass = GridSelectionPane.Actions.ExitAction::class,
            fields = listOf<pbandk.FieldDescriptor<GridSelectionPane.Actions.ExitAction, *>>(
            )
        )
    }
}
