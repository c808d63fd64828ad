package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * No declared fields. The message only marks that the disclaimer tap case was chosen, and any
 * content goes to unknownFields.
 */
public object ButtonDisclaimerTapActionDescriptor : () -> pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithWebviewPane.Actions.ButtonDisclaimerTapAction> {
    override fun invoke(): pbandk.MessageDescriptor<ButtonWithWebviewPane.Actions.ButtonDisclaimerTapAction> = pbandk.MessageDescriptor(
        messageClass = ButtonWithWebviewPane.Actions.ButtonDisclaimerTapAction::class,
        messageCompanion = ButtonWithWebviewPane.Actions.ButtonDisclaimerTapAction.Companion,
        fields = listOf()
    )
}
