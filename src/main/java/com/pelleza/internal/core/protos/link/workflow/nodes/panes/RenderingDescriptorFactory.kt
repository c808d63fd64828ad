/*
 * Builds the pbandk descriptor for SourcePane.Rendering with an empty field list; its companion
 * calls it once through lazy.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

object RenderingDescriptorFactory : () -> MessageDescriptor<SourcePane.Rendering> {
    override fun invoke(): MessageDescriptor<SourcePane.Rendering> = MessageDescriptor(
        messageClass = SourcePane.Rendering::class,
        messageCompanion = SourcePane.Rendering,
        fields = listOf()
    )
}
