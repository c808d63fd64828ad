/*
 * Builds a pbandk descriptor for ButtonListPane itself whose field list is empty. Because it is an
 * object of function type, it is called as ButtonListPaneDescriptor().
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

@Suppress("INACCESSIBLE_TYPE")
public object ButtonListPaneDescriptor : () -> MessageDescriptor<ButtonListPane> {
    public override operator fun invoke(): MessageDescriptor<ButtonListPane> =
        MessageDescriptor(
            messageClass = ButtonListPane::class,
            messageCompanion = ButtonListPane,
            fields = listOf(
            )
        )
}
