/*
 * Builds pbandk MessageDescriptor values for the Actions message of six panes, one function per
 * pane, and each call returns a new descriptor. A descriptor pairs the Kotlin class, its companion
 * and a list of FieldDescriptor entries. Each entry gives the proto field name, its wire number,
 * its type, a property reference used to read the value from a message, and the lowerCamelCase
 * JSON name. Every action field is itself a message and is flagged as a oneof member. ExitAction
 * and ButtonListPane's tap actions have their own descriptors in ExitActionDescriptor and
 * ButtonOneTapActionDescriptor and its siblings. The functions share no state and can be called in
 * any order.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * Descriptors of the message of this name in each pane, one function a pane.
 */
public object ActionsDescriptor {
    /**
     * Describes ButtonListPane.Actions with six fields numbered 1 to 6: five button taps and exit,
     * each typed by its own nested action message. oneofMember = true marks each entry as part of
     * a oneof rather than a plain field. Each JSON name is the snake_case name in lowerCamelCase;
     * for example, button_three_tap becomes buttonThreeTap. Each messageDescriptor argument is a
     * property reference, so the companion's descriptor property is not read while this list is
     * being built. The suppression annotation applies only to this function.
     */
    @Suppress("INACCESSIBLE_TYPE")
    fun buttonListPane(): MessageDescriptor<ButtonListPane.Actions> =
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

    /**
     * Describes ButtonWithWebviewPane.Actions with button_disclaimer_tap, button_tap,
     * secondary_button_tap and exit, numbered 1 to 4, all of them oneof members. The arguments are
     * named, so their order differs from buttonListPane without changing meaning.
     * ButtonWithWebviewPane.Actions.Companion is the same object that the bare class name denotes
     * in the other functions. The field number, not the position in the list, is the tag written
     * on the wire, so renumbering a field changes how already encoded data is read.
     */
    fun buttonWithWebviewPane(): pbandk.MessageDescriptor<ButtonWithWebviewPane.Actions> = pbandk.MessageDescriptor(
        messageClass = ButtonWithWebviewPane.Actions::class,
        messageCompanion = ButtonWithWebviewPane.Actions.Companion,
        fields = listOf(
            pbandk.FieldDescriptor(
                messageDescriptor = ButtonWithWebviewPane.Actions.Companion::descriptor,
                name = "button_disclaimer_tap",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Message(ButtonWithWebviewPane.Actions.ButtonDisclaimerTapAction.Companion),
                oneofMember = true,
                jsonName = "buttonDisclaimerTap",
                value = ButtonWithWebviewPane.Actions::buttonDisclaimerTap
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = ButtonWithWebviewPane.Actions.Companion::descriptor,
                name = "button_tap",
                number = 2,
                type = pbandk.FieldDescriptor.Type.Message(ButtonWithWebviewPane.Actions.ButtonTapAction.Companion),
                oneofMember = true,
                jsonName = "buttonTap",
                value = ButtonWithWebviewPane.Actions::buttonTap
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = ButtonWithWebviewPane.Actions.Companion::descriptor,
                name = "secondary_button_tap",
                number = 3,
                type = pbandk.FieldDescriptor.Type.Message(ButtonWithWebviewPane.Actions.SecondaryButtonTapAction.Companion),
                oneofMember = true,
                jsonName = "secondaryButtonTap",
                value = ButtonWithWebviewPane.Actions::secondaryButtonTap
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = ButtonWithWebviewPane.Actions.Companion::descriptor,
                name = "exit",
                number = 4,
                type = pbandk.FieldDescriptor.Type.Message(ButtonWithWebviewPane.Actions.ExitAction.Companion),
                oneofMember = true,
                jsonName = "exit",
                value = ButtonWithWebviewPane.Actions::exit
            )
        )
    )

