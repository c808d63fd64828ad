/*
 * Models a protobuf enum as a sealed class with two named constants plus UNRECOGNIZED for any
 * other number, so that unknown values still decode instead of failing.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.Message

public sealed class GridSelectionBehavior(
    override val `value`: Int,
    override val name: String? = null
) : Message.Enum {
    /**
     * Equality and hashing use only the number, so UNRECOGNIZED(1) equals SINGLE_SELECT.
     */
    public override fun equals(other: Any?): Boolean = other is GridSelectionBehavior && other.value == value

    public override fun hashCode(): Int = value.hashCode()

    public override fun toString(): String = "GridSelectionBehavior.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object UNKNOWN : GridSelectionBehavior(0, "GRID_SELECTION_BEHAVIOR_UNKNOWN")

    public object SINGLE_SELECT : GridSelectionBehavior(1, "GRID_SELECTION_BEHAVIOR_SINGLE_SELECT")

    public class UNRECOGNIZED(
        `value`: Int
    ) : GridSelectionBehavior(value)

    public companion object : Message.Enum.Companion<GridSelectionBehavior> {
        /**
         * The list is built once, on first access. A new constant must also be added to
         * ValuesInitializer, or lookups will not find it.
         */
        public val values: List<GridSelectionBehavior> by lazy { ValuesInitializer() }

        /**
         * fromValue(7) finds no match and returns UNRECOGNIZED(7), whose toString is
         * GridSelectionBehavior.UNRECOGNIZED(value=7).
         */
        public override fun fromValue(`value`: Int): GridSelectionBehavior = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)

        /**
         * Matching is on the full name: "GRID_SELECTION_BEHAVIOR_SINGLE_SELECT" is found, but
         * "SINGLE_SELECT" throws.
         */
        public override fun fromName(name: String): GridSelectionBehavior = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No GridSelectionBehavior with name: $name")
    }
}
