/*
 * Builds the pbandk descriptor for Selection with three fields: a LocalizedString message, a
 * repeated list of GridSelectionImageItem messages and a GridSelectionBehavior enum. Like the
 * other descriptor objects, it is a function that the companion passes to lazy, so it runs once.
 * The numbers and types here must line up with Selection.decodeWith, which casts each delivered
 * value to the type listed for its number.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

public object SelectionDescriptor : () -> pbandk.MessageDescriptor<GridSelectionPane.Rendering.Selection> {
    override fun invoke(): pbandk.MessageDescriptor<GridSelectionPane.Rendering.Selection> {
        return pbandk.MessageDescriptor(
            messageCompanion = GridSelectionPane.Rendering.Selection,
            messageClass = GridSelectionPane.Rendering.Selection::class,
            fields = listOf<pbandk.FieldDescriptor<GridSelectionPane.Rendering.Selection, *>>(
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Rendering.Selection.Companion::descriptor,
                    name = "prompt",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = LocalizedString),
                    jsonName = "prompt",
                    value = GridSelectionPane.Rendering.Selection::prompt
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Rendering.Selection.Companion::descriptor,
                    name = "items",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = GridSelectionImageItem)),
                    jsonName = "items",
                    value = GridSelectionPane.Rendering.Selection::items
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Rendering.Selection.Companion::descriptor,
                    name = "behavior",
                    number = 3,
                    type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = GridSelectionBehavior),
                    jsonName = "behavior",
                    value = GridSelectionPane.Rendering.Selection::behavior
                )
            )
        )
    }
}
