/*
 * Models a protobuf message that carries one string field, request_id (field 1), along with any
 * fields it does not recognise. The companion's decodeWith rebuilds an instance from wire data.
 * Size, merging and field metadata come from a descriptor that LinkWorkflowEventResponseDescriptor
 * builds lazily.
 */
package com.pelleza.internal.core.protos.link.api

import com.pelleza.internal.protoMergeImpl
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class LinkWorkflowEventResponse(
    public val requestId: String = "",
    public override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Computed once on first access and then cached; this holds because every property is a val.
     */
    public override val protoSize: Int by lazy { super.protoSize }

    public override operator fun plus(other: Message?): LinkWorkflowEventResponse = protoMergeImpl(other)

    public override val descriptor: MessageDescriptor<LinkWorkflowEventResponse>
        get() = Companion.descriptor

    @Suppress(
        "UNCHECKED_CAST",
        "DEPRECATION_ERROR"
    )
    public companion object : Message.Companion<LinkWorkflowEventResponse> {
        /**
         * An empty message whose requestId is the empty string, created on first use.
         */
        public val defaultInstance: LinkWorkflowEventResponse by lazy { LinkWorkflowEventResponse() }

        public override fun decodeWith(u: MessageDecoder): LinkWorkflowEventResponse {
            var requestId = ""
            // Each decoded field arrives with its proto field number
            val unknownFields = u.readMessage(LinkWorkflowEventResponse.Companion) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                    // Other field numbers match no branch, so readMessage keeps them in
                    // unknownFields.
                    1 -> requestId = fieldValue as String
                }
            }
            return LinkWorkflowEventResponse(requestId, unknownFields)
        }

        public override val descriptor: MessageDescriptor<LinkWorkflowEventResponse> by
                lazy(LinkWorkflowEventResponseDescriptor)
    }
}
