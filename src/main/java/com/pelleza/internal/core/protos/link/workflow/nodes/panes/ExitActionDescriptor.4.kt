package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

public class ExitActionDescriptor : () -> MessageDescriptor<UserInputPane.Actions.ExitAction> {
    /**
     * No fields: an exit action is signalled purely by being set within the Actions oneof.
     */
    override fun invoke(): MessageDescriptor<UserInputPane.Actions.ExitAction> = MessageDescriptor(
        UserInputPane.Actions.ExitAction::class,
        UserInputPane.Actions.ExitAction,
        listOf()
    )

    public companion object {
        public val instance: ExitActionDescriptor = ExitActionDescriptor()
    }
}
