/*
 * Builds the pbandk descriptor for the SubmitAction.Response message. It maps wire field 1 to the
 * repeated string responseIds and field 2 to the single string selectionId. Each field also
 * carries its snake_case protobuf name and camelCase JSON name.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/** Builds the message descriptor for [UserSelectionPane.Actions.SubmitAction.Response]. */
public class SubmitResponseDescriptor :
  () -> MessageDescriptor<UserSelectionPane.Actions.SubmitAction.Response> {
    /**
     * A new descriptor is built on every call. Both fields are outside any oneof, and their
     * numbers must stay 1 and 2 to read data that is already encoded.
     */
    override fun invoke(): MessageDescriptor<UserSelectionPane.Actions.SubmitAction.Response> {
        val companion = UserSelectionPane.Actions.SubmitAction.Response
        return MessageDescriptor(
            UserSelectionPane.Actions.SubmitAction.Response::class,
            companion,
            listOf(
                FieldDescriptor(
                    UserSelectionPane.Actions.SubmitAction.Response.Companion::descriptor,
                    "response_ids",
                    1,
                    FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Primitive.String()),
                    UserSelectionPane.Actions.SubmitAction.Response::responseIds,
                    false,
                    "responseIds",
                ),
                FieldDescriptor(
                    UserSelectionPane.Actions.SubmitAction.Response.Companion::descriptor,
                    "selection_id",
                    2,
                    FieldDescriptor.Type.Primitive.String(),
                    UserSelectionPane.Actions.SubmitAction.Response::selectionId,
                    false,
                    "selectionId",
                ),
            ),
        )
    }

    /**
     * One shared builder instance, reused instead of constructing new ones.
     */
    public companion object {
        public val instance: SubmitResponseDescriptor = SubmitResponseDescriptor()
    }
}
