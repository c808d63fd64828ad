/*
 * Builds pbandk descriptors with no fields for the ExitAction message nested in the Actions of
 * five panes, one function per pane. Each ExitAction is the type of that pane's exit field in
 * ActionsDescriptor, and every call returns a new descriptor.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

/**
 * Descriptors of the message of this name in each pane, one function a pane.
 */
public object ExitActionDescriptor {
    @Suppress("INACCESSIBLE_TYPE")
    fun buttonListPane(): MessageDescriptor<ButtonListPane.Actions.ExitAction> =
        MessageDescriptor(
            messageClass = ButtonListPane.Actions.ExitAction::class,
            messageCompanion = ButtonListPane.Actions.ExitAction,
            fields = listOf(
            )
        )

    fun buttonWithWebviewPane(): pbandk.MessageDescriptor<ButtonWithWebviewPane.Actions.ExitAction> = pbandk.MessageDescriptor(
        messageClass = ButtonWithWebviewPane.Actions.ExitAction::class,
        messageCompanion = ButtonWithWebviewPane.Actions.ExitAction.Companion,
        fields = listOf()
    )

    /**
     * The explicit type argument gives the empty list the FieldDescriptor element type for
     * GridSelectionPane.Actions.ExitAction.
     */
    fun gridSelectionPane(): pbandk.MessageDescriptor<GridSelectionPane.Actions.ExitAction> {
        return pbandk.MessageDescriptor(
            messageCompanion = GridSelectionPane.Actions.ExitAction,
            messageClass = GridSelectionPane.Actions.ExitAction::class,
            fields = listOf<pbandk.FieldDescriptor<GridSelectionPane.Actions.ExitAction, *>>(
            )
        )
    }

    /**
     * The positional arguments are class, companion and fields, the same three that are passed by
     * name in the functions above.
     */
    fun userInputPane(): MessageDescriptor<UserInputPane.Actions.ExitAction> = MessageDescriptor(
        UserInputPane.Actions.ExitAction::class,
        UserInputPane.Actions.ExitAction,
        listOf()
    )

    /** Builds the message descriptor for [UserSelectionPane.Actions.ExitAction], which has no fields. */
    fun userSelectionPane(): MessageDescriptor<UserSelectionPane.Actions.ExitAction> {
        // Kotlin allows the trailing comma after listOf(), and it changes nothing.
        return MessageDescriptor(
            UserSelectionPane.Actions.ExitAction::class,
            UserSelectionPane.Actions.ExitAction,
            listOf(),
        )
    }
}