    /**
     * Describes GridSelectionPane.Actions with two oneof fields: submit as number 1 and exit as
     * number 2. The message type of submit is GridSelectionPane.Actions.ButtonTapAction. The
     * explicit listOf type argument fixes the element type to
     * FieldDescriptor<GridSelectionPane.Actions, *> instead of leaving Kotlin to infer it from the
     * two entries.
     */
    fun gridSelectionPane(): pbandk.MessageDescriptor<GridSelectionPane.Actions> {
        // The fully qualified type names below point into this file's own package, so they resolve
        // to the same classes that the short names would.
        return pbandk.MessageDescriptor(
            messageCompanion = GridSelectionPane.Actions,
            messageClass = GridSelectionPane.Actions::class,
            fields = listOf<pbandk.FieldDescriptor<GridSelectionPane.Actions, *>>(
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Actions.Companion::descriptor,
                    name = "submit",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ButtonTapAction),
                    jsonName = "submit",
                    value = GridSelectionPane.Actions::submit,
                    oneofMember = true
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Actions.Companion::descriptor,
                    name = "exit",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ExitAction),
                    jsonName = "exit",
                    value = GridSelectionPane.Actions::exit,
                    oneofMember = true
                )
            )
        )
    }

    /**
     * SinkPane.Actions gets an empty field list, so this descriptor names no fields at all. The
     * function declares no return type, so Kotlin infers it from the type argument given to
     * MessageDescriptor.
     */
    fun sinkPane() = pbandk.MessageDescriptor<SinkPane.Actions>(
        messageClass = SinkPane.Actions::class,
        messageCompanion = SinkPane.Actions,
        fields = listOf()
    )

    /**
     * Holds the user action taken on the pane, one action per message.
     */
    // All four action fields are members of one oneof.
    fun userInputPane(): MessageDescriptor<UserInputPane.Actions> = MessageDescriptor(
        UserInputPane.Actions::class,
        UserInputPane.Actions,
        listOf(
            FieldDescriptor(
                UserInputPane.Actions.Companion::descriptor,
                "submit",
                1,
                FieldDescriptor.Type.Message(UserInputPane.Actions.SubmitAction),
                UserInputPane.Actions::submit,
                true,
                "submit"
            ),
            FieldDescriptor(
                UserInputPane.Actions.Companion::descriptor,
                "exit",
                2,
                FieldDescriptor.Type.Message(UserInputPane.Actions.ExitAction),
                UserInputPane.Actions::exit,
                true,
                "exit"
            ),
            FieldDescriptor(
                UserInputPane.Actions.Companion::descriptor,
                "button_disclaimer_tap",
                3,
                FieldDescriptor.Type.Message(UserInputPane.Actions.ButtonDisclaimerTapAction),
                UserInputPane.Actions::buttonDisclaimerTap,
                true,
                "buttonDisclaimerTap"
            ),
            FieldDescriptor(
                UserInputPane.Actions.Companion::descriptor,
                "secondary_button_tap",
                4,
                FieldDescriptor.Type.Message(UserInputPane.Actions.SecondaryButtonTapAction),
                UserInputPane.Actions::secondaryButtonTap,
                true,
                "secondaryButtonTap"
            )
        )
    )

    /** Builds the message descriptor for [UserSelectionPane.Actions]; all of its fields are oneof members. */
    fun userSelectionPane(): MessageDescriptor<UserSelectionPane.Actions> {
        // Arguments here are positional, in the order class, companion, fields. Inside each
        // FieldDescriptor the order is owning descriptor, name, number, type, property reference,
        // oneof flag and JSON name; userInputPane above uses the same layout with four fields.
        // Numbers belong to each message separately. secondary_button_tap is 3 here but 4 in
        // userInputPane, where button_disclaimer_tap holds 3, so an entry copied between the two
        // keeps the other message's number unless it is changed.
        return MessageDescriptor(
            UserSelectionPane.Actions::class,
            UserSelectionPane.Actions,
            listOf(
                FieldDescriptor(
                    UserSelectionPane.Actions.Companion::descriptor,
                    "submit",
                    1,
                    FieldDescriptor.Type.Message(
                        UserSelectionPane.Actions.SubmitAction
                    ),
                    UserSelectionPane.Actions::submit,
                    true,
                    "submit"
                ),
                FieldDescriptor(
                    UserSelectionPane.Actions.Companion::descriptor,
                    "exit",
                    2,
                    FieldDescriptor.Type.Message(
                        UserSelectionPane.Actions.ExitAction
                    ),
                    UserSelectionPane.Actions::exit,
                    true,
                    "exit"
                ),
                FieldDescriptor(
                    UserSelectionPane.Actions.Companion::descriptor,
                    "secondary_button_tap",
                    3,
                    FieldDescriptor.Type.Message(
                        UserSelectionPane.Actions.SecondaryButtonTapAction
                    ),
                    UserSelectionPane.Actions::secondaryButtonTap,
                    true,
                    "secondaryButtonTap"
                )
            )
        )
    }
}
