package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * No fields are declared, so decoding Actions keeps all of its input as unknown fields.
 */
object ActionsDescriptor :
    Function0<pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Actions>> {
    override operator fun invoke() = pbandk.MessageDescriptor<SinkPane.Actions>(
        messageClass = SinkPane.Actions::class,
        messageCompanion = SinkPane.Actions,
        fields = listOf()
    )
}
