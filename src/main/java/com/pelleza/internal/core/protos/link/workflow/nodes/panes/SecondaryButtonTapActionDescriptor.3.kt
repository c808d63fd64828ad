package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

/** Builds the message descriptor for [UserSelectionPane.Actions.SecondaryButtonTapAction], which has no fields. */
public class SecondaryButtonTapActionDescriptor :
  () -> MessageDescriptor<UserSelectionPane.Actions.SecondaryButtonTapAction> {
    /**
     * No fields, so as a oneof case of Actions its only content is being the chosen case. Each
     * call builds a new descriptor.
     */
    override fun invoke():
        MessageDescriptor<UserSelectionPane.Actions.SecondaryButtonTapAction> {
        return MessageDescriptor(
            UserSelectionPane.Actions.SecondaryButtonTapAction::class,
            UserSelectionPane.Actions.SecondaryButtonTapAction,
            listOf(),
        )
    }

    public companion object {
        public val instance: SecondaryButtonTapActionDescriptor = SecondaryButtonTapActionDescriptor()
    }
}
