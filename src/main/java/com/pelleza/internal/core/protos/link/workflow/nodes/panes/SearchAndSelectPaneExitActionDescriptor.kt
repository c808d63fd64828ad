/*
 * Describes ExitAction to pbandk with no fields, so within Actions it carries meaning only by
 * being the oneof member that is set.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

public object SearchAndSelectPaneExitActionDescriptor : () -> MessageDescriptor<SearchAndSelectPane.Actions.ExitAction> {
    override fun invoke(): MessageDescriptor<SearchAndSelectPane.Actions.ExitAction> = MessageDescriptor(
        SearchAndSelectPane.Actions.ExitAction::class,
        SearchAndSelectPane.Actions.ExitAction.Companion,
        listOf()
    )
}
