package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.OnAppearGetter
import com.pelleza.internal.OnAppearSetter
import com.pelleza.internal.OnSubmitTapGetter
import com.pelleza.internal.OnSubmitTapSetter
import com.pelleza.internal.RenderingSecondaryButtonTapGetter
import com.pelleza.internal.RenderingSecondaryButtonTapSetter
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/** Builds the message descriptor for [UserSelectionPane.Rendering.Events]. */
public class RenderingEventsDescriptor : () -> MessageDescriptor<UserSelectionPane.Rendering.Events> {
    /**
     * on_appear is repeated, so it holds any number of SDKEvent messages, an empty list by
     * default; on_submit_tap and on_secondary_button_tap are single messages. The accessor
     * RenderingSecondaryButtonTapGetter is a separate class from the SecondaryButtonTapGetter used
     * by Actions, each bound to its own message's companion.
     */
    override fun invoke(): MessageDescriptor<UserSelectionPane.Rendering.Events> {
        val companion = UserSelectionPane.Rendering.Events
        return MessageDescriptor(
            UserSelectionPane.Rendering.Events::class,
            companion,
            listOf(
                FieldDescriptor(
                    OnAppearGetter(companion),
                    "on_appear",
                    1,
                    FieldDescriptor.Type.Repeated(
                        FieldDescriptor.Type.Message(
                            SDKEvent
                        )
                    ),
                    OnAppearSetter.instance,
                    false,
                    "onAppear"
                ),
                FieldDescriptor(
                    OnSubmitTapGetter(companion),
                    "on_submit_tap",
                    2,
                    FieldDescriptor.Type.Message(
                        SDKEvent
                    ),
                    OnSubmitTapSetter.instance,
                    false,
                    "onSubmitTap"
                ),
                FieldDescriptor(
                    RenderingSecondaryButtonTapGetter(companion),
                    "on_secondary_button_tap",
                    3,
                    FieldDescriptor.Type.Message(
                        SDKEvent
                    ),
                    RenderingSecondaryButtonTapSetter.instance,
                    false,
                    "onSecondaryButtonTap"
                )
            )
        )
    }

    public companion object {
        public val instance: RenderingEventsDescriptor = RenderingEventsDescriptor()
    }
}
