/*
 * Defines a protobuf message, built on pbandk, that carries a workflow session id and an optional
 * one-of poll payload whose only case is an OAuth redirect completion holding a state id. Decoding
 * runs through each companion's decodeWith. It collects field values into holders while
 * MessageDecoder.readMessage walks the input, then builds the immutable data class. Merging is
 * handed to MessageMerger. Descriptors come lazily from the two factory singletons, which point
 * back to the companions and property getters here.
 */
package com.pelleza.internal.core.protos.link.api

import com.pelleza.internal.MessageMerger
import kotlin.jvm.internal.Ref
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class LinkWorkflowPollRequest(
    val workflowSessionId: String = "",
    val poll: Poll<*>? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * The merged result comes entirely from MessageMerger.mergePollRequest, with this message as
     * the first argument.
     */
    override operator fun plus(other: Message?): LinkWorkflowPollRequest = MessageMerger.mergePollRequest(
        this,
        other
    )
    override val descriptor: MessageDescriptor<LinkWorkflowPollRequest> get() = Companion.descriptor
    /**
     * The size is computed on first access and cached per instance; all fields are vals, so the
     * cached value stays accurate.
     */
    override val protoSize: Int by lazy { super.protoSize }
    /**
     * This yields the payload only when poll holds the OauthRedirectComplete case, and null
     * otherwise. The field 2 descriptor reads the value through this getter.
     */
    val oauthRedirectComplete: OAuthRedirectComplete? get() = (this.poll as? Poll.OauthRedirectComplete)?.value
    /**
     * This is the one-of wrapper for field 2, with a single case.
     */
    sealed class Poll<V>(value: V) : Message.OneOf<V>(value) {
        class OauthRedirectComplete(oauthRedirectComplete: com.pelleza.internal.core.protos.link.api.LinkWorkflowPollRequest.OAuthRedirectComplete) : LinkWorkflowPollRequest.Poll<com.pelleza.internal.core.protos.link.api.LinkWorkflowPollRequest.OAuthRedirectComplete>(
            oauthRedirectComplete
        )
    }
    data class OAuthRedirectComplete(
        val oauthStateId: String = "",
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message {
        override operator fun plus(other: Message?): OAuthRedirectComplete = MessageMerger.mergeOAuthRedirectComplete(
            this,
            other
        )
        override val descriptor: MessageDescriptor<OAuthRedirectComplete> get() = Companion.descriptor
        override val protoSize: Int by lazy { super.protoSize }
        companion object : Message.Companion<OAuthRedirectComplete> {
            val defaultInstance: OAuthRedirectComplete by lazy { OAuthRedirectComplete() }
            override fun decodeWith(u: MessageDecoder): OAuthRedirectComplete {
                // The field setter fills the holder while the decoder reads the message.
                val oauthStateId = Ref.ObjectRef<String>()
                // Field 1 starts as the proto3 default, so input without it decodes to an empty
                // id.
                oauthStateId.element = ""
                val unknownFields = u.readMessage(OAuthRedirectComplete.Companion, { fieldNumber, fieldValue ->
                    @Suppress("UNCHECKED_CAST")
                    when (fieldNumber) {
                        // Field numbers other than 1 change nothing here; readMessage returns the
                        // unknown fields map that the constructor stores.
                        1 -> oauthStateId.element = fieldValue as String
                    }
                })
                return OAuthRedirectComplete(oauthStateId.element, unknownFields)
            }
            /**
             * The descriptor is built on first access by the shared factory instance and then
             * reused.
             */
            override val descriptor: MessageDescriptor<OAuthRedirectComplete> by lazy { OAuthRedirectCompleteDescriptorFactory.instance.invoke() }
        }
    }
    companion object : Message.Companion<LinkWorkflowPollRequest> {
        val defaultInstance: LinkWorkflowPollRequest by lazy { LinkWorkflowPollRequest() }
        override fun decodeWith(u: MessageDecoder): LinkWorkflowPollRequest {
            // The field setter fills the holders while the decoder reads the message.
            val workflowSessionId = Ref.ObjectRef<String>()
            workflowSessionId.element = ""
            val poll = Ref.ObjectRef<Poll<*>?>()
            // A null value means no one-of case was present in the input.
            poll.element = null
            val unknownFields = u.readMessage(LinkWorkflowPollRequest.Companion, { fieldNumber, fieldValue ->
                @Suppress("UNCHECKED_CAST")
                when (fieldNumber) {
                    1 -> workflowSessionId.element = fieldValue as String
                    // If field 2 appears more than once, each occurrence overwrites the holder, so
                    // the last one read is kept.
                    2 -> poll.element = Poll.OauthRedirectComplete(fieldValue as OAuthRedirectComplete)
                }
            })
            return LinkWorkflowPollRequest(workflowSessionId.element, poll.element, unknownFields)
        }
        override val descriptor: MessageDescriptor<LinkWorkflowPollRequest> by lazy { WorkflowPollRequestDescriptorFactory.instance.invoke() }
    }
}
