package com.pelleza.internal.core.protos.analytical

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField


/**
 * Analytics details of a Link open; its fields stay unknown fields.
 */
public data class LinkAnalyticsOpenDetails(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): LinkAnalyticsOpenDetails = MessageMerger.merge(this, other)
    override val descriptor: MessageDescriptor<LinkAnalyticsOpenDetails> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<LinkAnalyticsOpenDetails> {
        val defaultInstance: LinkAnalyticsOpenDetails by lazy { LinkAnalyticsOpenDetails() }
        override val descriptor: MessageDescriptor<LinkAnalyticsOpenDetails> by lazy {
            MessageDescriptor(LinkAnalyticsOpenDetails::class, this, listOf(

            ))
        }

        override fun decodeWith(u: MessageDecoder): LinkAnalyticsOpenDetails {
            val unknownFields = u.readMessage(this) { _, _ -> }
            return LinkAnalyticsOpenDetails(unknownFields)
        }
    }
}
