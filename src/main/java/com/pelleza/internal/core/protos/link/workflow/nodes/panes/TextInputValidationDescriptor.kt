/*
 * Describes TextInputValidation to pbandk as one repeated field, number 1, whose elements are Rule
 * messages; TextInputValidation's companion builds it lazily on first use.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal object TextInputValidationDescriptor : () -> MessageDescriptor<TextInputValidation> {
  override fun invoke(): MessageDescriptor<TextInputValidation> {
    val messageCompanion = TextInputValidation.Companion
    // Message elements cannot be packed in protobuf, so packed is false and each Rule travels as
    // its own field-1 entry, which decodeWith appends to its builder in order.
    return MessageDescriptor(
        messageCompanion = messageCompanion,
        messageClass = TextInputValidation::class,
        fields = listOf(
          FieldDescriptor(
              jsonName = "rules",
              name = "rules",
              number = 1,
              type = FieldDescriptor.Type.Repeated(
                  valueType = FieldDescriptor.Type.Message(
                      messageCompanion = Rule.Companion
                  ),
                  packed = false
              ),
              messageDescriptor = TextInputValidation.Companion::descriptor,
              value = TextInputValidation::rules
          )
        )
    )
  }
}
