/*
 * Holds a link-workflow-enabled request as a pbandk message: a unique request id plus an optional
 * one-of configuration whose only case is a query string. The companion's decodeWith collects
 * fields from a decoder into a new immutable instance. The + operator hands merging to
 * MessageMerger. The descriptor is built lazily by LinkWorkflowEnabledRequestDescriptor.
 */
package com.pelleza.internal.core.protos.link.api

import com.pelleza.internal.MessageMerger
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class LinkWorkflowEnabledRequest(
    val uniqueLinkRequestId: String = "",
    val configuration: LinkWorkflowEnabledRequest.Configuration<*>? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Null unless configuration holds the QueryString case; the descriptor reads field 1 through
     * this getter.
     */
    val queryString: String? get() = (configuration as? Configuration.QueryString)?.value

    sealed class Configuration<V>(
        value: V
    ) : Message.OneOf<V>(value) {
        class QueryString(
            queryString: String = ""
        ) : Configuration<String>(queryString)
    }

    override operator fun plus(other: Message?): LinkWorkflowEnabledRequest =
        MessageMerger.mergeLinkWorkflowEnabledRequest(this, other)

    override val descriptor: MessageDescriptor<LinkWorkflowEnabledRequest> get() = Companion.descriptor

    /**
     * Cached on first read; every property is a val, so the size cannot go stale.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<LinkWorkflowEnabledRequest> {
        val defaultInstance by lazy { LinkWorkflowEnabledRequest() }

        override val descriptor: MessageDescriptor<LinkWorkflowEnabledRequest> by lazy(LinkWorkflowEnabledRequestDescriptor)

        override fun decodeWith(u: MessageDecoder): LinkWorkflowEnabledRequest {
            var uniqueLinkRequestId = ""
            var configuration: Configuration<*>? = null

            // Field 1 fills the query string one-of, field 3 the unique link request id
            val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                    // Each repeat of field 1 replaces configuration, so the last occurrence wins.
                    1 -> configuration = Configuration.QueryString(fieldValue as String)
                    3 -> uniqueLinkRequestId = fieldValue as String
                }
            }
            // Field numbers not matched above do not reach these variables; readMessage returns
            // them as unknownFields, carried into the result.
            return LinkWorkflowEnabledRequest(uniqueLinkRequestId, configuration, unknownFields)
        }
    }
}
