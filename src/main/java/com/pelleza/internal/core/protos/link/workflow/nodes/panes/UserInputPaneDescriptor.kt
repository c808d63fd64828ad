/*
 * Describes UserInputPane to pbandk with an empty field list, because the outer message has no
 * fields of its own; its nested messages have their own descriptors.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

public class UserInputPaneDescriptor : () -> MessageDescriptor<UserInputPane> {
    override fun invoke(): MessageDescriptor<UserInputPane> = MessageDescriptor(
        UserInputPane::class,
        UserInputPane,
        listOf()
    )

    public companion object {
        public val instance: UserInputPaneDescriptor = UserInputPaneDescriptor()
    }
}
