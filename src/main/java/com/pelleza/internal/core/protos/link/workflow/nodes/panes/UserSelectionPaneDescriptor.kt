/*
 * Builds the pbandk descriptor for UserSelectionPane, whose field list is empty.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

/** Builds the message descriptor for [UserSelectionPane], which has no fields. */
public class UserSelectionPaneDescriptor : () -> MessageDescriptor<UserSelectionPane> {
    /**
     * With no fields listed, the descriptor declares no known fields for this message.
     */
    override fun invoke(): MessageDescriptor<UserSelectionPane> {
        return MessageDescriptor(
            UserSelectionPane::class,
            UserSelectionPane,
            listOf(),
        )
    }

    public companion object {
        public val instance: UserSelectionPaneDescriptor = UserSelectionPaneDescriptor()
    }
}
