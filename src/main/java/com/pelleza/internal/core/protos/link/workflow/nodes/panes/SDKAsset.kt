package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.Message

/**
 * An image the SDK ships itself, named by number in a RenderedAsset instead of a URL or bytes.
 */
sealed class SDKAsset(override val value: Int, override val name: String? = null) : Message.Enum {
    override fun equals(other: Any?): Boolean = other is SDKAsset && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "SDKAsset.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : SDKAsset(0, "SDK_ASSET_UNKNOWN")

    class UNRECOGNIZED(value: Int) : SDKAsset(value)

    companion object : Message.Enum.Companion<SDKAsset> {
        val values: List<SDKAsset> by lazy { listOf(UNKNOWN) }
        override fun fromValue(value: Int) = values.find { it.value == value } ?: UNRECOGNIZED(value)
        override fun fromName(name: String) = values.find { it.name == name } ?: throw IllegalArgumentException("No SDKAsset with name: $name")
    }
}
