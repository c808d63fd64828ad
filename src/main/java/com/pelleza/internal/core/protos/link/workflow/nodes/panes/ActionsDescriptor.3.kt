package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Both fields are oneof members. Each value is read through the submit or exit getter, which
 * returns null unless action holds that case, so at most one of them is present in the encoded
 * message.
 */
public object ActionsDescriptor : () -> pbandk.MessageDescriptor<GridSelectionPane.Actions> {
    override fun invoke(): pbandk.MessageDescriptor<GridSelectionPane.Actions> {
        return pbandk.MessageDescriptor(
            messageCompanion = GridSelectionPane.Actions,
            messageClass = GridSelectionPane.Actions::class,
            fields = listOf<pbandk.FieldDescriptor<GridSelectionPane.Actions, *>>(
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Actions.Companion::descriptor,
                    name = "submit",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ButtonTapAction),
                    jsonName = "submit",
                    value = GridSelectionPane.Actions::submit,
                    oneofMember = true
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Actions.Companion::descriptor,
                    name = "exit",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ExitAction),
                    jsonName = "exit",
                    value = GridSelectionPane.Actions::exit,
                    oneofMember = true
                )
            )
        )
    }
}
