/*
 * Describes LinkWorkflowEventRequest.Back for pbandk as two string fields, current_pane_id at tag
 * 1 and previous_pane_id at tag 2, read from the matching properties. The companion of Back builds
 * its descriptor from this object once, on first use.
 */
package com.pelleza.internal.core.protos.link.api

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal object BackDescriptor : () -> MessageDescriptor<LinkWorkflowEventRequest.Back> {
    /**
     * Tags 1 and 2 must stay equal to the branches in Back.decodeWith, which assigns values by tag
     * number alone. Renumbering them only here would swap or lose the pane ids when decoding.
     */
    override fun invoke(): MessageDescriptor<LinkWorkflowEventRequest.Back> =
        MessageDescriptor(
            messageClass = LinkWorkflowEventRequest.Back::class,
            messageCompanion = LinkWorkflowEventRequest.Back,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEventRequest.Back.Companion::descriptor,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "currentPaneId",
                    number = 1,
                    name = "current_pane_id",
                    value = LinkWorkflowEventRequest.Back::currentPaneId
                ),
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEventRequest.Back.Companion::descriptor,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "previousPaneId",
                    number = 2,
                    name = "previous_pane_id",
                    value = LinkWorkflowEventRequest.Back::previousPaneId
                )
            )
        )
}
