package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.ActionsButtonDisclaimerTapGetter
import com.pelleza.internal.ActionsButtonDisclaimerTapSetter
import com.pelleza.internal.ActionsExitGetter3
import com.pelleza.internal.ActionsExitSetter
import com.pelleza.internal.ActionsSecondaryButtonTapGetter
import com.pelleza.internal.ActionsSecondaryButtonTapSetter
import com.pelleza.internal.ActionsSubmitGetter2
import com.pelleza.internal.ActionsSubmitSetter2
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * Holds the user action taken on the pane, one action per message.
 */
public class ActionsDescriptor : () -> MessageDescriptor<UserInputPane.Actions> {
    // All four action fields are members of one oneof.
    override fun invoke(): MessageDescriptor<UserInputPane.Actions> = MessageDescriptor(
        UserInputPane.Actions::class,
        UserInputPane.Actions,
        listOf(
            FieldDescriptor(
                ActionsSubmitGetter2(UserInputPane.Actions),
                "submit",
                1,
                FieldDescriptor.Type.Message(UserInputPane.Actions.SubmitAction),
                ActionsSubmitSetter2.instance,
                true,
                "submit"
            ),
            FieldDescriptor(
                ActionsExitGetter3(UserInputPane.Actions),
                "exit",
                2,
                FieldDescriptor.Type.Message(UserInputPane.Actions.ExitAction),
                ActionsExitSetter.instance,
                true,
                "exit"
            ),
            FieldDescriptor(
                ActionsButtonDisclaimerTapGetter(UserInputPane.Actions),
                "button_disclaimer_tap",
                3,
                FieldDescriptor.Type.Message(UserInputPane.Actions.ButtonDisclaimerTapAction),
                ActionsButtonDisclaimerTapSetter.instance,
                true,
                "buttonDisclaimerTap"
            ),
            FieldDescriptor(
                ActionsSecondaryButtonTapGetter(UserInputPane.Actions),
                "secondary_button_tap",
                4,
                FieldDescriptor.Type.Message(UserInputPane.Actions.SecondaryButtonTapAction),
                ActionsSecondaryButtonTapSetter.instance,
                true,
                "secondaryButtonTap"
            )
        )
    )

    public companion object {
        public val instance: ActionsDescriptor = ActionsDescriptor()
    }
}
