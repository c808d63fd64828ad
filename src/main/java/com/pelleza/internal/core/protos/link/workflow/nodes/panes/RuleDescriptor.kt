/*
 * Builds the pbandk descriptor for a text-input validation rule. It lists six fields, and each one
 * gives a JSON name, a proto name, a field number and a type, and is read from a Rule through a
 * property reference. Fields 2 through 6 are flagged as members of one oneof, matching the sealed
 * Validation wrapper on Rule. Field 1, the display error, sits outside that oneof and can sit
 * beside any rule kind. Rule's companion calls this object lazily, and the field numbers here must
 * match the branches in Rule.decodeWith.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Equality
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Length
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Regex
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.RoutingNumber
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Value

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * Written as a function object so the companion can hand the call to a lazy delegate; each invoke
 * builds a new descriptor and does not cache one itself.
 */
internal object RuleDescriptor : () -> MessageDescriptor<Rule> {
  override fun invoke(): MessageDescriptor<Rule> {
    val messageCompanion = Rule.Companion
    // Each messageDescriptor entry is the callable reference Rule.Companion::descriptor, not its
    // value, so building this list does not read the lazy descriptor it is producing. Getters such
    // as Rule::length return null unless validation holds that variant, so at most one of fields 2
    // to 6 is non-null on any Rule.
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
              messageDescriptor = Rule.Companion::descriptor,
              value = Rule::displayError
          ),
          FieldDescriptor(
              jsonName = "length",
              name = "length",
              number = 2,
              oneofMember = true,
              type = FieldDescriptor.Type.Message(
                  messageCompanion = Length.Companion
              ),
              messageDescriptor = Rule.Companion::descriptor,
              value = Rule::length
          ),
          FieldDescriptor(
              jsonName = "value",
              name = "value",
              number = 3,
              oneofMember = true,
              type = FieldDescriptor.Type.Message(
                  messageCompanion = Value.Companion
              ),
              messageDescriptor = Rule.Companion::descriptor,
              value = Rule::value
          ),
          FieldDescriptor(
              jsonName = "regex",
              name = "regex",
              number = 4,
              oneofMember = true,
              type = FieldDescriptor.Type.Message(
                  messageCompanion = Regex.Companion
              ),
              messageDescriptor = Rule.Companion::descriptor,
              value = Rule::regex
          ),
          FieldDescriptor(
              jsonName = "equality",
              name = "equality",
              number = 5,
              oneofMember = true,
              type = FieldDescriptor.Type.Message(
                  messageCompanion = Equality.Companion
              ),
              messageDescriptor = Rule.Companion::descriptor,
              value = Rule::equality
          ),
          FieldDescriptor(
              jsonName = "routing",
              name = "routing",
              number = 6,
              oneofMember = true,
              type = FieldDescriptor.Type.Message(
                  messageCompanion = RoutingNumber.Companion
              ),
              messageDescriptor = Rule.Companion::descriptor,
              value = Rule::routing
          )
        )
    )
  }
}
