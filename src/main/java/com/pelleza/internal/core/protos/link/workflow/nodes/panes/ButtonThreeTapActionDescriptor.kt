/*
 * Describes ButtonListPane.Actions.ButtonThreeTapAction, the type of the button_three_tap field,
 * as a callable object that builds a descriptor with no fields.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

@Suppress("INACCESSIBLE_TYPE")
public object ButtonThreeTapActionDescriptor : () -> MessageDescriptor<ButtonListPane.Actions.ButtonThreeTapAction> {
    /**
     * Because the object implements () -> MessageDescriptor, it can be passed wherever such a
     * function is expected.
     */
    public override operator fun invoke(): MessageDescriptor<ButtonListPane.Actions.ButtonThreeTapAction> =
        MessageDescriptor(
            messageClass = ButtonListPane.Actions.ButtonThreeTapAction::class,
            messageCompanion = ButtonListPane.Actions.ButtonThreeTapAction,
            fields = listOf(
            )
        )
}
