/*
 * Builds the pbandk MessageDescriptor for LinkWorkflowEnabledResponse with two plain fields,
 * is_enabled as number 1 of type bool and request_id as number 2 of type string, neither tracking
 * presence. The object is a no-argument function so the companion can hand it to lazy. Each field
 * links back to the companion's descriptor through a property reference rather than its value.
 */
package com.pelleza.internal.core.protos.link.api

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

object LinkWorkflowEnabledResponseDescriptor : () -> MessageDescriptor<LinkWorkflowEnabledResponse> {
    /**
     * Each call creates a new descriptor; the companion's lazy delegate keeps the first one and
     * reuses it.
     */
    override operator fun invoke(): MessageDescriptor<LinkWorkflowEnabledResponse> =
        MessageDescriptor<LinkWorkflowEnabledResponse>(
            messageClass = LinkWorkflowEnabledResponse::class,
            messageCompanion = LinkWorkflowEnabledResponse,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEnabledResponse.Companion::descriptor,
                    number = 1,
                    name = "is_enabled",
                    jsonName = "isEnabled",
                    type = FieldDescriptor.Type.Primitive.Bool(
                        hasPresence = false
                    ),
                    value = LinkWorkflowEnabledResponse::isEnabled
                ),
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEnabledResponse.Companion::descriptor,
                    number = 2,
                    name = "request_id",
                    jsonName = "requestId",
                    type = FieldDescriptor.Type.Primitive.String(
                        hasPresence = false
                    ),
                    value = LinkWorkflowEnabledResponse::requestId
                )
            )
        )
}
