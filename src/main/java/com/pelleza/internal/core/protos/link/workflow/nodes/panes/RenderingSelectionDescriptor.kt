package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.AttributedPromptGetter
import com.pelleza.internal.AttributedPromptSetter
import com.pelleza.internal.BehaviorGetter
import com.pelleza.internal.BehaviorSetter
import com.pelleza.internal.PromptGetter
import com.pelleza.internal.PromptSetter
import com.pelleza.internal.SelectionIdentifierGetter
import com.pelleza.internal.SelectionIdentifierSetter
import com.pelleza.internal.SelectionResponsesGetter
import com.pelleza.internal.SelectionResponsesSetter
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/** Builds the message descriptor for [UserSelectionPane.Rendering.Selection]. */
public class RenderingSelectionDescriptor : () -> MessageDescriptor<UserSelectionPane.Rendering.Selection> {
    /**
     * Fields 1 to 5 are listed in tag order. prompt (LocalizedString) and attributed_prompt
     * (AttributedLocalizedString) have separate tags, so either, both or neither may be set;
     * nothing here chooses between them.
     */
    override fun invoke(): MessageDescriptor<UserSelectionPane.Rendering.Selection> {
        val companion = UserSelectionPane.Rendering.Selection
        // The name "responses" also occurs in SubmitAction; here it is a repeated list of
        // SelectionListItem with its own accessor classes, so changing one leaves the other alone.
        // behavior is an enum read through SelectionListBehavior.Companion.
        return MessageDescriptor(
            UserSelectionPane.Rendering.Selection::class,
            companion,
            listOf(
                FieldDescriptor(
                    PromptGetter(companion),
                    "prompt",
                    1,
                    FieldDescriptor.Type.Message(
                        LocalizedString
                    ),
                    PromptSetter.instance,
                    false,
                    "prompt"
                ),
                FieldDescriptor(
                    SelectionResponsesGetter(companion),
                    "responses",
                    2,
                    FieldDescriptor.Type.Repeated(
                        FieldDescriptor.Type.Message(
                            SelectionListItem
                        )
                    ),
                    SelectionResponsesSetter.instance,
                    false,
                    "responses"
                ),
                FieldDescriptor(
                    BehaviorGetter(companion),
                    "behavior",
                    3,
                    FieldDescriptor.Type.Enum(
                        SelectionListBehavior.Companion
                    ),
                    BehaviorSetter.instance,
                    false,
                    "behavior"
                ),
                FieldDescriptor(
                    SelectionIdentifierGetter(companion),
                    "id",
                    4,
                    FieldDescriptor.Type.Primitive.String(),
                    SelectionIdentifierSetter.instance,
                    false,
                    "id"
                ),
                FieldDescriptor(
                    AttributedPromptGetter(companion),
                    "attributed_prompt",
                    5,
                    FieldDescriptor.Type.Message(
                        AttributedLocalizedString
                    ),
                    AttributedPromptSetter.instance,
                    false,
                    "attributedPrompt"
                )
            )
        )
    }

    public companion object {
        public val instance: RenderingSelectionDescriptor = RenderingSelectionDescriptor()
    }
}
