/*
 * Builds the pbandk protobuf descriptor for the Rendering.Selection message, which has five
 * fields. Each entry pairs a protobuf field name and wire number with its type, the Kotlin
 * property that reads the value, and its JSON name. Calling an instance builds and returns a new
 * descriptor. The companion holds one shared instance of the builder.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/** Builds the message descriptor for [UserSelectionPane.Rendering.Selection]. */
public class RenderingSelectionDescriptor : () -> MessageDescriptor<UserSelectionPane.Rendering.Selection> {
    /**
     * Each field entry points back to the companion's descriptor property through a property
     * reference, not its value, so building this list never reads that property. Each call
     * allocates a new descriptor and a new field list.
     */
    override fun invoke(): MessageDescriptor<UserSelectionPane.Rendering.Selection> {
        // The companion object is passed as the message companion, alongside the class, so the
        // runtime can work with Selection values through it.
        val companion = UserSelectionPane.Rendering.Selection
        // Numbers 1 to 5 are the wire tags, so changing one makes data encoded earlier decode into
        // the wrong field or be skipped. The false argument keeps every field outside a oneof.
        // Field 2 is a repeated list of SelectionListItem messages, and field 3 decodes through
        // the SelectionListBehavior enum companion.
        return MessageDescriptor(
            UserSelectionPane.Rendering.Selection::class,
            companion,
            listOf(
                FieldDescriptor(
                    UserSelectionPane.Rendering.Selection.Companion::descriptor,
                    "prompt",
                    1,
                    FieldDescriptor.Type.Message(
                        LocalizedString
                    ),
                    UserSelectionPane.Rendering.Selection::prompt,
                    false,
                    "prompt"
                ),
                FieldDescriptor(
                    UserSelectionPane.Rendering.Selection.Companion::descriptor,
                    "responses",
                    2,
                    FieldDescriptor.Type.Repeated(
                        FieldDescriptor.Type.Message(
                            SelectionListItem
                        )
                    ),
                    UserSelectionPane.Rendering.Selection::responses,
                    false,
                    "responses"
                ),
                FieldDescriptor(
                    UserSelectionPane.Rendering.Selection.Companion::descriptor,
                    "behavior",
                    3,
                    FieldDescriptor.Type.Enum(
                        SelectionListBehavior.Companion
                    ),
                    UserSelectionPane.Rendering.Selection::behavior,
                    false,
                    "behavior"
                ),
                FieldDescriptor(
                    UserSelectionPane.Rendering.Selection.Companion::descriptor,
                    "id",
                    4,
                    FieldDescriptor.Type.Primitive.String(),
                    UserSelectionPane.Rendering.Selection::id,
                    false,
                    "id"
                ),
                FieldDescriptor(
                    UserSelectionPane.Rendering.Selection.Companion::descriptor,
                    "attributed_prompt",
                    5,
                    FieldDescriptor.Type.Message(
                        AttributedLocalizedString
                    ),
                    UserSelectionPane.Rendering.Selection::attributedPrompt,
                    false,
                    "attributedPrompt"
                )
            )
        )
    }

    /**
     * Exposes one reusable builder, so callers need not construct their own.
     */
    public companion object {
        public val instance: RenderingSelectionDescriptor = RenderingSelectionDescriptor()
    }
}
