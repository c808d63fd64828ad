/*
 * Builds the pbandk MessageDescriptor for LinkWorkflowEnabledRequest, listing its two wire fields
 * with numbers, proto and JSON names, types and getters. The object is itself a no-argument
 * function, so the companion can pass it to lazy and build the descriptor on first access. Each
 * field refers back to the companion's descriptor by property reference, not by value.
 */
package com.pelleza.internal.core.protos.link.api

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

object LinkWorkflowEnabledRequestDescriptor : () -> MessageDescriptor<LinkWorkflowEnabledRequest> {
    /**
     * Field 1 is a one-of member with presence, read via queryString, so it counts as unset when
     * no case is chosen; field 3 has no presence and reads uniqueLinkRequestId directly.
     */
    override operator fun invoke(): MessageDescriptor<LinkWorkflowEnabledRequest> =
        MessageDescriptor<LinkWorkflowEnabledRequest>(
            messageClass = LinkWorkflowEnabledRequest::class,
            messageCompanion = LinkWorkflowEnabledRequest,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEnabledRequest.Companion::descriptor,
                    number = 1,
                    name = "query_string",
                    jsonName = "queryString",
                    type = FieldDescriptor.Type.Primitive.String(
                        hasPresence = true
                    ),
                    value = LinkWorkflowEnabledRequest::queryString,
                    oneofMember = true
                ),
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEnabledRequest.Companion::descriptor,
                    number = 3,
                    name = "unique_link_request_id",
                    jsonName = "uniqueLinkRequestId",
                    type = FieldDescriptor.Type.Primitive.String(
                        hasPresence = false
                    ),
                    value = LinkWorkflowEnabledRequest::uniqueLinkRequestId
                )
            )
        )
}
