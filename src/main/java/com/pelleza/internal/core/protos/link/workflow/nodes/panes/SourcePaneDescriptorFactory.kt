/*
 * Builds the pbandk descriptor for SourcePane with no fields; the SourcePane companion evaluates
 * it once through lazy.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

object SourcePaneDescriptorFactory : () -> MessageDescriptor<SourcePane> {
    override fun invoke(): MessageDescriptor<SourcePane> = MessageDescriptor(
        messageClass = SourcePane::class,
        messageCompanion = SourcePane,
        fields = listOf()
    )
}
