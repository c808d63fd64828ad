/*
 * Builds pbandk descriptors for the field-less ButtonDisclaimerTapAction messages of two panes.
 * Each call returns a new descriptor, and ButtonWithWebviewPane's companion reads it once through
 * a lazy property.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

/**
 * Descriptors of the message of this name in each pane, one function a pane.
 */
public object ButtonDisclaimerTapActionDescriptor {
    fun buttonWithWebviewPane(): pbandk.MessageDescriptor<ButtonWithWebviewPane.Actions.ButtonDisclaimerTapAction> = pbandk.MessageDescriptor(
        messageClass = ButtonWithWebviewPane.Actions.ButtonDisclaimerTapAction::class,
        messageCompanion = ButtonWithWebviewPane.Actions.ButtonDisclaimerTapAction.Companion,
        fields = listOf()
    )

    /**
     * Passes class, companion and fields by position, in the same order as the named arguments
     * above.
     */
    fun userInputPane(): MessageDescriptor<UserInputPane.Actions.ButtonDisclaimerTapAction> = MessageDescriptor(
        UserInputPane.Actions.ButtonDisclaimerTapAction::class,
        UserInputPane.Actions.ButtonDisclaimerTapAction,
        listOf()
    )
}
