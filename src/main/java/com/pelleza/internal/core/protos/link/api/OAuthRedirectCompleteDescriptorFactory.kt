/*
 * Builds the pbandk descriptor for OAuthRedirectComplete. It declares the single string field
 * oauth_state_id with number 1 and the JSON name oauthStateId, and reads its value through the
 * oauthStateId property. The companion of OAuthRedirectComplete calls invoke on the shared
 * instance inside a lazy block, so the descriptor is built on first use.
 */
package com.pelleza.internal.core.protos.link.api

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

class OAuthRedirectCompleteDescriptorFactory : Function0<MessageDescriptor<LinkWorkflowPollRequest.OAuthRedirectComplete>> {
    override fun invoke(): MessageDescriptor<LinkWorkflowPollRequest.OAuthRedirectComplete> {
        return MessageDescriptor<LinkWorkflowPollRequest.OAuthRedirectComplete>(LinkWorkflowPollRequest.OAuthRedirectComplete::class, LinkWorkflowPollRequest.OAuthRedirectComplete.Companion, listOf<FieldDescriptor<LinkWorkflowPollRequest.OAuthRedirectComplete, String>>(
            FieldDescriptor<LinkWorkflowPollRequest.OAuthRedirectComplete, String>(LinkWorkflowPollRequest.OAuthRedirectComplete.Companion::descriptor, "oauth_state_id", 1, FieldDescriptor.Type.Primitive.String(), LinkWorkflowPollRequest.OAuthRedirectComplete::oauthStateId, jsonName = "oauthStateId")
        ))
    }

    companion object {
        /**
         * The OAuthRedirectComplete companion uses this single shared factory.
         */
        val instance: OAuthRedirectCompleteDescriptorFactory = OAuthRedirectCompleteDescriptorFactory()
    }
}
