package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * No declared fields. The message marks the exit case, and any content goes to unknownFields.
 */
public object ExitActionDescriptor : () -> pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithWebviewPane.Actions.ExitAction> {
    override fun invoke(): pbandk.MessageDescriptor<ButtonWithWebviewPane.Actions.ExitAction> = pbandk.MessageDescriptor(
        messageClass = ButtonWithWebviewPane.Actions.ExitAction::class,
        messageCompanion = ButtonWithWebviewPane.Actions.ExitAction.Companion,
        fields = listOf()
    )
}
