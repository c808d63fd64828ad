/*
 * Describes the Length rule to pbandk as two uint32 fields: minimum at number 1 and maximum at
 * number 2, each read through a property reference on Length.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Length

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal object RuleLengthDescriptor : () -> MessageDescriptor<Length> {
  override fun invoke(): MessageDescriptor<Length> {
    val messageCompanion = Length.Companion
    // Both fields are uint32 on the wire but are Kotlin Int on Length, and an absent field decodes
    // to 0. So a message carrying only a maximum of 8 yields Length(minimum = 0, maximum = 8).
    return MessageDescriptor(
        messageCompanion = messageCompanion,
        messageClass = Length::class,
        fields = listOf(
          FieldDescriptor(
              jsonName = "minimum",
              name = "minimum",
              number = 1,
              type = FieldDescriptor.Type.Primitive.UInt32(),
              messageDescriptor = Length.Companion::descriptor,
              value = Length::minimum
          ),
          FieldDescriptor(
              jsonName = "maximum",
              name = "maximum",
              number = 2,
              type = FieldDescriptor.Type.Primitive.UInt32(),
              messageDescriptor = Length.Companion::descriptor,
              value = Length::maximum
          )
        )
    )
  }
}
