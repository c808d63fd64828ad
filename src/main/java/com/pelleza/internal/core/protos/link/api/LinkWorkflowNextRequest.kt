/*
 * Models the protobuf request that advances a workflow: a session id (field 1), pane outputs
 * (repeated field 2) and a continuation token (field 3). The companion's decodeWith rebuilds an
 * instance from wire data. LinkWorkflowNextRequestDescriptor is invoked lazily and supplies the
 * field metadata that the size and merge logic rely on.
 */
package com.pelleza.internal.core.protos.link.api

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.PaneOutput
import com.pelleza.internal.protoMergeImpl
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class LinkWorkflowNextRequest(
    public val workflowSessionId: String = "",
    public val continuationToken: String = "",
    public val paneOutputs: List<PaneOutput> = emptyList(),
    public override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    public override val protoSize: Int by lazy { super.protoSize }

    public override operator fun plus(other: Message?): LinkWorkflowNextRequest = protoMergeImpl(other)

    public override val descriptor: MessageDescriptor<LinkWorkflowNextRequest>
        get() = Companion.descriptor

    @Suppress(
        "UNCHECKED_CAST",
        "DEPRECATION_ERROR"
    )
    public companion object : Message.Companion<LinkWorkflowNextRequest> {
        public val defaultInstance: LinkWorkflowNextRequest by lazy { LinkWorkflowNextRequest() }

        public override fun decodeWith(u: MessageDecoder): LinkWorkflowNextRequest {
            var workflowSessionId = ""
            var continuationToken = ""
            // Stays null until field 2 is seen, so a message without panes never allocates a
            // builder.
            var paneOutputs: ListWithSize.Builder<PaneOutput>? = null
            // Each decoded field arrives with its proto field number
            val unknownFields = u.readMessage(LinkWorkflowNextRequest.Companion) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                    1 -> workflowSessionId = fieldValue as String
                    // Repeated entries may arrive in several chunks. Each chunk is appended to the
                    // same builder, so the list keeps its wire order across chunks.
                    2 -> paneOutputs = (paneOutputs ?: ListWithSize.Builder()).apply {
                        this += fieldValue as Sequence<PaneOutput>
                    }
                    3 -> continuationToken = fieldValue as String
                }
            }
            // Named arguments matter here because field numbers 2 and 3 are in the reverse order
            // of the constructor parameters.
            return LinkWorkflowNextRequest(
                workflowSessionId = workflowSessionId,
                continuationToken = continuationToken,
                paneOutputs = ListWithSize.Builder.fixed(paneOutputs),
                unknownFields = unknownFields
            )
        }

        public override val descriptor: MessageDescriptor<LinkWorkflowNextRequest> by
                lazy(LinkWorkflowNextRequestDescriptor)
    }
}
