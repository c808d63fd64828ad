/*
 * Lists GridSelectionBehavior's two named constants, in value order, for the companion's lazy
 * values list.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

internal val ValuesInitializer: () -> List<GridSelectionBehavior> = fun (): List<GridSelectionBehavior> = listOf(
    GridSelectionBehavior.UNKNOWN,
        GridSelectionBehavior.SINGLE_SELECT
)
