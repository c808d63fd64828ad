package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.ExitActionGetter
import com.pelleza.internal.ExitActionSetter
import com.pelleza.internal.SecondaryButtonTapGetter
import com.pelleza.internal.SecondaryButtonTapSetter
import com.pelleza.internal.SubmitActionGetter
import com.pelleza.internal.SubmitActionSetter
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/** Builds the message descriptor for [UserSelectionPane.Actions]; all of its fields are oneof members. */
public class ActionsDescriptor : () -> MessageDescriptor<UserSelectionPane.Actions> {
    /**
     * Every field is passed true, marking it a oneof member: in protobuf a oneof holds at most one
     * case, so at most one of submit, exit and secondary_button_tap is set, and when input carries
     * several, the last one decoded wins. Tags 1 to 3 must stay fixed for existing encoded actions
     * to keep decoding.
     */
    override fun invoke(): MessageDescriptor<UserSelectionPane.Actions> {
        return MessageDescriptor(
            UserSelectionPane.Actions::class,
            UserSelectionPane.Actions,
            listOf(
                FieldDescriptor(
                    SubmitActionGetter(UserSelectionPane.Actions),
                    "submit",
                    1,
                    FieldDescriptor.Type.Message(
                        UserSelectionPane.Actions.SubmitAction
                    ),
                    SubmitActionSetter.instance,
                    true,
                    "submit"
                ),
                FieldDescriptor(
                    ExitActionGetter(UserSelectionPane.Actions),
                    "exit",
                    2,
                    FieldDescriptor.Type.Message(
                        UserSelectionPane.Actions.ExitAction
                    ),
                    ExitActionSetter.instance,
                    true,
                    "exit"
                ),
                FieldDescriptor(
                    SecondaryButtonTapGetter(UserSelectionPane.Actions),
                    "secondary_button_tap",
                    3,
                    FieldDescriptor.Type.Message(
                        UserSelectionPane.Actions.SecondaryButtonTapAction
                    ),
                    SecondaryButtonTapSetter.instance,
                    true,
                    "secondaryButtonTap"
                )
            )
        )
    }

    public companion object {
        public val instance: ActionsDescriptor = ActionsDescriptor()
    }
}
