package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.RenderingPromptInputGetter
import com.pelleza.internal.RenderingPromptInputSetter
import com.pelleza.internal.RenderingPromptTextGetter
import com.pelleza.internal.RenderingPromptTextSetter
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * One prompt pairs display text, a LocalizedString, with a TextInput.
 */
public class RenderingPromptDescriptor : () -> MessageDescriptor<UserInputPane.Rendering.Prompt> {
    /**
     * Both fields are singular messages, so either can be absent; nothing here requires text and
     * input to appear together.
     */
    override fun invoke(): MessageDescriptor<UserInputPane.Rendering.Prompt> = MessageDescriptor(
        UserInputPane.Rendering.Prompt::class,
        UserInputPane.Rendering.Prompt,
        listOf(
            FieldDescriptor(
                RenderingPromptTextGetter(UserInputPane.Rendering.Prompt),
                "text",
                1,
                FieldDescriptor.Type.Message(LocalizedString),
                RenderingPromptTextSetter.instance,
                false,
                "text"
            ),
            FieldDescriptor(
                RenderingPromptInputGetter(UserInputPane.Rendering.Prompt),
                "input",
                2,
                FieldDescriptor.Type.Message(TextInput),
                RenderingPromptInputSetter.instance,
                false,
                "input"
            )
        )
    )

    public companion object {
        public val instance: RenderingPromptDescriptor = RenderingPromptDescriptor()
    }
}
