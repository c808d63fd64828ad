/*
 * Builds the pbandk descriptor for Transition.RisingTide, declaring field 1, messages, as a
 * repeated list of LocalizedString messages that is read through the messages property.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal class RisingTideDescriptor : () -> MessageDescriptor<Transition.RisingTide> {
    /**
     * Each call builds a new descriptor, but the companion's lazy delegate runs it only once and
     * keeps the result.
     */
    override fun invoke() = MessageDescriptor(
        messageClass = Transition.RisingTide::class,
        messageCompanion = Transition.RisingTide,
        fields = listOf(
            FieldDescriptor(
                Transition.RisingTide.Companion::descriptor,
                "messages",
                1,
                FieldDescriptor.Type.Repeated(
                    valueType = FieldDescriptor.Type.Message(
                        messageCompanion = LocalizedString.Companion
                    ),
                ),
                Transition.RisingTide::messages,
                false,
                "messages"
            )
        )
    )
}
