/*
 * Models a protobuf enum as a sealed class. Each known mode is a singleton object that carries its
 * wire number and proto name. Any other number becomes an UNRECOGNIZED instance that holds that
 * number. The companion maps names and numbers back to instances by scanning the values list.
 */
package com.pelleza.internal.core.protos.link.workflow.primitives

import pbandk.Message

public sealed class IntegrationMode(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Equality and hashing use only the number, so UNRECOGNIZED(3) equals IOS_SDK_WEBVIEW, and two
     * UNRECOGNIZED instances with the same number are equal.
     */
    override fun equals(other: Any?): Boolean = other is IntegrationMode && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "IntegrationMode.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object UNKNOWN : IntegrationMode(0, "INTEGRATION_MODE_UNKNOWN")

    public object IFRAME : IntegrationMode(1, "INTEGRATION_MODE_IFRAME")

    public object WEBVIEW : IntegrationMode(2, "INTEGRATION_MODE_WEBVIEW")

    public object IOS_SDK_WEBVIEW : IntegrationMode(3, "INTEGRATION_MODE_IOS_SDK_WEBVIEW")

    public object ANDROID_SDK_WEBVIEW : IntegrationMode(4, "INTEGRATION_MODE_ANDROID_SDK_WEBVIEW")

    public object IOS_SDK_OUT_OF_PROCESS_WEBVIEW :
        IntegrationMode(5, "INTEGRATION_MODE_IOS_SDK_OUT_OF_PROCESS_WEBVIEW")

    public object ANDROID_SDK_OUT_OF_PROCESS_WEBVIEW :
        IntegrationMode(6, "INTEGRATION_MODE_ANDROID_SDK_OUT_OF_PROCESS_WEBVIEW")

    public object TAB_WINDOW : IntegrationMode(7, "INTEGRATION_MODE_TAB_WINDOW")

    public object REDIRECT_URI : IntegrationMode(8, "INTEGRATION_MODE_REDIRECT_URI")

    /** A value that matches none of the known modes. */
    public class UNRECOGNIZED(value: Int) : IntegrationMode(value)

    public companion object : Message.Enum.Companion<IntegrationMode> {
        /**
         * The list leaves out UNRECOGNIZED, so both lookups can match only the nine named modes.
         */
        public val values: List<IntegrationMode> by lazy {
            listOf(
                UNKNOWN,
                IFRAME,
                WEBVIEW,
                IOS_SDK_WEBVIEW,
                ANDROID_SDK_WEBVIEW,
                IOS_SDK_OUT_OF_PROCESS_WEBVIEW,
                ANDROID_SDK_OUT_OF_PROCESS_WEBVIEW,
                TAB_WINDOW,
                REDIRECT_URI
            )
        }

        /**
         * An unknown name throws instead of falling back, unlike fromValue.
         */
        override fun fromName(name: String): IntegrationMode = values.find { it.name == name } ?: throw IllegalArgumentException("No IntegrationMode with name: $name")
        /**
         * For example, fromValue(5) returns IOS_SDK_OUT_OF_PROCESS_WEBVIEW, while fromValue(42)
         * returns a new UNRECOGNIZED(42) that keeps the number.
         */
        override fun fromValue(value: Int): IntegrationMode = values.find { it.value == value } ?: UNRECOGNIZED(value)
    }
}
