/*
 * Builds the field metadata for LinkWorkflowEventResponse. Because the object is a Function0, the
 * companion passes it straight to lazy, so invoke runs only on the first descriptor access.
 */
package com.pelleza.internal.core.protos.link.api

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal object LinkWorkflowEventResponseDescriptor : Function0<MessageDescriptor<LinkWorkflowEventResponse>> {
    public override fun invoke(): MessageDescriptor<LinkWorkflowEventResponse> = MessageDescriptor<LinkWorkflowEventResponse>(LinkWorkflowEventResponse::class, LinkWorkflowEventResponse.Companion, listOf(FieldDescriptor<LinkWorkflowEventResponse, String>(LinkWorkflowEventResponse.Companion::descriptor, "request_id", 1, FieldDescriptor.Type.Primitive.String(), LinkWorkflowEventResponse::requestId, jsonName = "requestId")))
}
