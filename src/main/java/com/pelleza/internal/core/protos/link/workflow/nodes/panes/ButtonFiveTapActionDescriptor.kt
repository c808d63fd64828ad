/*
 * Describes ButtonListPane.Actions.ButtonFiveTapAction, the type of the button_five_tap field, as
 * an object of function type that builds a descriptor with no fields.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

@Suppress("INACCESSIBLE_TYPE")
public object ButtonFiveTapActionDescriptor : () -> MessageDescriptor<ButtonListPane.Actions.ButtonFiveTapAction> {
    /**
     * Each call constructs a new descriptor rather than reusing an earlier one.
     */
    public override operator fun invoke(): MessageDescriptor<ButtonListPane.Actions.ButtonFiveTapAction> =
        MessageDescriptor(
            messageClass = ButtonListPane.Actions.ButtonFiveTapAction::class,
            messageCompanion = ButtonListPane.Actions.ButtonFiveTapAction,
            fields = listOf(
            )
        )
}
