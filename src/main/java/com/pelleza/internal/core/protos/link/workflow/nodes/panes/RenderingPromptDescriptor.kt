/*
 * Describes UserInputPane.Rendering.Prompt to pbandk as two message fields: text, a
 * LocalizedString at number 1, and input, a TextInput at number 2.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * Implementing a no-argument function type lets the class be passed wherever a descriptor factory
 * of that shape is expected.
 */
public class RenderingPromptDescriptor : () -> MessageDescriptor<UserInputPane.Rendering.Prompt> {
    override fun invoke(): MessageDescriptor<UserInputPane.Rendering.Prompt> = MessageDescriptor(
        UserInputPane.Rendering.Prompt::class,
        UserInputPane.Rendering.Prompt,
        listOf(
            FieldDescriptor(
                UserInputPane.Rendering.Prompt.Companion::descriptor,
                "text",
                1,
                FieldDescriptor.Type.Message(LocalizedString),
                UserInputPane.Rendering.Prompt::text,
                false,
                "text"
            ),
            FieldDescriptor(
                UserInputPane.Rendering.Prompt.Companion::descriptor,
                "input",
                2,
                FieldDescriptor.Type.Message(TextInput),
                UserInputPane.Rendering.Prompt::input,
                false,
                "input"
            )
        )
    )

    public companion object {
        // One shared instance; invoke still builds a new descriptor on every call.
        public val instance: RenderingPromptDescriptor = RenderingPromptDescriptor()
    }
}
