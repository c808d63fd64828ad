/*
 * Builds pbandk message descriptors for the Rendering.Events message of two panes, UserInputPane
 * and UserSelectionPane. The two share one layout: on_appear is field 1, on_submit_tap is field 2
 * and on_secondary_button_tap is field 3, and all three carry SDKEvent messages. Each function
 * builds a new descriptor on every call. Nothing ties the two field lists together, so a change to
 * one leaves the other as it was.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * Descriptors of the message of this name in each pane, one function a pane.
 */
public object RenderingEventsDescriptor {
    /**
     * The descriptor pairs the Kotlin class with its companion and lists the fields in number
     * order. Each FieldDescriptor gives the proto name, the wire number, the type, the property
     * that reads the value, false to mark it as outside any oneof, and the lowerCamel JSON name.
     * The first argument is a reference to the companion's descriptor property rather than its
     * value, so the fields can point back at a descriptor that is still being built.
     */
    fun userInputPane(): MessageDescriptor<UserInputPane.Rendering.Events> = MessageDescriptor(
        UserInputPane.Rendering.Events::class,
        UserInputPane.Rendering.Events,
        listOf(
            FieldDescriptor(
                UserInputPane.Rendering.Events.Companion::descriptor,
                "on_appear",
                1,
                FieldDescriptor.Type.Repeated(
                    FieldDescriptor.Type.Message(SDKEvent)
                ),
                UserInputPane.Rendering.Events::onAppear,
                false,
                "onAppear"
            ),
            FieldDescriptor(
                UserInputPane.Rendering.Events.Companion::descriptor,
                "on_submit_tap",
                2,
                FieldDescriptor.Type.Message(SDKEvent),
                UserInputPane.Rendering.Events::onSubmitTap,
                false,
                "onSubmitTap"
            ),
            FieldDescriptor(
                UserInputPane.Rendering.Events.Companion::descriptor,
                "on_secondary_button_tap",
                3,
                FieldDescriptor.Type.Message(SDKEvent),
                UserInputPane.Rendering.Events::onSecondaryButtonTap,
                false,
                "onSecondaryButtonTap"
            )
        )
    )

    /** Builds the message descriptor for [UserSelectionPane.Rendering.Events]. */
    /**
     * on_appear is repeated, so it holds any number of SDKEvent messages, an empty list by
     * default; on_submit_tap and on_secondary_button_tap are single messages.
     */
    fun userSelectionPane(): MessageDescriptor<UserSelectionPane.Rendering.Events> {
        // The companion is what MessageDescriptor takes as its second argument; holding it in a
        // local only shortens the call.
        val companion = UserSelectionPane.Rendering.Events
        // Binary decoding matches fields by number, so numbers 1 to 3 are what the wire format
        // depends on; the snake_case and JSON names matter only for text and JSON forms.
        return MessageDescriptor(
            UserSelectionPane.Rendering.Events::class,
            companion,
            listOf(
                FieldDescriptor(
                    UserSelectionPane.Rendering.Events.Companion::descriptor,
                    "on_appear",
                    1,
                    FieldDescriptor.Type.Repeated(
                        FieldDescriptor.Type.Message(
                            SDKEvent
                        )
                    ),
                    UserSelectionPane.Rendering.Events::onAppear,
                    false,
                    "onAppear"
                ),
                FieldDescriptor(
                    UserSelectionPane.Rendering.Events.Companion::descriptor,
                    "on_submit_tap",
                    2,
                    FieldDescriptor.Type.Message(
                        SDKEvent
                    ),
                    UserSelectionPane.Rendering.Events::onSubmitTap,
                    false,
                    "onSubmitTap"
                ),
                FieldDescriptor(
                    UserSelectionPane.Rendering.Events.Companion::descriptor,
                    "on_secondary_button_tap",
                    3,
                    FieldDescriptor.Type.Message(
                        SDKEvent
                    ),
                    UserSelectionPane.Rendering.Events::onSecondaryButtonTap,
                    false,
                    "onSecondaryButtonTap"
                )
            )
        )
    }
}
