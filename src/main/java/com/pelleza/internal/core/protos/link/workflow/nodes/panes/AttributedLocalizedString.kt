/*
 * Defines an immutable protobuf message holding an optional LocalizedString and a map from string
 * keys to LocalAction, along with the ActionsEntry message that stands for one map entry. Each
 * companion decodes its message from a MessageDecoder one field at a time. Each also exposes a
 * lazily built descriptor from the matching descriptor object, which pbandk uses for encoding,
 * sizing and merging.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.protoMergeImpl
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.MessageMap
import pbandk.UnknownField

data class AttributedLocalizedString(
    val localizedString: LocalizedString? = null,
    val actions: Map<String, LocalAction> = emptyMap(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): AttributedLocalizedString = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<AttributedLocalizedString>
        get() = Companion.descriptor

    /**
     * Cached after the first read; every field is a val, so the computed size stays valid for the
     * life of the instance.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * Implements Map.Entry so a decoded record can act directly as one entry of the actions map;
     * an empty key and a null value are the defaults when those fields are absent.
     */
    data class ActionsEntry(
        override val key: String = "",
        override val value: LocalAction? = null,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message, Map.Entry<String, LocalAction?> {
        override operator fun plus(other: Message?): ActionsEntry = protoMergeImpl(other)
        override val descriptor: MessageDescriptor<ActionsEntry>
            get() = Companion.descriptor

        override val protoSize: Int by lazy { super.protoSize }

        companion object : Message.Companion<ActionsEntry> {
            val defaultInstance: ActionsEntry by lazy { ActionsEntry() }

            override val descriptor: MessageDescriptor<ActionsEntry>
                by lazy { ActionsEntryDescriptor() }

            override fun decodeWith(u: MessageDecoder): ActionsEntry {
                var key = ""
                var value: LocalAction? = null
                // Known fields are collected by number; everything else comes back as unknown fields.
                val unknownFields = u.readMessage(ActionsEntry) { fieldNumber, fieldValue ->
                    when (fieldNumber) {
                        // A repeated field number overwrites the earlier value, so the last
                        // occurrence wins.
                        1 -> key = fieldValue as String
                        2 -> value = fieldValue as LocalAction
                    }
                }
                return ActionsEntry(key, value, unknownFields)
            }
        }
    }

    companion object : Message.Companion<AttributedLocalizedString> {
        val defaultInstance: AttributedLocalizedString by lazy { AttributedLocalizedString() }

        override val descriptor: MessageDescriptor<AttributedLocalizedString>
            by lazy { AttributedLocalizedStringDescriptor() }

        override fun decodeWith(u: MessageDecoder): AttributedLocalizedString {
            var localizedString: LocalizedString? = null
            var actions: MessageMap.Builder<String, LocalAction>? = null
            // Known fields are collected by number; everything else comes back as unknown fields.
            val unknownFields = u.readMessage(AttributedLocalizedString) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                    1 -> localizedString = fieldValue as LocalizedString
                    // The builder is created on the first field 2 record, and each later record
                    // appends its entries, so two records with keys "a" and "b" leave both in the
                    // builder.
                    2 -> actions = (actions ?: MessageMap.Builder()).apply {
                        @Suppress("UNCHECKED_CAST")
                        this.entries += fieldValue as Sequence<MessageMap.Entry<String, LocalAction>>
                    }
                }
            }
            // actions is still null when no field 2 record was read, and fixed receives that null.
            return AttributedLocalizedString(localizedString, MessageMap.Builder.fixed(actions), unknownFields)
        }
    }
}
