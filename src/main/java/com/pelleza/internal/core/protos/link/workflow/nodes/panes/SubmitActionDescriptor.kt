/*
 * Builds pbandk descriptors for the SubmitAction message of UserInputPane and UserSelectionPane.
 * Each has a single repeated field, responses, at number 1. The element type differs, because each
 * pane's SubmitAction holds its own nested Response message, so the two descriptors are not
 * interchangeable even though their layouts match.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * Descriptors of the message of this name in each pane, one function a pane.
 */
public object SubmitActionDescriptor {
    /**
     * A repeated message field decodes to a list, which is empty when no responses are present;
     * the fields of a UserInputPane Response are laid out in SubmitActionResponseDescriptor.
     */
    fun userInputPane(): MessageDescriptor<UserInputPane.Actions.SubmitAction> = MessageDescriptor(
        UserInputPane.Actions.SubmitAction::class,
        UserInputPane.Actions.SubmitAction,
        listOf(
            FieldDescriptor(
                UserInputPane.Actions.SubmitAction.Companion::descriptor,
                "responses",
                1,
                FieldDescriptor.Type.Repeated(
                    FieldDescriptor.Type.Message(UserInputPane.Actions.SubmitAction.Response)
                ),
                UserInputPane.Actions.SubmitAction::responses,
                false,
                "responses"
            )
        )
    )

    /** Builds the message descriptor for [UserSelectionPane.Actions.SubmitAction]. */
    fun userSelectionPane(): MessageDescriptor<UserSelectionPane.Actions.SubmitAction> {
        // Same shape as userInputPane, with a local holding the companion that is passed as the
        // second argument.
        val companion = UserSelectionPane.Actions.SubmitAction
        return MessageDescriptor(
            UserSelectionPane.Actions.SubmitAction::class,
            companion,
            listOf(
                FieldDescriptor(
                    UserSelectionPane.Actions.SubmitAction.Companion::descriptor,
                    "responses",
                    1,
                    FieldDescriptor.Type.Repeated(
                        FieldDescriptor.Type.Message(
                            UserSelectionPane.Actions.SubmitAction.Response
                        )
                    ),
                    UserSelectionPane.Actions.SubmitAction::responses,
                    false,
                    "responses"
                )
            )
        )
    }
}
