/*
 * Builds the pbandk descriptor for the Response message, which lists its single string field. The
 * companion passes this function object to lazy, so the descriptor is constructed once on first
 * access and shared by every Response.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

public object ResponseDescriptor : () -> pbandk.MessageDescriptor<GridSelectionPane.Actions.ButtonTapAction.Response> {
    override fun invoke(): pbandk.MessageDescriptor<GridSelectionPane.Actions.ButtonTapAction.Response> {
        return pbandk.MessageDescriptor(
            messageCompanion = GridSelectionPane.Actions.ButtonTapAction.Response,
            messageClass = GridSelectionPane.Actions.ButtonTapAction.Response::class,
            fields = listOf<pbandk.FieldDescriptor<GridSelectionPane.Actions.ButtonTapAction.Response, *>>(
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Actions.ButtonTapAction.Response.Companion::descriptor,
                    name = "response_id",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Primitive.String(),
                    jsonName = "responseId",
                    value = GridSelectionPane.Actions.ButtonTapAction.Response::responseId
                )
            )
        )
    }
}
