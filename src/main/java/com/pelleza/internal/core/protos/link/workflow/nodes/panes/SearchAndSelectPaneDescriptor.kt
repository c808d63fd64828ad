/*
 * Describes SearchAndSelectPane to the pbandk runtime with an empty field list, so the message
 * declares no fields of its own.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

public object SearchAndSelectPaneDescriptor : () -> MessageDescriptor<SearchAndSelectPane> {
    override fun invoke(): MessageDescriptor<SearchAndSelectPane> = MessageDescriptor(
        SearchAndSelectPane::class,
        SearchAndSelectPane.Companion,
        listOf()
    )
}
