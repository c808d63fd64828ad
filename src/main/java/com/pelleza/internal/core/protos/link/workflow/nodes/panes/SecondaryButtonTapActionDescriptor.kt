package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * No declared fields. The message only marks the secondary button tap case, and any content goes
 * to unknownFields.
 */
public object SecondaryButtonTapActionDescriptor : () -> pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithWebviewPane.Actions.SecondaryButtonTapAction> {
    override fun invoke(): pbandk.MessageDescriptor<ButtonWithWebviewPane.Actions.SecondaryButtonTapAction> = pbandk.MessageDescriptor(
        messageClass = ButtonWithWebviewPane.Actions.SecondaryButtonTapAction::class,
        messageCompanion = ButtonWithWebviewPane.Actions.SecondaryButtonTapAction.Companion,
        fields = listOf()
    )
}
