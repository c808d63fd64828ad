/*
 * Builds the descriptor for the nested OAuthRedirectComplete message, whose single bool field
 * is_complete is number 1, the same number decodeWith matches. The shared descriptorFactory below
 * is the initializer that the message's companion passes to lazy.
 */
package com.pelleza.internal.core.protos.link.api

public class OAuthRedirectCompleteDescriptor : () -> pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete> {
    override operator fun invoke(): pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete> {
        // The descriptor reads the value from an instance through the isComplete property
        // reference, and isComplete is its JSON name.
        return pbandk.MessageDescriptor(
            messageClass = com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete::class,
            messageCompanion = com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete,
            fields = listOf(
                pbandk.FieldDescriptor(messageDescriptor = com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete.Companion::descriptor, name = "is_complete", number = 1, type = pbandk.FieldDescriptor.Type.Primitive.Bool(), value = com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse.OAuthRedirectComplete::isComplete, jsonName = "isComplete")
            )
        )
    }

    public companion object {
        /**
         * JvmField exposes this single factory as a static field.
         */
        @JvmField
        public val descriptorFactory: OAuthRedirectCompleteDescriptor = OAuthRedirectCompleteDescriptor()
    }
}
