/*
 * Describes LinkWorkflowEventRequest.ActionOverride for pbandk as two string fields:
 * current_pane_id at tag 1 and local_action_id at tag 2, each read from the property of the same
 * name. The companion of ActionOverride invokes this object once, lazily, to build the descriptor
 * that every instance shares.
 */
package com.pelleza.internal.core.protos.link.api

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal object ActionOverrideDescriptor : () -> MessageDescriptor<LinkWorkflowEventRequest.ActionOverride> {
    /**
     * Each messageDescriptor is a property reference, not a value, so building this descriptor
     * never reads the lazy descriptor that it is still filling in.
     */
    override fun invoke(): MessageDescriptor<LinkWorkflowEventRequest.ActionOverride> =
        MessageDescriptor(
            messageClass = LinkWorkflowEventRequest.ActionOverride::class,
            messageCompanion = LinkWorkflowEventRequest.ActionOverride,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEventRequest.ActionOverride.Companion::descriptor,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "currentPaneId",
                    number = 1,
                    name = "current_pane_id",
                    value = LinkWorkflowEventRequest.ActionOverride::currentPaneId
                ),
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEventRequest.ActionOverride.Companion::descriptor,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "localActionId",
                    number = 2,
                    name = "local_action_id",
                    value = LinkWorkflowEventRequest.ActionOverride::localActionId
                )
            )
        )
}
