/*
 * Models a link workflow poll reply as an immutable pbandk message. It carries a session id, a
 * request id and a one-of response, whose only case wraps an OAuthRedirectComplete message holding
 * one boolean. Each companion's decodeWith first fills mutable cells with the proto defaults. The
 * decoder's field callback then overwrites them by field number, and the data class is built with
 * the unknown fields the reader returns. Descriptors are built lazily by the factory classes in
 * the descriptor files, and their field numbers must match the numbers matched in decodeWith;
 * merging with + is handed to MessageMerger.
 */
package com.pelleza.internal.core.protos.link.api

import com.pelleza.internal.MessageMerger
import kotlin.jvm.internal.Ref

public data class LinkWorkflowPollResponse(
    val workflowSessionId: kotlin.String = "",
    val requestId: kotlin.String = "",
    val response: LinkWorkflowPollResponse.Response<*>? = null,
    override val unknownFields: kotlin.collections.Map<kotlin.Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Sealed holder for the one-of: a null response means no case was set, and
     * OauthRedirectComplete, tied to field 3, is its only subclass.
     */
    public sealed class Response<V : Any>(value: V) : pbandk.Message.OneOf<V>(value) {
        public class OauthRedirectComplete(
            oauthRedirectComplete: com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete
        ) : com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.Response<com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete>(oauthRedirectComplete)
    }

    /**
     * Returns the wrapped message only when response is the OauthRedirectComplete case, else null;
     * the descriptor entry for field 3 reads this getter rather than response.
     */
    public val oauthRedirectComplete: com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete?
        get() = (this.response as? com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.Response.OauthRedirectComplete)?.value

    override operator fun plus(other: pbandk.Message?): com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse = MessageMerger.mergeLinkWorkflowPollResponse(this, other)

    override val descriptor: pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse> get() = Companion.descriptor

    /**
     * Computed on first access and then cached per instance, which is sound because every property
     * of the message is a val.
     */
    override val protoSize: kotlin.Int by lazy { super.protoSize }

    public data class OAuthRedirectComplete(
        val isComplete: kotlin.Boolean = false,
        override val unknownFields: kotlin.collections.Map<kotlin.Int, pbandk.UnknownField> = emptyMap()
    ) : pbandk.Message {
        override operator fun plus(other: pbandk.Message?): com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete = MessageMerger.mergeOAuthRedirectComplete(this, other)

        override val descriptor: pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete> get() = Companion.descriptor

        override val protoSize: kotlin.Int by lazy { super.protoSize }

        public companion object : pbandk.Message.Companion<com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete> {
            public val defaultInstance: com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete by lazy { com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete() }

            override fun decodeWith(u: pbandk.MessageDecoder): com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete {
                // The field reader stores each decoded field into the ref
                val isComplete = Ref.BooleanRef()
                // Starting at false means a message without field 1 decodes with isComplete false,
                // the proto default.
                isComplete.element = false
                val unknownFields = u.readMessage(com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete.Companion, { fieldNumber, fieldValue ->
                    @Suppress("UNCHECKED_CAST")
                    when (fieldNumber) {
                        // If field 1 appears more than once, each assignment overwrites the
                        // previous one, so the last value read wins.
                        1 -> isComplete.element = fieldValue as Boolean
                    }
                })
                return com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete(isComplete.element, unknownFields)
            }

            override val descriptor: pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete> by lazy(OAuthRedirectCompleteDescriptor.descriptorFactory)
        }
    }

    public companion object : pbandk.Message.Companion<com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse> {
        /**
         * Created on first use, with every field at its default.
         */
        public val defaultInstance: com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse by lazy { com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse() }

        override fun decodeWith(u: pbandk.MessageDecoder): com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse {
            // The field reader stores each decoded field into its ref
            val workflowSessionId = Ref.ObjectRef<kotlin.String>()
            // These starting values mirror the constructor defaults, so a message carrying only
            // field 2 with "r1" decodes to workflowSessionId "", requestId "r1" and response null.
            workflowSessionId.element = ""
            val requestId = Ref.ObjectRef<kotlin.String>()
            requestId.element = ""
            val response = Ref.ObjectRef<com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.Response<*>?>()
            response.element = null
            val unknownFields = u.readMessage(com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.Companion, { fieldNumber, fieldValue ->
                @Suppress("UNCHECKED_CAST")
                when (fieldNumber) {
                    // Field numbers not listed in this when leave their cells untouched, and a
                    // repeated field keeps its last value.
                    1 -> workflowSessionId.element = fieldValue as String
                    2 -> requestId.element = fieldValue as String
                    // Field 3 arrives already decoded as an OAuthRedirectComplete, because the
                    // descriptor types it as a message, and is wrapped in the one-of case here.
                    3 -> response.element = LinkWorkflowPollResponse.Response.OauthRedirectComplete(fieldValue as LinkWorkflowPollResponse.OAuthRedirectComplete)
                }
            })
            return com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse(workflowSessionId.element, requestId.element, response.element, unknownFields)
        }

        /**
         * The factory runs only on the first access, and the same descriptor is reused afterwards.
         */
        override val descriptor: pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse> by lazy(LinkWorkflowPollResponseDescriptor.descriptorFactory)
    }
}
