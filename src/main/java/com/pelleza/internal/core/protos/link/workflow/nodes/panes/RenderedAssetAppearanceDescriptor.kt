/*
 * Describes the two message fields of RenderedAssetAppearance for the protobuf runtime. Each field
 * carries its proto name, number, message type, property getter and JSON name.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * Written as a function object so that the companion's lazy can take it as its initializer.
 */
public object RenderedAssetAppearanceDescriptor : () -> MessageDescriptor<RenderedAssetAppearance>
    {
    /**
     * Each call builds a new descriptor, and the lazy keeps the one copy. Numbers 1 and 2 must
     * match the when branches in decodeWith, or values would be dropped or stored in the wrong
     * property.
     */
    public override operator fun invoke(): MessageDescriptor<RenderedAssetAppearance> =
        MessageDescriptor(
            messageClass = RenderedAssetAppearance::class,
            messageCompanion = RenderedAssetAppearance,
            fields = listOf(
                FieldDescriptor(
                    RenderedAssetAppearance.Companion::descriptor,
                    "dark_appearance",
                    1,
                    FieldDescriptor.Type.Message(
                        messageCompanion = RenderedAsset,
                    ),
                    RenderedAssetAppearance::darkAppearance,
                    jsonName = "darkAppearance"
                ),
                FieldDescriptor(
                    RenderedAssetAppearance.Companion::descriptor,
                    "light_appearance",
                    2,
                    FieldDescriptor.Type.Message(
                        messageCompanion = RenderedAsset,
                    ),
                    RenderedAssetAppearance::lightAppearance,
                    jsonName = "lightAppearance"
                )
            )
        )
    }
