/*
 * Defines a protobuf enum as a sealed class with six named objects, each carrying a fixed wire
 * number and proto name, plus an UNRECOGNIZED subclass for any other number. The companion maps
 * numbers or names back to instances.
 */
package com.pelleza.internal.core.protos.link.workflow.primitives

import pbandk.Message

/**
 * An enum representing the different client types
 */
sealed class ClientType(override val value: Int, override val name: String? = null) : Message.Enum {
     /**
      * Equality and hashing look only at the number, so UNRECOGNIZED(1) equals ANDROID.
      */
     override fun equals(other: Any?): Boolean = other is ClientType && other.value == value
     override fun hashCode(): Int = value.hashCode()
     override fun toString(): String = "ClientType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : ClientType(0, "CLIENT_TYPE_UNKNOWN")

    object ANDROID : ClientType(1, "CLIENT_TYPE_ANDROID")

    object IOS : ClientType(2, "CLIENT_TYPE_IOS")

    object WEB : ClientType(3, "CLIENT_TYPE_WEB")

    object REACTNATIVEANDROID : ClientType(4, "CLIENT_TYPE_REACTNATIVEANDROID")

    object REACTNATIVEIOS : ClientType(5, "CLIENT_TYPE_REACTNATIVEIOS")

    class UNRECOGNIZED(value: Int) : ClientType(value)

    companion object : Message.Enum.Companion<ClientType> {
         val values: List<ClientType> by lazy { listOf(UNKNOWN, ANDROID, IOS, WEB, REACTNATIVEANDROID, REACTNATIVEIOS) }
         override fun fromValue(value: Int) = values.find { it.value == value } ?: UNRECOGNIZED(value)
         /**
          * Unlike fromValue, an unmatched name throws instead of producing UNRECOGNIZED.
          */
         override fun fromName(name: String) = values.find { it.name == name } ?: throw IllegalArgumentException("No ClientType with name: $name")
    }
}
