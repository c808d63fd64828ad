/*
 * Builds the pbandk descriptor for Transition, mapping field 1 to the Default branch and field 2
 * to the RisingTide branch of the style oneof.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal class TransitionDescriptor : () -> MessageDescriptor<Transition> {
    /**
     * Both fields pass true as the oneof-member flag because they share the single style slot.
     * Each value getter reads Transition.default or Transition.risingTide, and that getter returns
     * null unless style holds that branch.
     */
    override fun invoke() = MessageDescriptor(
        messageClass = Transition::class,
        messageCompanion = Transition,
        fields = listOf(
            FieldDescriptor(
                Transition.Companion::descriptor,
                "default",
                1,
                FieldDescriptor.Type.Message(
                    messageCompanion = Transition.Default.Companion
                ),
                Transition::default,
                true,
                "default"
            ),
            FieldDescriptor(
                Transition.Companion::descriptor,
                "rising_tide",
                2,
                FieldDescriptor.Type.Message(
                    messageCompanion = Transition.RisingTide.Companion
                ),
                Transition::risingTide,
                true,
                "risingTide"
            )
        )
    )
}
