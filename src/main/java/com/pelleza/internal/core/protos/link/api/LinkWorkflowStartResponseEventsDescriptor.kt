/*
 * Describes the nested Events message for the runtime: one repeated field, on_appear, with number
 * 1, whose elements are SDKEvent messages and whose JSON name is onAppear. That number matches the
 * only branch in Events.decodeWith.
 */
package com.pelleza.internal.core.protos.link.api

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.SDKEvent
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal object LinkWorkflowStartResponseEventsDescriptor : () -> MessageDescriptor<LinkWorkflowStartResponse.Events> {
    /**
     * Called once, through lazy, by the descriptor property of the Events companion.
     */
    override fun invoke(): MessageDescriptor<LinkWorkflowStartResponse.Events> = MessageDescriptor(
        messageClass = LinkWorkflowStartResponse.Events::class,
        messageCompanion = LinkWorkflowStartResponse.Events,
        fields = listOf(
            FieldDescriptor(
                messageDescriptor = LinkWorkflowStartResponse.Events.Companion::descriptor,
                name = "on_appear",
                number = 1,
                type =
                FieldDescriptor.Type.Repeated(
                    FieldDescriptor.Type.Message(
                        SDKEvent
                    )
                ),
                value = LinkWorkflowStartResponse.Events::onAppear,
                jsonName = "onAppear"
            )
        )
    )
}
