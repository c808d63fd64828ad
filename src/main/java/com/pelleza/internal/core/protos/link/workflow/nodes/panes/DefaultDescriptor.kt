/*
 * Builds the pbandk descriptor for Transition.Default, a message that declares no fields.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

internal class DefaultDescriptor : () -> MessageDescriptor<Transition.Default> {
    override fun invoke() = MessageDescriptor(
        messageClass = Transition.Default::class,
        messageCompanion = Transition.Default,
        fields = listOf()
    )
}
