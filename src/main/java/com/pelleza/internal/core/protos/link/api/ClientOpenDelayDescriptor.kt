/*
 * Describes LinkWorkflowEventRequest.ClientOpenDelay for pbandk as one field, delay_ms at tag 1.
 * The field is typed and encoded as a protobuf string, not as a number.
 */
package com.pelleza.internal.core.protos.link.api

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal object ClientOpenDelayDescriptor : () -> MessageDescriptor<LinkWorkflowEventRequest.ClientOpenDelay> {
    /**
     * The String primitive type here matches the fieldValue as String cast in
     * ClientOpenDelay.decodeWith, so the two must change together.
     */
    override fun invoke(): MessageDescriptor<LinkWorkflowEventRequest.ClientOpenDelay> =
        MessageDescriptor(
            messageClass = LinkWorkflowEventRequest.ClientOpenDelay::class,
            messageCompanion = LinkWorkflowEventRequest.ClientOpenDelay,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEventRequest.ClientOpenDelay.Companion::descriptor,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "delayMs",
                    number = 1,
                    name = "delay_ms",
                    value = LinkWorkflowEventRequest.ClientOpenDelay::delayMs
                )
            )
        )
}
