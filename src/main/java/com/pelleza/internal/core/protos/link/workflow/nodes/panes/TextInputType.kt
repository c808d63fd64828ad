package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.Message

/**
 * The kind of text a TextInput takes, which picks the keyboard and whether the text is hidden.
 */
sealed class TextInputType(override val value: Int, override val name: String? = null) : Message.Enum {
    override fun equals(other: Any?): Boolean = other is TextInputType && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "TextInputType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object TEXT : TextInputType(0, "TEXT_INPUT_TYPE_TEXT")

    object PASSWORD : TextInputType(1, "TEXT_INPUT_TYPE_PASSWORD")

    object NUMBER : TextInputType(2, "TEXT_INPUT_TYPE_NUMBER")

    class UNRECOGNIZED(value: Int) : TextInputType(value)

    companion object : Message.Enum.Companion<TextInputType> {
        val values: List<TextInputType> by lazy { listOf(TEXT, PASSWORD, NUMBER) }
        override fun fromValue(value: Int) = values.find { it.value == value } ?: UNRECOGNIZED(value)
        override fun fromName(name: String) = values.find { it.name == name } ?: throw IllegalArgumentException("No TextInputType with name: $name")
    }
}
