/*
 * Describes LinkWorkflowEventRequest.Event for pbandk: three message fields (action_override, back
 * and client_open_delay, tags 1 to 3) that form one oneof, plus a plain string workflow_session_id
 * at tag 4. Each message field names the companion of its nested type, so Event.decodeWith
 * receives those values as already decoded nested messages. The companion of Event builds this
 * descriptor lazily, once.
 */
package com.pelleza.internal.core.protos.link.api

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal object EventDescriptor : () -> MessageDescriptor<LinkWorkflowEventRequest.Event> {
    /**
     * oneofMember = true marks tags 1 to 3 as alternatives that share the single data slot on
     * Event. For example, an Event built with Data.Back reports back as set, and actionOverride
     * and clientOpenDelay as null. workflow_session_id has no flag, so it is kept alongside
     * whichever alternative is set.
     */
    override fun invoke(): MessageDescriptor<LinkWorkflowEventRequest.Event> =
        MessageDescriptor(
            messageClass = LinkWorkflowEventRequest.Event::class,
            messageCompanion = LinkWorkflowEventRequest.Event,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEventRequest.Event.Companion::descriptor,
                    type = FieldDescriptor.Type.Message(LinkWorkflowEventRequest.ActionOverride),
                    jsonName = "actionOverride",
                    number = 1,
                    name = "action_override",
                    value = LinkWorkflowEventRequest.Event::actionOverride,
                    oneofMember = true
                ),
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEventRequest.Event.Companion::descriptor,
                    type = FieldDescriptor.Type.Message(LinkWorkflowEventRequest.Back),
                    jsonName = "back",
                    number = 2,
                    name = "back",
                    value = LinkWorkflowEventRequest.Event::back,
                    oneofMember = true
                ),
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEventRequest.Event.Companion::descriptor,
                    type = FieldDescriptor.Type.Message(LinkWorkflowEventRequest.ClientOpenDelay),
                    jsonName = "clientOpenDelay",
                    number = 3,
                    name = "client_open_delay",
                    value = LinkWorkflowEventRequest.Event::clientOpenDelay,
                    oneofMember = true
                ),
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEventRequest.Event.Companion::descriptor,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "workflowSessionId",
                    number = 4,
                    name = "workflow_session_id",
                    value = LinkWorkflowEventRequest.Event::workflowSessionId
                )
            )
        )
}
