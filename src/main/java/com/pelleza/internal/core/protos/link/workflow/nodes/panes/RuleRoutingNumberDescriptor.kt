/*
 * Describes the RoutingNumber rule to pbandk with an empty field list, so the message carries no
 * data of its own beyond unknown fields.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.RoutingNumber

import pbandk.MessageDescriptor

internal object RuleRoutingNumberDescriptor : () -> MessageDescriptor<RoutingNumber> {
  override fun invoke(): MessageDescriptor<RoutingNumber> {
    val messageCompanion = RoutingNumber.Companion
    return MessageDescriptor(
        messageCompanion = messageCompanion,
        messageClass = RoutingNumber::class,
        fields = listOf()
    )
  }
}
