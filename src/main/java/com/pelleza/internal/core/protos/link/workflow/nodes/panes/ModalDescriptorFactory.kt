/*
 * Describes Modal's four message-typed fields to pbandk, pairing each field number with the
 * companion that decodes it and the getter that reads it. Numbers 1 to 4 must match the branches
 * of Modal.decodeWith, because the decoder hands values over by number and that lambda casts each
 * one to the type named here.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * Serves as the initializer of Modal's lazy descriptor, so its result is cached there.
 */
object ModalDescriptorFactory : () -> MessageDescriptor<Modal> {
    /**
     * name holds the snake_case field name and jsonName holds the camelCase form, as with
     * secondary_button and secondaryButton for field 4.
     */
    override fun invoke(): MessageDescriptor<Modal> = MessageDescriptor(
        messageClass = Modal::class,
        messageCompanion = Modal.Companion,
        fields = listOf(
            FieldDescriptor(
                messageDescriptor = Modal.Companion::descriptor,
                name = "title",
                number = 1,
                type = FieldDescriptor.Type.Message(messageCompanion = LocalizedString),
                value = Modal::title,
                jsonName = "title"
            ),
            FieldDescriptor(
                messageDescriptor = Modal.Companion::descriptor,
                name = "content",
                number = 2,
                type = FieldDescriptor.Type.Message(messageCompanion = LocalizedString),
                value = Modal::content,
                jsonName = "content"
            ),
            FieldDescriptor(
                messageDescriptor = Modal.Companion::descriptor,
                name = "button",
                number = 3,
                type = FieldDescriptor.Type.Message(messageCompanion = ButtonContent),
                value = Modal::button,
                jsonName = "button"
            ),
            FieldDescriptor(
                messageDescriptor = Modal.Companion::descriptor,
                name = "secondary_button",
                number = 4,
                type = FieldDescriptor.Type.Message(messageCompanion = ButtonContent),
                value = Modal::secondaryButton,
                jsonName = "secondaryButton"
            )
        )

    )
}
