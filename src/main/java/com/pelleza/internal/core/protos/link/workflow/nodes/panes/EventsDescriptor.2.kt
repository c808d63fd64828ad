package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.EventsOnAppearGetter
import com.pelleza.internal.EventsOnAppearSetter
import com.pelleza.internal.EventsOnButtonTapGetter
import com.pelleza.internal.EventsOnButtonTapSetter
import com.pelleza.internal.EventsOnSecondaryButtonTapGetter
import com.pelleza.internal.EventsOnSecondaryButtonTapSetter

/**
 * on_appear (1) is repeated and builds the onAppear list. on_button_tap (2) and
 * on_secondary_button_tap (3) are single SDKEvent messages. Renumbering any of them breaks
 * decoding of data that was already encoded.
 */
public object EventsDescriptor : () -> pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithWebviewPane.Rendering.Events> {
    override fun invoke(): pbandk.MessageDescriptor<ButtonWithWebviewPane.Rendering.Events> = pbandk.MessageDescriptor(
        messageClass = ButtonWithWebviewPane.Rendering.Events::class,
        messageCompanion = ButtonWithWebviewPane.Rendering.Events.Companion,
        fields = listOf(
            pbandk.FieldDescriptor(
                messageDescriptor = EventsOnAppearGetter(ButtonWithWebviewPane.Rendering.Events.Companion),
                name = "on_appear",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(SDKEvent.Companion)),
                jsonName = "onAppear",
                value = EventsOnAppearSetter
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = EventsOnButtonTapGetter(ButtonWithWebviewPane.Rendering.Events.Companion),
                name = "on_button_tap",
                number = 2,
                type = pbandk.FieldDescriptor.Type.Message(SDKEvent.Companion),
                jsonName = "onButtonTap",
                value = EventsOnButtonTapSetter
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = EventsOnSecondaryButtonTapGetter(ButtonWithWebviewPane.Rendering.Events.Companion),
                name = "on_secondary_button_tap",
                number = 3,
                type = pbandk.FieldDescriptor.Type.Message(SDKEvent.Companion),
                jsonName = "onSecondaryButtonTap",
                value = EventsOnSecondaryButtonTapSetter
            )
        )
    )
}
