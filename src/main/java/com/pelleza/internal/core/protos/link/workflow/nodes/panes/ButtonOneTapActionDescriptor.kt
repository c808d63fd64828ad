/*
 * Describes ButtonListPane.Actions.ButtonOneTapAction, the type of the button_one_tap field, as a
 * callable object that builds a descriptor with no fields.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

@Suppress("INACCESSIBLE_TYPE")
public object ButtonOneTapActionDescriptor : () -> MessageDescriptor<ButtonListPane.Actions.ButtonOneTapAction> {
    /**
     * Each invocation builds a new descriptor, so callers cannot rely on getting the same instance
     * back.
     */
    public override operator fun invoke(): MessageDescriptor<ButtonListPane.Actions.ButtonOneTapAction> =
        MessageDescriptor(
            messageClass = ButtonListPane.Actions.ButtonOneTapAction::class,
            messageCompanion = ButtonListPane.Actions.ButtonOneTapAction,
            fields = listOf(
            )
        )
}
