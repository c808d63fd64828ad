/*
 * Builds the pbandk descriptor for SourcePane.Actions; the Actions companion passes this object to
 * lazy, so the descriptor is created once, on first access.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

object ActionsDescriptorFactory : () -> MessageDescriptor<SourcePane.Actions> {
    /**
     * Declares one oneof field, start, number 4; its value getter yields null unless the action is
     * Start.
     */
    override fun invoke(): MessageDescriptor<SourcePane.Actions> = MessageDescriptor(
        messageClass = SourcePane.Actions::class,
        messageCompanion = SourcePane.Actions,
        fields = listOf(
                FieldDescriptor(
                    messageDescriptor = SourcePane.Actions.Companion::descriptor,
                    name = "start",
                    number = 4,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = SourcePane.Actions.StartAction
                    ),
                    jsonName = "start",
                    value = SourcePane.Actions::start,
                    oneofMember = true
                )
            )
    )
}
