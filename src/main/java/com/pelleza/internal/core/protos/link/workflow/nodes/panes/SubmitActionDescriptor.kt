package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.SubmitActionResponsesGetter
import com.pelleza.internal.SubmitActionResponsesSetter
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * Wraps the list of responses. Tag 1 is repeated, so a message with no responses decodes as an
 * empty list, and wire order is kept.
 */
public class SubmitActionDescriptor : () -> MessageDescriptor<UserInputPane.Actions.SubmitAction> {
    override fun invoke(): MessageDescriptor<UserInputPane.Actions.SubmitAction> = MessageDescriptor(
        UserInputPane.Actions.SubmitAction::class,
        UserInputPane.Actions.SubmitAction,
        listOf(
            FieldDescriptor(
                SubmitActionResponsesGetter(UserInputPane.Actions.SubmitAction),
                "responses",
                1,
                FieldDescriptor.Type.Repeated(
                    FieldDescriptor.Type.Message(UserInputPane.Actions.SubmitAction.Response)
                ),
                SubmitActionResponsesSetter.instance,
                false,
                "responses"
            )
        )
    )

    /**
     * Single shared descriptor factory for this message.
     */
    public companion object {
        public val instance: SubmitActionDescriptor = SubmitActionDescriptor()
    }
}
