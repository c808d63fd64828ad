package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.ResponseIdsGetter
import com.pelleza.internal.ResponseIdsSetter
import com.pelleza.internal.SelectionIdGetter
import com.pelleza.internal.SelectionIdSetter
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/** Builds the message descriptor for [UserSelectionPane.Actions.SubmitAction.Response]. */
public class SubmitResponseDescriptor :
  () -> MessageDescriptor<UserSelectionPane.Actions.SubmitAction.Response> {
    /**
     * Numbers 1 and 2 are the wire tags; renumbering would stop bytes written with the old tags
     * from decoding into these fields. The last argument is the JSON name, the lowerCamelCase form
     * of the proto name, e.g. response_ids becomes responseIds. false marks neither field as a
     * oneof member.
     */
    override fun invoke(): MessageDescriptor<UserSelectionPane.Actions.SubmitAction.Response> {
        val companion = UserSelectionPane.Actions.SubmitAction.Response
        return MessageDescriptor(
            UserSelectionPane.Actions.SubmitAction.Response::class,
            companion,
            listOf(
                FieldDescriptor(
                    ResponseIdsGetter(companion),
                    "response_ids",
                    1,
                    FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Primitive.String()),
                    ResponseIdsSetter.instance,
                    false,
                    "responseIds",
                ),
                FieldDescriptor(
                    SelectionIdGetter(companion),
                    "selection_id",
                    2,
                    FieldDescriptor.Type.Primitive.String(),
                    SelectionIdSetter.instance,
                    false,
                    "selectionId",
                ),
            ),
        )
    }

    public companion object {
        public val instance: SubmitResponseDescriptor = SubmitResponseDescriptor()
    }
}
