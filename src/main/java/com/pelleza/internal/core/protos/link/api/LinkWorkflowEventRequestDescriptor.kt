/*
 * Describes the top-level LinkWorkflowEventRequest for pbandk: legacy_analytics at tag 1 and
 * events at tag 3, both repeated LegacyAnalytics or Event messages, plus a string
 * workflow_session_id at tag 2. The companion builds this descriptor once, on first use, and its
 * decodeWith relies on the same tags when it collects list elements.
 */
package com.pelleza.internal.core.protos.link.api

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal object LinkWorkflowEventRequestDescriptor : () -> MessageDescriptor<LinkWorkflowEventRequest> {
    /**
     * decodeWith depends on tags 1 and 3 being declared Repeated: it casts each of those values to
     * a Sequence and appends it to a builder. Changing either one to a single Message type would
     * break that cast.
     */
    override fun invoke(): MessageDescriptor<LinkWorkflowEventRequest> =
        MessageDescriptor(
            messageClass = LinkWorkflowEventRequest::class,
            messageCompanion = LinkWorkflowEventRequest,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEventRequest.Companion::descriptor,
                    type = FieldDescriptor.Type.Repeated(
                        valueType = FieldDescriptor.Type.Message(LinkWorkflowEventRequest.LegacyAnalytics)
                    ),
                    jsonName = "legacyAnalytics",
                    number = 1,
                    name = "legacy_analytics",
                    value = LinkWorkflowEventRequest::legacyAnalytics
                ),
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEventRequest.Companion::descriptor,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "workflowSessionId",
                    number = 2,
                    name = "workflow_session_id",
                    value = LinkWorkflowEventRequest::workflowSessionId
                ),
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEventRequest.Companion::descriptor,
                    type = FieldDescriptor.Type.Repeated(
                        valueType = FieldDescriptor.Type.Message(LinkWorkflowEventRequest.Event)
                    ),
                    jsonName = "events",
                    number = 3,
                    name = "events",
                    value = LinkWorkflowEventRequest::events
                )
            )
        )
}
