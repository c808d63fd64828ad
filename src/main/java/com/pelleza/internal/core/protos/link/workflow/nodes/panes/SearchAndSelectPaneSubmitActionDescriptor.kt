/*
 * Describes SubmitAction to pbandk as a message with a single string field, selected_id, at tag 1
 * with JSON name selectedId.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

public object SearchAndSelectPaneSubmitActionDescriptor : () -> MessageDescriptor<SearchAndSelectPane.Actions.SubmitAction> {
    /**
     * Of the three actions in Actions, this is the only one whose descriptor lists a field;
     * ExitAction and TapNoResultsAction have empty lists.
     */
    override fun invoke(): MessageDescriptor<SearchAndSelectPane.Actions.SubmitAction> = MessageDescriptor(
        SearchAndSelectPane.Actions.SubmitAction::class,
        SearchAndSelectPane.Actions.SubmitAction.Companion,
        listOf(
            FieldDescriptor(
                SearchAndSelectPane.Actions.SubmitAction.Companion::descriptor,
                "selected_id",
                1,
                FieldDescriptor.Type.Primitive.String(),
                SearchAndSelectPane.Actions.SubmitAction::selectedId,
                false,
                "selectedId"
            )
        )
    )
}
