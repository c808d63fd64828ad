/*
 * Builds the runtime descriptor for the start response, giving each of its six fields a proto
 * name, wire number, type, the Kotlin property it is read from and a JSON name. The object is a
 * function, so the message companion can pass it to lazy, which calls it once when descriptor is
 * first accessed. These numbers must agree with the when branches in
 * LinkWorkflowStartResponse.decodeWith, because both sides map field 1 to workflowSessionId, field
 * 3 to additionalPanes, field 6 to continuationToken and so on.
 */
package com.pelleza.internal.core.protos.link.api

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.PaneRendering
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal object LinkWorkflowStartResponseDescriptor : () -> MessageDescriptor<LinkWorkflowStartResponse> {
    /**
     * Fields are listed in number order 1 to 6, which differs from the constructor order. Each one
     * points back to the companion descriptor through a property reference rather than its value,
     * so building the list does not read descriptor while that descriptor's own lazy initializer
     * is still running.
     */
    override fun invoke(): MessageDescriptor<LinkWorkflowStartResponse> = MessageDescriptor(
        messageClass = LinkWorkflowStartResponse::class,
        messageCompanion = LinkWorkflowStartResponse,
        fields = listOf(
            FieldDescriptor(
                messageDescriptor = LinkWorkflowStartResponse.Companion::descriptor,
                name = "workflow_session_id",
                number = 1,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkWorkflowStartResponse::workflowSessionId,
                jsonName = "workflowSessionId"
            ),

            FieldDescriptor(
                messageDescriptor = LinkWorkflowStartResponse.Companion::descriptor,
                name = "next_pane",
                number = 2,
                type = FieldDescriptor.Type.Message(PaneRendering),
                value = LinkWorkflowStartResponse::nextPane,
                jsonName = "nextPane"
            ),

            FieldDescriptor(
                messageDescriptor = LinkWorkflowStartResponse.Companion::descriptor,
                name = "additional_panes",
                number = 3,
                type =
                FieldDescriptor.Type.Repeated(
                    FieldDescriptor.Type.Message(
                        PaneRendering
                    )
                ),
                value = LinkWorkflowStartResponse::additionalPanes,
                jsonName = "additionalPanes"
            ),

            FieldDescriptor(
                messageDescriptor = LinkWorkflowStartResponse.Companion::descriptor,
                name = "request_id",
                number = 4,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkWorkflowStartResponse::requestId,
                jsonName = "requestId"
            ),

            FieldDescriptor(
                messageDescriptor = LinkWorkflowStartResponse.Companion::descriptor,
                name = "events",
                number = 5,
                type = FieldDescriptor.Type.Message(LinkWorkflowStartResponse.Events),
                value = LinkWorkflowStartResponse::events,
                jsonName = "events"
            ),

            FieldDescriptor(
                messageDescriptor = LinkWorkflowStartResponse.Companion::descriptor,
                name = "continuation_token",
                number = 6,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkWorkflowStartResponse::continuationToken,
                jsonName = "continuationToken"
            )
        )
    )
}
