package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Each number must match a branch in Rendering.decodeWith, and each type must match the cast
 * there. jsonName is the lowerCamel form of name, for example header_asset becomes headerAsset.
 * messageDescriptor is passed as a property reference, so it is not evaluated while this
 * descriptor is still being built. Numbers 1 and 3 are deliberately absent, so a message carrying
 * them keeps them in unknownFields.
 */
public object RenderingDescriptor : () -> pbandk.MessageDescriptor<GridSelectionPane.Rendering> {
    override fun invoke(): pbandk.MessageDescriptor<GridSelectionPane.Rendering> {
        return pbandk.MessageDescriptor(
            messageCompanion = GridSelectionPane.Rendering,
            messageClass = GridSelectionPane.Rendering::class,
            fields = listOf<pbandk.FieldDescriptor<GridSelectionPane.Rendering, *>>(
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Rendering.Companion::descriptor,
                    name = "institution",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = RenderedInstitution),
                    jsonName = "institution",
                    value = GridSelectionPane.Rendering::institution
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Rendering.Companion::descriptor,
                    name = "header_asset",
                    number = 4,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = RenderedAssetAppearance),
                    jsonName = "headerAsset",
                    value = GridSelectionPane.Rendering::headerAsset
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Rendering.Companion::descriptor,
                    name = "header",
                    number = 5,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = LocalizedString),
                    jsonName = "header",
                    value = GridSelectionPane.Rendering::header
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Rendering.Companion::descriptor,
                    name = "selection",
                    number = 6,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Rendering.Selection),
                    jsonName = "selection",
                    value = GridSelectionPane.Rendering::selection
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Rendering.Companion::descriptor,
                    name = "button",
                    number = 7,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = ButtonContent),
                    jsonName = "button",
                    value = GridSelectionPane.Rendering::button
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = GridSelectionPane.Rendering.Companion::descriptor,
                    name = "events",
                    number = 8,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Rendering.Events),
                    jsonName = "events",
                    value = GridSelectionPane.Rendering::events
                )
            )
        )
    }
}
