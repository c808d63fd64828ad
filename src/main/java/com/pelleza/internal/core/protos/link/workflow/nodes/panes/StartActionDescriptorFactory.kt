/*
 * Builds the pbandk descriptor for SourcePane.Actions.StartAction, listing no fields; the
 * StartAction companion creates it once, on first use, through lazy.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

object StartActionDescriptorFactory : () -> MessageDescriptor<SourcePane.Actions.StartAction> {
    override fun invoke(): MessageDescriptor<SourcePane.Actions.StartAction> = MessageDescriptor(
        messageClass = SourcePane.Actions.StartAction::class,
        messageCompanion = SourcePane.Actions.StartAction,
        fields = listOf()
    )
}
