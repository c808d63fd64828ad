/*
 * Describes UserInputPane.Actions.SubmitAction.Response, one entry in a submit action's responses
 * list, as two string fields: input_id at number 1 and value at number 2, with JSON names inputId
 * and value.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

public class SubmitActionResponseDescriptor : () -> MessageDescriptor<UserInputPane.Actions.SubmitAction.Response> {
    /**
     * Both fields use pbandk's primitive string type, so on the wire they travel as
     * length-delimited UTF-8 text.
     */
    override fun invoke(): MessageDescriptor<UserInputPane.Actions.SubmitAction.Response> = MessageDescriptor(
        UserInputPane.Actions.SubmitAction.Response::class,
        UserInputPane.Actions.SubmitAction.Response,
        listOf(
            FieldDescriptor(
                UserInputPane.Actions.SubmitAction.Response.Companion::descriptor,
                "input_id",
                1,
                FieldDescriptor.Type.Primitive.String(),
                UserInputPane.Actions.SubmitAction.Response::inputId,
                false,
                "inputId"
            ),
            FieldDescriptor(
                UserInputPane.Actions.SubmitAction.Response.Companion::descriptor,
                "value",
                2,
                FieldDescriptor.Type.Primitive.String(),
                UserInputPane.Actions.SubmitAction.Response::value,
                false,
                "value"
            )
        )
    )

    public companion object {
        // Shared instance; each call to invoke builds a fresh descriptor.
        public val instance: SubmitActionResponseDescriptor = SubmitActionResponseDescriptor()
    }
}
