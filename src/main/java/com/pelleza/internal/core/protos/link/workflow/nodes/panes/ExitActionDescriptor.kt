package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

@Suppress("INACCESSIBLE_TYPE")
public object ExitActionDescriptor : () -> MessageDescriptor<ButtonListPane.Actions.ExitAction> {
    /**
     * An empty message, so setting exit in Actions is the whole signal and adds no payload.
     */
    public override operator fun invoke(): MessageDescriptor<ButtonListPane.Actions.ExitAction> =
        MessageDescriptor(
            messageClass = ButtonListPane.Actions.ExitAction::class,
            messageCompanion = ButtonListPane.Actions.ExitAction,
            fields = listOf(
            )
        )
}
