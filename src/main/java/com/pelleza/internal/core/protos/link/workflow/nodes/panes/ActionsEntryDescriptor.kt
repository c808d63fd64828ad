/*
 * Describes the protobuf map-entry message used for the actions map: field 1 is a string key and
 * field 2 is a LocalAction message. Each field carries its wire number, type, property getter and
 * JSON name, which pbandk uses to encode, decode and print ActionsEntry values.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.AttributedLocalizedString.ActionsEntry
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal object ActionsEntryDescriptor : () -> MessageDescriptor<ActionsEntry> {
    /**
     * Builds a new descriptor on each call; ActionsEntry's companion calls it once through a lazy
     * property and then reuses that result.
     */
    override operator fun invoke(): MessageDescriptor<ActionsEntry> =
        MessageDescriptor(
            messageClass = ActionsEntry::class,
            messageCompanion = ActionsEntry.Companion,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = ActionsEntry.Companion::descriptor,
                    name = "key",
                    number = 1,
                    type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                    value = ActionsEntry::key,
                    jsonName = "key"
                ),
                FieldDescriptor(
                    messageDescriptor = ActionsEntry.Companion::descriptor,
                    name = "value",
                    number = 2,
                    type = FieldDescriptor.Type.Message(LocalAction),
                    value = ActionsEntry::value,
                    jsonName = "value"
                )
            )
        )
}
