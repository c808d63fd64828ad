/*
 * Builds the pbandk message descriptor for SearchAndSelectPane.Actions, which the protobuf runtime
 * uses to map its three action fields to wire tags, JSON names and Kotlin properties.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

public object SearchAndSelectPaneActionsDescriptor : () -> MessageDescriptor<SearchAndSelectPane.Actions> {
    /**
     * Each call builds a new descriptor. The true flag on every field marks it as a oneof member,
     * so at most one of submit (tag 1), tap_no_results (tag 2) and exit (tag 3) is set at a time.
     * Each field names the nested action message's companion as its type.
     */
    override fun invoke(): MessageDescriptor<SearchAndSelectPane.Actions> = MessageDescriptor(
        SearchAndSelectPane.Actions::class,
        SearchAndSelectPane.Actions.Companion,
        listOf(
            FieldDescriptor(
                SearchAndSelectPane.Actions.Companion::descriptor,
                "submit",
                1,
                FieldDescriptor.Type.Message(SearchAndSelectPane.Actions.SubmitAction.Companion),
                SearchAndSelectPane.Actions::submit,
                true,
                "submit"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Actions.Companion::descriptor,
                "tap_no_results",
                2,
                FieldDescriptor.Type.Message(SearchAndSelectPane.Actions.TapNoResultsAction.Companion),
                SearchAndSelectPane.Actions::tapNoResults,
                true,
                "tapNoResults"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Actions.Companion::descriptor,
                "exit",
                3,
                FieldDescriptor.Type.Message(SearchAndSelectPane.Actions.ExitAction.Companion),
                SearchAndSelectPane.Actions::exit,
                true,
                "exit"
            )
        )
    )
}
