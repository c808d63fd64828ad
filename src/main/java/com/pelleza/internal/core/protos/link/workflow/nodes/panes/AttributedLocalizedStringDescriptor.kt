/*
 * Describes AttributedLocalizedString for pbandk: field 1 is a LocalizedString message and field 2
 * is a string-to-LocalAction map, with snake_case proto names and camelCase JSON names.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * Called once, through the lazy descriptor property in AttributedLocalizedString's companion.
 */
internal object AttributedLocalizedStringDescriptor : () -> MessageDescriptor<AttributedLocalizedString> {
    /**
     * On the wire, a map is a repeated message with the key as field 1 and the value as field 2,
     * which is the layout ActionsEntry declares, so keyType and valueType must match the types in
     * ActionsEntryDescriptor.
     */
    override operator fun invoke(): MessageDescriptor<AttributedLocalizedString> =
        MessageDescriptor(
            messageClass = AttributedLocalizedString::class,
            messageCompanion = AttributedLocalizedString.Companion,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = AttributedLocalizedString.Companion::descriptor,
                    name = "localized_string",
                    number = 1,
                    type = FieldDescriptor.Type.Message(LocalizedString),
                    value = AttributedLocalizedString::localizedString,
                    jsonName = "localizedString"
                ),
                FieldDescriptor(
                    messageDescriptor = AttributedLocalizedString.Companion::descriptor,
                    name = "actions",
                    number = 2,
                    type = FieldDescriptor.Type.Map(
                            keyType = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                            valueType = FieldDescriptor.Type.Message(LocalAction)
                    ),
                    value = AttributedLocalizedString::actions,
                    jsonName = "actions"
                )
            )
        )
}
