package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

@Suppress("INACCESSIBLE_TYPE")
public object RenderingDescriptor : () -> MessageDescriptor<ButtonListPane.Rendering> {
    /**
     * Every field here is a message, so each can be absent on its own, and absence is
     * distinguishable from an empty value. The five buttons share the ButtonContent type and are
     * told apart only by their numbers, 8 to 12, so swapping two numbers silently swaps the
     * buttons when decoding. message, message_detail and disclaimer all use LocalizedString, so
     * the same rule applies to them at 6, 7 and 13. The numbers start at 2 and jump from 2 to 6;
     * keep them unchanged, since encoded data depends on them. events at 14 nests the Events
     * message, which carries its own numbering. jsonName gives the lowerCamelCase JSON key, e.g.
     * message_detail becomes messageDetail. messageDescriptor is a function reference, letting
     * each field point back to this descriptor before it exists.
     */
    public override operator fun invoke(): MessageDescriptor<ButtonListPane.Rendering> =
        MessageDescriptor(
            messageClass = ButtonListPane.Rendering::class,
            messageCompanion = ButtonListPane.Rendering,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "institution",
                    number = 2,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = RenderedInstitution
                    ),
                    value = ButtonListPane.Rendering::institution,
                    jsonName = "institution"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "message",
                    number = 6,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = LocalizedString
                    ),
                    value = ButtonListPane.Rendering::message,
                    jsonName = "message"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "message_detail",
                    number = 7,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = LocalizedString
                    ),
                    value = ButtonListPane.Rendering::messageDetail,
                    jsonName = "messageDetail"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "button_one",
                    number = 8,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonContent
                    ),
                    value = ButtonListPane.Rendering::buttonOne,
                    jsonName = "buttonOne"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "button_two",
                    number = 9,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonContent
                    ),
                    value = ButtonListPane.Rendering::buttonTwo,
                    jsonName = "buttonTwo"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "button_three",
                    number = 10,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonContent
                    ),
                    value = ButtonListPane.Rendering::buttonThree,
                    jsonName = "buttonThree"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "button_four",
                    number = 11,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonContent
                    ),
                    value = ButtonListPane.Rendering::buttonFour,
                    jsonName = "buttonFour"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "button_five",
                    number = 12,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonContent
                    ),
                    value = ButtonListPane.Rendering::buttonFive,
                    jsonName = "buttonFive"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "disclaimer",
                    number = 13,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = LocalizedString
                    ),
                    value = ButtonListPane.Rendering::disclaimer,
                    jsonName = "disclaimer"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "events",
                    number = 14,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonListPane.Rendering.Events
                    ),
                    value = ButtonListPane.Rendering::events,
                    jsonName = "events"
                )
            )
        )
}
