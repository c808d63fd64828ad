/*
 * Supplies ButtonWithWebviewPane's field-less descriptor as a callable object. Each invoke builds
 * a new one, and the companion calls it once inside its lazy descriptor.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

public object ButtonWithWebviewPaneDescriptor : () -> pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithWebviewPane> {
    override fun invoke(): pbandk.MessageDescriptor<ButtonWithWebviewPane> = pbandk.MessageDescriptor(
        messageClass = ButtonWithWebviewPane::class,
        messageCompanion = ButtonWithWebviewPane.Companion,
        fields = listOf(),
    )
}
