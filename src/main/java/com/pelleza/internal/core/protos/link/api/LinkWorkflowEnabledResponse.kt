/*
 * Holds the reply to a link-workflow-enabled request: an enabled flag and a request id, with
 * unmatched wire fields kept in unknownFields. The companion decodes from a MessageDecoder into a
 * fresh immutable instance. The + operator delegates merging to MessageMerger. The descriptor
 * comes lazily from LinkWorkflowEnabledResponseDescriptor.
 */
package com.pelleza.internal.core.protos.link.api

import com.pelleza.internal.MessageMerger
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class LinkWorkflowEnabledResponse(
    val isEnabled: Boolean = false,
    val requestId: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): LinkWorkflowEnabledResponse =
        MessageMerger.mergeLinkWorkflowEnabledResponse(this, other)

    override val descriptor: MessageDescriptor<LinkWorkflowEnabledResponse> get() = Companion.descriptor

    /**
     * Computed once on first read and cached, since every property is read-only.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<LinkWorkflowEnabledResponse> {
        val defaultInstance by lazy { LinkWorkflowEnabledResponse() }

        override val descriptor: MessageDescriptor<LinkWorkflowEnabledResponse> by lazy(LinkWorkflowEnabledResponseDescriptor)

        override fun decodeWith(u: MessageDecoder): LinkWorkflowEnabledResponse {
            var isEnabled = false
            var requestId = ""

            // Field 1 is the enabled flag, field 2 the request id
            val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                    // A repeated field overwrites the earlier value; an absent one leaves the
                    // starting value false.
                    1 -> isEnabled = fieldValue as Boolean
                    2 -> requestId = fieldValue as String
                }
            }
            return LinkWorkflowEnabledResponse(isEnabled, requestId, unknownFields)
        }
    }
}
