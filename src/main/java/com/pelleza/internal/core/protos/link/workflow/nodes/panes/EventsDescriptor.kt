/*
 * Builds pbandk descriptors for the Rendering.Events message of four panes, one function per pane,
 * and each call returns a new descriptor. Every field holds SDKEvent. on_appear is number 1 and
 * repeated in each of the four, so it maps to a list, while each tap field holds a single
 * SDKEvent. No field sets oneofMember, so the fields are independent and any combination can be
 * present together. These Events messages are the type of the events field that
 * RenderingDescriptor gives each pane's Rendering message, and messageDescriptor is again passed
 * as a property reference to the companion's descriptor.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * Descriptors of the message of this name in each pane, one function a pane.
 */
public object EventsDescriptor {
    /**
     * Describes ButtonListPane.Rendering.Events with on_appear plus one tap field per button.
     * Numbers run 1, 2, 3, 5, 6, 7, so on_button_three_tap is tag 5 although it is the fourth
     * entry, and no field here uses 4. Encoding goes by the number, not the list position; for
     * example, on_button_five_tap is read and written as tag 7. JSON names follow the
     * lowerCamelCase rule, so on_button_four_tap becomes onButtonFourTap. The suppression
     * annotation covers only this function.
     */
    @Suppress("INACCESSIBLE_TYPE")
    fun buttonListPane(): MessageDescriptor<ButtonListPane.Rendering.Events> =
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

    /**
     * Describes ButtonWithWebviewPane.Rendering.Events with three fields numbered 1 to 3: the
     * on_appear list, then single SDKEvent fields for the main and the secondary button tap.
     * SDKEvent.Companion and the bare SDKEvent used elsewhere name the same companion object. The
     * arguments are named, so their different order has no effect.
     */
    fun buttonWithWebviewPane(): pbandk.MessageDescriptor<ButtonWithWebviewPane.Rendering.Events> = pbandk.MessageDescriptor(
        messageClass = ButtonWithWebviewPane.Rendering.Events::class,
        messageCompanion = ButtonWithWebviewPane.Rendering.Events.Companion,
        fields = listOf(
            pbandk.FieldDescriptor(
                messageDescriptor = ButtonWithWebviewPane.Rendering.Events.Companion::descriptor,
                name = "on_appear",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(SDKEvent.Companion)),
                jsonName = "onAppear",
                value = ButtonWithWebviewPane.Rendering.Events::onAppear
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = ButtonWithWebviewPane.Rendering.Events.Companion::descriptor,
                name = "on_button_tap",
                number = 2,
                type = pbandk.FieldDescriptor.Type.Message(SDKEvent.Companion),
                jsonName = "onButtonTap",
                value = ButtonWithWebviewPane.Rendering.Events::onButtonTap
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = ButtonWithWebviewPane.Rendering.Events.Companion::descriptor,
                name = "on_secondary_button_tap",
                number = 3,
                type = pbandk.FieldDescriptor.Type.Message(SDKEvent.Companion),
                jsonName = "onSecondaryButtonTap",
                value = ButtonWithWebviewPane.Rendering.Events::onSecondaryButtonTap
            )
        )
    )

    /**
     * Describes GridSelectionPane.Rendering.Events with the same three names and numbers as the
     * webview pane's Events, but built independently, so changing one does not change the other.
     * The Repeated type takes its element descriptor through the named valueType parameter; here
     * that element is an SDKEvent message.
     */
    fun gridSelectionPane(): pbandk.MessageDescriptor<GridSelectionPane.Rendering.Events> {
        // The explicit listOf type argument fixes the list to FieldDescriptors owned by
        // GridSelectionPane.Rendering.Events.
        return pbandk.MessageDescriptor(
            messageCompanion = GridSelectionPane.Rendering.Events,
            messageClass = GridSelectionPane.Rendering.Events::class,
            fields = listOf<pbandk.FieldDescriptor<GridSelectionPane.Rendering.Events, *>>(
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Rendering.Events.Companion::descriptor,
                    name = "on_appear",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = SDKEvent)),
                    jsonName = "onAppear",
                    value = GridSelectionPane.Rendering.Events::onAppear
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Rendering.Events.Companion::descriptor,
                    name = "on_button_tap",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = SDKEvent),
                    jsonName = "onButtonTap",
                    value = GridSelectionPane.Rendering.Events::onButtonTap
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Rendering.Events.Companion::descriptor,
                    name = "on_secondary_button_tap",
                    number = 3,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = SDKEvent),
                    jsonName = "onSecondaryButtonTap",
                    value = GridSelectionPane.Rendering.Events::onSecondaryButtonTap
                )
            )
        )
    }

    /**
     * SinkPane.Rendering.Events has only on_appear, so this descriptor carries a single repeated
     * SDKEvent field at number 1 and no tap fields. The function has no declared return type, so
     * its type comes from the type argument on MessageDescriptor.
     */
    fun sinkPane() =
        pbandk.MessageDescriptor<SinkPane.Rendering.Events>(
            messageClass = SinkPane.Rendering.Events::class,
            messageCompanion = SinkPane.Rendering.Events,
            fields = listOf(
                pbandk.FieldDescriptor(
                    messageDescriptor = SinkPane.Rendering.Events.Companion::descriptor,
                    name = "on_appear",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Repeated(
                        valueType = pbandk.FieldDescriptor.Type.Message(
                            messageCompanion = SDKEvent
                        )
                    ),
                    jsonName = "onAppear",
                    value = SinkPane.Rendering.Events::onAppear
                )
            )
        )
}
