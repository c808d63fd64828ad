/*
 * Describes each LinkWorkflowNextRequest field for pbandk: its proto name, field number, wire
 * type, getter and JSON name. The companion passes this object to lazy, so the descriptor list is
 * built only once, on first access.
 */
package com.pelleza.internal.core.protos.link.api

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.PaneOutput
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal object LinkWorkflowNextRequestDescriptor : Function0<MessageDescriptor<LinkWorkflowNextRequest>> {
    /**
     * pane_outputs is typed as a repeated message, and each of its elements is read through
     * PaneOutput.Companion.
     */
    public override fun invoke(): MessageDescriptor<LinkWorkflowNextRequest> = MessageDescriptor<LinkWorkflowNextRequest>(LinkWorkflowNextRequest::class, LinkWorkflowNextRequest.Companion, listOf(FieldDescriptor<LinkWorkflowNextRequest, String>(LinkWorkflowNextRequest.Companion::descriptor, "workflow_session_id", 1, FieldDescriptor.Type.Primitive.String(), LinkWorkflowNextRequest::workflowSessionId, jsonName = "workflowSessionId"), FieldDescriptor<LinkWorkflowNextRequest, List<PaneOutput>>(LinkWorkflowNextRequest.Companion::descriptor, "pane_outputs", 2, FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message<PaneOutput>(PaneOutput.Companion)), LinkWorkflowNextRequest::paneOutputs, jsonName = "paneOutputs"), FieldDescriptor<LinkWorkflowNextRequest, String>(LinkWorkflowNextRequest.Companion::descriptor, "continuation_token", 3, FieldDescriptor.Type.Primitive.String(), LinkWorkflowNextRequest::continuationToken, jsonName = "continuationToken")))
}
