package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.RuleDisplayErrorGetter
import com.pelleza.internal.RuleDisplayErrorSetter
import com.pelleza.internal.RuleEqualityGetter
import com.pelleza.internal.RuleEqualitySetter
import com.pelleza.internal.RuleLengthGetter
import com.pelleza.internal.RuleLengthSetter
import com.pelleza.internal.RuleRegexGetter
import com.pelleza.internal.RuleRegexSetter
import com.pelleza.internal.RuleRoutingGetter
import com.pelleza.internal.RuleRoutingSetter
import com.pelleza.internal.RuleValueGetter
import com.pelleza.internal.RuleValueSetter
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Equality
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Length
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Regex
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.RoutingNumber
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Value

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * display_error, number 1, sits outside the oneof, so it can be set alongside any case. Numbers 2
 * to 6 are marked oneofMember and together make up the validation oneof. Each of them maps to one
 * Validation subclass: length to Length, value to Value, regex to Regex, equality to Equality, and
 * routing to Routing. At most one of these fields is held at a time. The field names and numbers
 * here must match the wire data. Adding a case means adding a field here, a matching Validation
 * subclass, and an accessor on Rule. Otherwise a decoded value would have no typed way to be
 * reached.
 */
internal object RuleDescriptor : () -> MessageDescriptor<Rule> {
  override fun invoke(): MessageDescriptor<Rule> {
    val messageCompanion = Rule.Companion
    return MessageDescriptor(
        messageCompanion = messageCompanion,
        messageClass = Rule::class,
        fields = listOf(
          FieldDescriptor(
              jsonName = "displayError",
              name = "display_error",
              number = 1,
              type = FieldDescriptor.Type.Message(
                  messageCompanion = LocalizedString.Companion
              ),
              messageDescriptor = RuleDisplayErrorGetter(messageCompanion),
              value = RuleDisplayErrorSetter
          ),
          FieldDescriptor(
              jsonName = "length",
              name = "length",
              number = 2,
              oneofMember = true,
              type = FieldDescriptor.Type.Message(
                  messageCompanion = Length.Companion
              ),
              messageDescriptor = RuleLengthGetter(messageCompanion),
              value = RuleLengthSetter
          ),
          FieldDescriptor(
              jsonName = "value",
              name = "value",
              number = 3,
              oneofMember = true,
              type = FieldDescriptor.Type.Message(
                  messageCompanion = Value.Companion
              ),
              messageDescriptor = RuleValueGetter(messageCompanion),
              value = RuleValueSetter
          ),
          FieldDescriptor(
              jsonName = "regex",
              name = "regex",
              number = 4,
              oneofMember = true,
              type = FieldDescriptor.Type.Message(
                  messageCompanion = Regex.Companion
              ),
              messageDescriptor = RuleRegexGetter(messageCompanion),
              value = RuleRegexSetter
          ),
          FieldDescriptor(
              jsonName = "equality",
              name = "equality",
              number = 5,
              oneofMember = true,
              type = FieldDescriptor.Type.Message(
                  messageCompanion = Equality.Companion
              ),
              messageDescriptor = RuleEqualityGetter(messageCompanion),
              value = RuleEqualitySetter
          ),
          FieldDescriptor(
              jsonName = "routing",
              name = "routing",
              number = 6,
              oneofMember = true,
              type = FieldDescriptor.Type.Message(
                  messageCompanion = RoutingNumber.Companion
              ),
              messageDescriptor = RuleRoutingGetter(messageCompanion),
              value = RuleRoutingSetter
          )
        )
    )
  }
}
