package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

/**
 * Descriptors of the message of this name in each pane, one function a pane.
 */
public object SecondaryButtonTapActionDescriptor {
    /**
     * No declared fields. The message only marks the secondary button tap case, and any content goes
     * to unknownFields.
     */
    fun buttonWithWebviewPane(): pbandk.MessageDescriptor<ButtonWithWebviewPane.Actions.SecondaryButtonTapAction> = pbandk.MessageDescriptor(
        messageClass = ButtonWithWebviewPane.Actions.SecondaryButtonTapAction::class,
        messageCompanion = ButtonWithWebviewPane.Actions.SecondaryButtonTapAction.Companion,
        fields = listOf()
    )

    /**
     * Empty field list: only whether this message is present in Actions can be encoded, nothing
     * else.
     */
    fun userInputPane(): MessageDescriptor<UserInputPane.Actions.SecondaryButtonTapAction> = MessageDescriptor(
        UserInputPane.Actions.SecondaryButtonTapAction::class,
        UserInputPane.Actions.SecondaryButtonTapAction,
        listOf()
    )

    /** Builds the message descriptor for [UserSelectionPane.Actions.SecondaryButtonTapAction], which has no fields. */
    /**
     * No fields, so as a oneof case of Actions its only content is being the chosen case. Each
     * call builds a new descriptor.
     */
    fun userSelectionPane():
        MessageDescriptor<UserSelectionPane.Actions.SecondaryButtonTapAction> {
        return MessageDescriptor(
            UserSelectionPane.Actions.SecondaryButtonTapAction::class,
            UserSelectionPane.Actions.SecondaryButtonTapAction,
            listOf(),
        )
    }
}
