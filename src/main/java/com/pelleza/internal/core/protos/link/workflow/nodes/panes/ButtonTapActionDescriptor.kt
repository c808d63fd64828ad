package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * No declared fields. The message marks the button tap case, and any content goes to
 * unknownFields.
 */
public object ButtonTapActionDescriptor : () -> pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithWebviewPane.Actions.ButtonTapAction> {
    override fun invoke(): pbandk.MessageDescriptor<ButtonWithWebviewPane.Actions.ButtonTapAction> = pbandk.MessageDescriptor(
        messageClass = ButtonWithWebviewPane.Actions.ButtonTapAction::class,
        messageCompanion = ButtonWithWebviewPane.Actions.ButtonTapAction.Companion,
        fields = listOf()
    )
}
