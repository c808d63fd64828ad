/*
 * Describes the numeric Value rule to pbandk as two optional bounds: minimum at number 1 and
 * maximum at number 2.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Value

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor
import pbandk.wkt.Int64Value

internal object RuleValueDescriptor : () -> MessageDescriptor<Value> {
  override fun invoke(): MessageDescriptor<Value> {
    val messageCompanion = Value.Companion
    // Each bound is typed as the Int64Value wrapper message, not a plain int64, and Value holds
    // Long? to match. So an unset bound decodes as null: a rule with only a maximum of 100 keeps
    // minimum as null instead of collapsing it to 0 the way Length does.
    return MessageDescriptor(
        messageCompanion = messageCompanion,
        messageClass = Value::class,
        fields = listOf(
          FieldDescriptor(
              jsonName = "minimum",
              name = "minimum",
              number = 1,
              type = FieldDescriptor.Type.Message(
                  messageCompanion = Int64Value.Companion
              ),
              messageDescriptor = Value.Companion::descriptor,
              value = Value::minimum
          ),
          FieldDescriptor(
              jsonName = "maximum",
              name = "maximum",
              number = 2,
              type = FieldDescriptor.Type.Message(
                  messageCompanion = Int64Value.Companion
              ),
              messageDescriptor = Value.Companion::descriptor,
              value = Value::maximum
          )
        )
    )
  }
}
