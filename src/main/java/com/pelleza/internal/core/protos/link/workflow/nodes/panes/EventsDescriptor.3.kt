package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * on_appear is Repeated, and the other two are single messages of the same SDKEvent type. Only the
 * number tells the primary and secondary tap events apart, so swapping 2 and 3 here, or in
 * Events.decodeWith, would swap them without any cast failing.
 */
public object EventsDescriptor : () -> pbandk.MessageDescriptor<GridSelectionPane.Rendering.Events> {
    override fun invoke(): pbandk.MessageDescriptor<GridSelectionPane.Rendering.Events> {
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
}
