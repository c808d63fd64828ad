/*
 * Describes ButtonListPane.Actions.ButtonTwoTapAction, the type of the button_two_tap field, as a
 * callable object that builds a descriptor with no fields.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

@Suppress("INACCESSIBLE_TYPE")
public object ButtonTwoTapActionDescriptor : () -> MessageDescriptor<ButtonListPane.Actions.ButtonTwoTapAction> {
    /**
     * The empty listOf() means the descriptor declares no fields for this action message.
     */
    public override operator fun invoke(): MessageDescriptor<ButtonListPane.Actions.ButtonTwoTapAction> =
        MessageDescriptor(
            messageClass = ButtonListPane.Actions.ButtonTwoTapAction::class,
            messageCompanion = ButtonListPane.Actions.ButtonTwoTapAction,
            fields = listOf(
            )
        )
}
