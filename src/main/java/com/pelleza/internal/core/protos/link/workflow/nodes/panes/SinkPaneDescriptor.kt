/*
 * Builds SinkPane's pbandk descriptor with an empty field list and serves as its lazy initializer.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

object SinkPaneDescriptor : Function0<pbandk.MessageDescriptor<SinkPane>> {
    override operator fun invoke() = pbandk.MessageDescriptor<SinkPane>(
        messageClass = SinkPane::class,
        messageCompanion = SinkPane,
        fields = listOf()
    )
}
