package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.RenderingEventsOnAppearGetter
import com.pelleza.internal.RenderingEventsOnAppearSetter
import com.pelleza.internal.RenderingEventsOnSecondaryButtonTapGetter
import com.pelleza.internal.RenderingEventsOnSecondaryButtonTapSetter
import com.pelleza.internal.RenderingEventsOnSubmitTapGetter
import com.pelleza.internal.RenderingEventsOnSubmitTapSetter
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * Events tied to the pane's lifecycle. on_appear is repeated, so several events can be listed for
 * when the pane appears, while each tap field holds at most one SDKEvent.
 */
public class RenderingEventsDescriptor : () -> MessageDescriptor<UserInputPane.Rendering.Events> {
    /**
     * An unset tap field decodes as absent rather than as an empty SDKEvent, because singular
     * message fields in proto3 track presence.
     */
    override fun invoke(): MessageDescriptor<UserInputPane.Rendering.Events> = MessageDescriptor(
        UserInputPane.Rendering.Events::class,
        UserInputPane.Rendering.Events,
        listOf(
            FieldDescriptor(
                RenderingEventsOnAppearGetter(UserInputPane.Rendering.Events),
                "on_appear",
                1,
                FieldDescriptor.Type.Repeated(
                    FieldDescriptor.Type.Message(SDKEvent)
                ),
                RenderingEventsOnAppearSetter.instance,
                false,
                "onAppear"
            ),
            FieldDescriptor(
                RenderingEventsOnSubmitTapGetter(UserInputPane.Rendering.Events),
                "on_submit_tap",
                2,
                FieldDescriptor.Type.Message(SDKEvent),
                RenderingEventsOnSubmitTapSetter.instance,
                false,
                "onSubmitTap"
            ),
            FieldDescriptor(
                RenderingEventsOnSecondaryButtonTapGetter(UserInputPane.Rendering.Events),
                "on_secondary_button_tap",
                3,
                FieldDescriptor.Type.Message(SDKEvent),
                RenderingEventsOnSecondaryButtonTapSetter.instance,
                false,
                "onSecondaryButtonTap"
            )
        )
    )

    public companion object {
        public val instance: RenderingEventsDescriptor = RenderingEventsDescriptor()
    }
}
