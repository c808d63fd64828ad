package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

/**
 * Describes an action message with no fields; only whether it is present can be encoded, so the
 * field list stays empty.
 */
public class ButtonDisclaimerTapActionDescriptor : () -> MessageDescriptor<UserInputPane.Actions.ButtonDisclaimerTapAction> {
    override fun invoke(): MessageDescriptor<UserInputPane.Actions.ButtonDisclaimerTapAction> = MessageDescriptor(
        UserInputPane.Actions.ButtonDisclaimerTapAction::class,
        UserInputPane.Actions.ButtonDisclaimerTapAction,
        listOf()
    )

    public companion object {
        public val instance: ButtonDisclaimerTapActionDescriptor = ButtonDisclaimerTapActionDescriptor()
    }
}
