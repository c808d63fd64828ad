package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.SubmitResponsesGetter
import com.pelleza.internal.SubmitResponsesSetter
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/** Builds the message descriptor for [UserSelectionPane.Actions.SubmitAction]. */
public class SubmitActionDescriptor : () -> MessageDescriptor<UserSelectionPane.Actions.SubmitAction> {
    /**
     * responses is a repeated list of Response messages, empty by default. Type.Message takes
     * Response's companion, which ties each element to the nested message type. false keeps the
     * field outside any oneof.
     */
    override fun invoke(): MessageDescriptor<UserSelectionPane.Actions.SubmitAction> {
        val companion = UserSelectionPane.Actions.SubmitAction
        return MessageDescriptor(
            UserSelectionPane.Actions.SubmitAction::class,
            companion,
            listOf(
                FieldDescriptor(
                    SubmitResponsesGetter(companion),
                    "responses",
                    1,
                    FieldDescriptor.Type.Repeated(
                        FieldDescriptor.Type.Message(
                            UserSelectionPane.Actions.SubmitAction.Response
                        )
                    ),
                    SubmitResponsesSetter.instance,
                    false,
                    "responses"
                )
            )
        )
    }

    public companion object {
        public val instance: SubmitActionDescriptor = SubmitActionDescriptor()
    }
}
