/*
 * Describes the Regex rule to pbandk with a single string field, number 1, carrying the pattern
 * the input must match. Regex's companion builds it lazily, and the number must stay aligned with
 * Regex.decodeWith.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Regex

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal object RuleRegexDescriptor : () -> MessageDescriptor<Regex> {
  override fun invoke(): MessageDescriptor<Regex> {
    val messageCompanion = Regex.Companion
    return MessageDescriptor(
        messageCompanion = messageCompanion,
        messageClass = Regex::class,
        fields = listOf(
          FieldDescriptor(
              jsonName = "regex",
              name = "regex",
              number = 1,
              type = FieldDescriptor.Type.Primitive.String(),
              messageDescriptor = Regex.Companion::descriptor,
              value = Regex::regex
          )
        )
    )
  }
}
