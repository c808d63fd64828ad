package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

@Suppress("INACCESSIBLE_TYPE")
public object ActionsDescriptor : () -> MessageDescriptor<ButtonListPane.Actions> {
    /**
     * All six fields are oneof members, so a decoded Actions holds at most one of them; if several
     * appear in the input, the last one read wins. Every case is an empty message, so which case
     * is set is the entire content. Numbers 1 to 6 identify the cases on the wire; renumbering one
     * breaks decoding of messages already encoded. name is the proto field name and jsonName its
     * lowerCamelCase JSON key, e.g. button_one_tap becomes buttonOneTap. messageDescriptor is
     * passed as a function reference, so each field can point back to the descriptor that contains
     * it before that descriptor is built.
     */
    public override operator fun invoke(): MessageDescriptor<ButtonListPane.Actions> =
        MessageDescriptor(
            messageClass = ButtonListPane.Actions::class,
            messageCompanion = ButtonListPane.Actions,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Actions.Companion::descriptor,
                    name = "button_one_tap",
                    number = 1,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonListPane.Actions.ButtonOneTapAction
                    ),
                    value = ButtonListPane.Actions::buttonOneTap,
                    oneofMember = true,
                    jsonName = "buttonOneTap"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Actions.Companion::descriptor,
                    name = "button_two_tap",
                    number = 2,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonListPane.Actions.ButtonTwoTapAction
                    ),
                    value = ButtonListPane.Actions::buttonTwoTap,
                    oneofMember = true,
                    jsonName = "buttonTwoTap"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Actions.Companion::descriptor,
                    name = "button_three_tap",
                    number = 3,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonListPane.Actions.ButtonThreeTapAction
                    ),
                    value = ButtonListPane.Actions::buttonThreeTap,
                    oneofMember = true,
                    jsonName = "buttonThreeTap"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Actions.Companion::descriptor,
                    name = "button_four_tap",
                    number = 4,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonListPane.Actions.ButtonFourTapAction
                    ),
                    value = ButtonListPane.Actions::buttonFourTap,
                    oneofMember = true,
                    jsonName = "buttonFourTap"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Actions.Companion::descriptor,
                    name = "button_five_tap",
                    number = 5,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonListPane.Actions.ButtonFiveTapAction
                    ),
                    value = ButtonListPane.Actions::buttonFiveTap,
                    oneofMember = true,
                    jsonName = "buttonFiveTap"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Actions.Companion::descriptor,
                    name = "exit",
                    number = 6,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonListPane.Actions.ExitAction
                    ),
                    value = ButtonListPane.Actions::exit,
                    oneofMember = true,
                    jsonName = "exit"
                )
            )
        )
}
