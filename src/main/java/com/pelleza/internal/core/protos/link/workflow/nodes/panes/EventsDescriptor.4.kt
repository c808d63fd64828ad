package com.pelleza.internal.core.protos.link.workflow.nodes.panes

object EventsDescriptor :
    Function0<pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Rendering.Events>> {
    /**
     * Field number 1 and its repeated SDKEvent type must match Events.decodeWith, which casts
     * field 1 to a sequence of SDKEvent. A mismatch drops the values or makes the cast throw.
     */
    override operator fun invoke() =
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
