/*
 * Builds the pbandk descriptor for LocalizedString, listing fields 1 and 2 as string members of a
 * single one-of, each read through its matching getter. It is passed as the initializer of
 * LocalizedString's lazy descriptor, so that property evaluates it once.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

object LocalizedStringDescriptorFactory : () -> MessageDescriptor<LocalizedString> {
    /**
     * The getters return null for the inactive branch, so at most one of these two fields carries
     * a value.
     */
    override fun invoke(): MessageDescriptor<LocalizedString> = MessageDescriptor(
        messageClass = LocalizedString::class,
        messageCompanion = LocalizedString.Companion,
        fields = listOf(
            FieldDescriptor(
                messageDescriptor = LocalizedString.Companion::descriptor,
                name = "key",
                number = 1,
                type = FieldDescriptor.Type.Primitive.String(hasPresence = true),
                value = LocalizedString::key,
                oneofMember = true,
                jsonName = "key"
            ),
            FieldDescriptor(
                messageDescriptor = LocalizedString.Companion::descriptor,
                name = "translation",
                number = 2,
                type = FieldDescriptor.Type.Primitive.String(hasPresence = true),
                value = LocalizedString::translation,
                oneofMember = true,
                jsonName = "translation"
            )
        )
    )
}
