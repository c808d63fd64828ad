/*
 * Describes ButtonListPane.Actions.ButtonFourTapAction, the type of the button_four_tap field, as
 * a callable object that builds a descriptor with no fields.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

@Suppress("INACCESSIBLE_TYPE")
public object ButtonFourTapActionDescriptor : () -> MessageDescriptor<ButtonListPane.Actions.ButtonFourTapAction> {
    /**
     * Calling ButtonFourTapActionDescriptor() runs this and returns a new descriptor every time.
     */
    public override operator fun invoke(): MessageDescriptor<ButtonListPane.Actions.ButtonFourTapAction> =
        MessageDescriptor(
            messageClass = ButtonListPane.Actions.ButtonFourTapAction::class,
            messageCompanion = ButtonListPane.Actions.ButtonFourTapAction,
            fields = listOf(
            )
        )
}
