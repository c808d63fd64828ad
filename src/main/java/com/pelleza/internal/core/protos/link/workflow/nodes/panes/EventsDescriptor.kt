package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

@Suppress("INACCESSIBLE_TYPE")
public object EventsDescriptor : () -> MessageDescriptor<ButtonListPane.Rendering.Events> {
    /**
     * on_appear is repeated, so it holds a list of SDKEvent values that may be empty. Each tap
     * field holds at most one SDKEvent. Field numbers jump from 3 to 5; keep them exactly as they
     * are, since the wire format keys on the number and not on list order or name. jsonName is the
     * lowerCamelCase key used in JSON, e.g. on_button_three_tap becomes onButtonThreeTap.
     * messageDescriptor is a function reference, so the field can refer to its owning descriptor
     * without needing it built first.
     */
    public override operator fun invoke(): MessageDescriptor<ButtonListPane.Rendering.Events> =
        MessageDescriptor(
            messageClass = ButtonListPane.Rendering.Events::class,
            messageCompanion = ButtonListPane.Rendering.Events,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Events.Companion::descriptor,
                    name = "on_appear",
                    number = 1,
                    type = FieldDescriptor.Type.Repeated(
                        FieldDescriptor.Type.Message(
                            messageCompanion = SDKEvent
                        )
                    ),
                    value = ButtonListPane.Rendering.Events::onAppear,
                    jsonName = "onAppear"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Events.Companion::descriptor,
                    name = "on_button_one_tap",
                    number = 2,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = SDKEvent
                    ),
                    value = ButtonListPane.Rendering.Events::onButtonOneTap,
                    jsonName = "onButtonOneTap"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Events.Companion::descriptor,
                    name = "on_button_two_tap",
                    number = 3,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = SDKEvent
                    ),
                    value = ButtonListPane.Rendering.Events::onButtonTwoTap,
                    jsonName = "onButtonTwoTap"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Events.Companion::descriptor,
                    name = "on_button_three_tap",
                    number = 5,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = SDKEvent
                    ),
                    value = ButtonListPane.Rendering.Events::onButtonThreeTap,
                    jsonName = "onButtonThreeTap"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Events.Companion::descriptor,
                    name = "on_button_four_tap",
                    number = 6,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = SDKEvent
                    ),
                    value = ButtonListPane.Rendering.Events::onButtonFourTap,
                    jsonName = "onButtonFourTap"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Events.Companion::descriptor,
                    name = "on_button_five_tap",
                    number = 7,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = SDKEvent
                    ),
                    value = ButtonListPane.Rendering.Events::onButtonFiveTap,
                    jsonName = "onButtonFiveTap"
                )
            )
        )
}
