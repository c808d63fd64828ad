/*
 * Builds the pbandk descriptor for GridSelectionPane with an empty field list, matching a class
 * that holds only unknownFields; the companion hands this function object to lazy, so it runs
 * once.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

public object GridSelectionPaneDescriptor : () -> pbandk.MessageDescriptor<GridSelectionPane> {
    override fun invoke(): pbandk.MessageDescriptor<GridSelectionPane> {
        return pbandk.MessageDescriptor(
            messageCompanion = GridSelectionPane.Companion,
            messageClass = GridSelectionPane::class,
            fields = listOf<pbandk.FieldDescriptor<GridSelectionPane, *>>(
            )
        )
    }
}
