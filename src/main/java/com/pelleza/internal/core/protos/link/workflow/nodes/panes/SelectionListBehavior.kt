/*
 * Models a protobuf enum for how a selection list behaves, as pbandk enum objects keyed by wire
 * number. The companion maps numbers and names back to these objects, and wraps numbers it does
 * not list instead of rejecting them.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.Message

sealed class SelectionListBehavior(
    override val value: Int,
    override val name: String? = null
) : Message.Enum {

    /**
     * Equality and hashing use only value, so UNRECOGNIZED(3) equals MULTI_SELECT, even though
     * fromValue(3) would never build that wrapper.
     */
    override fun equals(other: Any?): Boolean = other is SelectionListBehavior && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "SelectionListBehavior.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : SelectionListBehavior(0, "SELECTION_LIST_BEHAVIOR_UNKNOWN")

    object SINGLE_SELECT : SelectionListBehavior(1, "SELECTION_LIST_BEHAVIOR_SINGLE_SELECT")

    object SINGLE_SELECT_IMMEDIATE : SelectionListBehavior(2, "SELECTION_LIST_BEHAVIOR_SINGLE_SELECT_IMMEDIATE")

    object MULTI_SELECT : SelectionListBehavior(3, "SELECTION_LIST_BEHAVIOR_MULTI_SELECT")

    /**
     * name stays null here, so toString prints, for example,
     * SelectionListBehavior.UNRECOGNIZED(value=7).
     */
    class UNRECOGNIZED(value: Int) : SelectionListBehavior(value)

    companion object : Message.Enum.Companion<SelectionListBehavior> {
        val values: List<SelectionListBehavior> by lazy {
            listOf(
                SelectionListBehavior.UNKNOWN,
                SelectionListBehavior.SINGLE_SELECT,
                SelectionListBehavior.SINGLE_SELECT_IMMEDIATE,
                SelectionListBehavior.MULTI_SELECT
            )
        }

        /**
         * Searches the four listed objects, so 9 yields UNRECOGNIZED(9) and never an exception.
         */
        override fun fromValue(value: Int): SelectionListBehavior = values.find { it.value == value } ?: SelectionListBehavior.UNRECOGNIZED(value)
        /**
         * Names must match the full constant names, such as SELECTION_LIST_BEHAVIOR_MULTI_SELECT;
         * UNRECOGNIZED is not listed, so any other name throws.
         */
        override fun fromName(name: String): SelectionListBehavior = values.find { it.name == name } ?: throw IllegalArgumentException("No SelectionListBehavior with name: $name")
    }
}
