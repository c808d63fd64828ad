package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

public class SecondaryButtonTapActionDescriptor : () -> MessageDescriptor<UserInputPane.Actions.SecondaryButtonTapAction> {
    /**
     * Empty field list: only whether this message is present in Actions can be encoded, nothing
     * else.
     */
    override fun invoke(): MessageDescriptor<UserInputPane.Actions.SecondaryButtonTapAction> = MessageDescriptor(
        UserInputPane.Actions.SecondaryButtonTapAction::class,
        UserInputPane.Actions.SecondaryButtonTapAction,
        listOf()
    )

    /**
     * Shared instance; each call to invoke() builds a new descriptor.
     */
    public companion object {
        public val instance: SecondaryButtonTapActionDescriptor = SecondaryButtonTapActionDescriptor()
    }
}
