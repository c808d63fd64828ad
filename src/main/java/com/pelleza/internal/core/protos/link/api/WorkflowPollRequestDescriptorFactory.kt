/*
 * Builds the pbandk descriptor for LinkWorkflowPollRequest. It lists the string
 * workflow_session_id as field 1 and the oauth_redirect_complete message as field 2. The second
 * entry reads its value through the oauthRedirectComplete getter, so it is null unless poll holds
 * that case. The companion's lazy descriptor calls invoke on the shared instance.
 */
package com.pelleza.internal.core.protos.link.api

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

class WorkflowPollRequestDescriptorFactory : Function0<MessageDescriptor<LinkWorkflowPollRequest>> {
    override fun invoke(): MessageDescriptor<LinkWorkflowPollRequest> {
        // In the field 2 entry, the positional true is pbandk's oneofMember flag, which marks the
        // field as part of the poll one-of.
        return MessageDescriptor<LinkWorkflowPollRequest>(LinkWorkflowPollRequest::class, LinkWorkflowPollRequest.Companion, listOf<FieldDescriptor<LinkWorkflowPollRequest, *>>(
            FieldDescriptor<LinkWorkflowPollRequest, String>(LinkWorkflowPollRequest.Companion::descriptor, "workflow_session_id", 1, FieldDescriptor.Type.Primitive.String(), LinkWorkflowPollRequest::workflowSessionId, jsonName = "workflowSessionId"),
            FieldDescriptor<LinkWorkflowPollRequest, LinkWorkflowPollRequest.OAuthRedirectComplete?>(LinkWorkflowPollRequest.Companion::descriptor, "oauth_redirect_complete", 2, FieldDescriptor.Type.Message(LinkWorkflowPollRequest.OAuthRedirectComplete.Companion), LinkWorkflowPollRequest::oauthRedirectComplete, true, "oauthRedirectComplete")
        ))
    }

    companion object {
        val instance: WorkflowPollRequestDescriptorFactory = WorkflowPollRequestDescriptorFactory()
    }
}
