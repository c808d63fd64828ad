/*
 * Describes TapNoResultsAction to pbandk with an empty field list, so it carries no data and
 * signals only by being the set Actions oneof member.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.MessageDescriptor

public object SearchAndSelectPaneTapNoResultsActionDescriptor : () -> MessageDescriptor<SearchAndSelectPane.Actions.TapNoResultsAction> {
    override fun invoke(): MessageDescriptor<SearchAndSelectPane.Actions.TapNoResultsAction> = MessageDescriptor(
        SearchAndSelectPane.Actions.TapNoResultsAction::class,
        SearchAndSelectPane.Actions.TapNoResultsAction.Companion,
        listOf()
    )
}
