/*
 * Builds the pbandk descriptor for LinkWorkflowPollResponse, listing its three fields with their
 * proto names, numbers, types, property getters and JSON names. The class is itself a function
 * that returns the descriptor. That lets the shared descriptorFactory instance be passed straight
 * to lazy in the message's companion, so the descriptor is built only the first time it is asked
 * for.
 */
package com.pelleza.internal.core.protos.link.api

public class LinkWorkflowPollResponseDescriptor : () -> pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse> {
    override operator fun invoke(): pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse> {
        // Each messageDescriptor is the reference Companion::descriptor rather than its value, so
        // it is not read while this descriptor is still being built; field 3 is flagged
        // oneofMember and read through the oauthRedirectComplete getter.
        return pbandk.MessageDescriptor(
            messageClass = com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse::class,
            messageCompanion = com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse,
            fields = listOf(
                pbandk.FieldDescriptor(messageDescriptor = com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.Companion::descriptor, name = "workflow_session_id", number = 1, type = pbandk.FieldDescriptor.Type.Primitive.String(), value = com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse::workflowSessionId, jsonName = "workflowSessionId"),
                pbandk.FieldDescriptor(messageDescriptor = com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.Companion::descriptor, name = "request_id", number = 2, type = pbandk.FieldDescriptor.Type.Primitive.String(), value = com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse::requestId, jsonName = "requestId"),
                pbandk.FieldDescriptor(messageDescriptor = com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.Companion::descriptor, name = "oauth_redirect_complete", number = 3, type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete), value = com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse::oauthRedirectComplete, oneofMember = true, jsonName = "oauthRedirectComplete")
            )
        )
    }

    public companion object {
        /**
         * JvmField exposes this single factory as a plain static field.
         */
        @JvmField
        public val descriptorFactory: LinkWorkflowPollResponseDescriptor = LinkWorkflowPollResponseDescriptor()
    }
}
