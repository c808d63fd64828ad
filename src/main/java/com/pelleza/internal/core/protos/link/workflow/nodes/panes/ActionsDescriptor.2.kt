package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.ActionsButtonDisclaimerTapGetter
import com.pelleza.internal.ActionsButtonDisclaimerTapSetter
import com.pelleza.internal.ActionsButtonTapGetter
import com.pelleza.internal.ActionsButtonTapSetter
import com.pelleza.internal.ActionsExitGetter
import com.pelleza.internal.ActionsExitSetter
import com.pelleza.internal.ActionsSecondaryButtonTapGetter
import com.pelleza.internal.ActionsSecondaryButtonTapSetter

/**
 * All four fields are oneofMember and share the single action property. For example, a button_tap
 * (2) is exposed as Action.ButtonTap, and then buttonTap is non-null while the other three
 * accessors are null. The numbers 1–4 are fixed on the wire. Each field's type is one of the empty
 * marker messages, so only its presence carries meaning.
 */
public object ActionsDescriptor : () -> pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithWebviewPane.Actions> {
    override fun invoke(): pbandk.MessageDescriptor<ButtonWithWebviewPane.Actions> = pbandk.MessageDescriptor(
        messageClass = ButtonWithWebviewPane.Actions::class,
        messageCompanion = ButtonWithWebviewPane.Actions.Companion,
        fields = listOf(
            pbandk.FieldDescriptor(
                messageDescriptor = ActionsButtonDisclaimerTapGetter(ButtonWithWebviewPane.Actions.Companion),
                name = "button_disclaimer_tap",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Message(ButtonWithWebviewPane.Actions.ButtonDisclaimerTapAction.Companion),
                oneofMember = true,
                jsonName = "buttonDisclaimerTap",
                value = ActionsButtonDisclaimerTapSetter
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = ActionsButtonTapGetter(ButtonWithWebviewPane.Actions.Companion),
                name = "button_tap",
                number = 2,
                type = pbandk.FieldDescriptor.Type.Message(ButtonWithWebviewPane.Actions.ButtonTapAction.Companion),
                oneofMember = true,
                jsonName = "buttonTap",
                value = ActionsButtonTapSetter
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = ActionsSecondaryButtonTapGetter(ButtonWithWebviewPane.Actions.Companion),
                name = "secondary_button_tap",
                number = 3,
                type = pbandk.FieldDescriptor.Type.Message(ButtonWithWebviewPane.Actions.SecondaryButtonTapAction.Companion),
                oneofMember = true,
                jsonName = "secondaryButtonTap",
                value = ActionsSecondaryButtonTapSetter
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = ActionsExitGetter(ButtonWithWebviewPane.Actions.Companion),
                name = "exit",
                number = 4,
                type = pbandk.FieldDescriptor.Type.Message(ButtonWithWebviewPane.Actions.ExitAction.Companion),
                oneofMember = true,
                jsonName = "exit",
                value = ActionsExitSetter
            )
        )
    )
}
