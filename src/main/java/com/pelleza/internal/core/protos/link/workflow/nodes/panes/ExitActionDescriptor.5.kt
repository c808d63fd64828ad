package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

/** Builds the message descriptor for [UserSelectionPane.Actions.ExitAction], which has no fields. */
public class ExitActionDescriptor : () -> MessageDescriptor<UserSelectionPane.Actions.ExitAction> {
    /**
     * An empty field list means decoding matches no tag to a field; when set inside Actions, the
     * case itself is the content.
     */
    override fun invoke(): MessageDescriptor<UserSelectionPane.Actions.ExitAction> {
        return MessageDescriptor(
            UserSelectionPane.Actions.ExitAction::class,
            UserSelectionPane.Actions.ExitAction,
            listOf(),
        )
    }

    public companion object {
        public val instance: ExitActionDescriptor = ExitActionDescriptor()
    }
}
