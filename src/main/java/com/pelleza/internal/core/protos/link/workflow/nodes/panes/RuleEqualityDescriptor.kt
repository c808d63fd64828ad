/*
 * Describes the Equality rule to pbandk with one string field, number 1, holding the id of the
 * other text input whose text must match. Equality's companion builds it lazily, and the number
 * must stay aligned with the branch in Equality.decodeWith.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Equality

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal object RuleEqualityDescriptor : () -> MessageDescriptor<Equality> {
  override fun invoke(): MessageDescriptor<Equality> {
    val messageCompanion = Equality.Companion
    return MessageDescriptor(
        messageCompanion = messageCompanion,
        messageClass = Equality::class,
        fields = listOf(
          FieldDescriptor(
              jsonName = "otherTextInputId",
              name = "other_text_input_id",
              number = 1,
              type = FieldDescriptor.Type.Primitive.String(),
              messageDescriptor = Equality.Companion::descriptor,
              value = Equality::otherTextInputId
          )
        )
    )
  }
}
