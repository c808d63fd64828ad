/*
 * Gives the protobuf runtime the metadata for RenderedInstitution's four fields: two nested
 * messages and two strings. Each carries its proto name, number, type, property getter and JSON
 * name. RenderedInstitution's companion invokes this object lazily to get its descriptor.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * A function object, so that it can be passed straight to lazy; each invoke builds a fresh
 * descriptor.
 */
public object RenderedInstitutionDescriptor : () -> MessageDescriptor<RenderedInstitution> {
    /**
     * Numbers 1 to 4 must stay in step with the when branches in decodeWith. Each JSON name is the
     * camel-case form of the snake-case proto name; for example, brand_url becomes brandUrl.
     */
    public override operator fun invoke(): MessageDescriptor<RenderedInstitution> =
        MessageDescriptor(
            messageClass = RenderedInstitution::class,
            messageCompanion = RenderedInstitution,
            fields = listOf(
                FieldDescriptor(
                    RenderedInstitution.Companion::descriptor,
                    "name",
                    1,
                    FieldDescriptor.Type.Message(
                        messageCompanion = LocalizedString,
                    ),
                    RenderedInstitution::name,
                    jsonName = "name"
                ),
                FieldDescriptor(
                    RenderedInstitution.Companion::descriptor,
                    "brand_url",
                    2,
                    FieldDescriptor.Type.Primitive.String(),
                    RenderedInstitution::brandUrl,
                    jsonName = "brandUrl"
                ),
                FieldDescriptor(
                    RenderedInstitution.Companion::descriptor,
                    "logo",
                    3,
                    FieldDescriptor.Type.Message(
                        messageCompanion = RenderedAssetAppearance,
                    ),
                    RenderedInstitution::logo,
                    jsonName = "logo"
                ),
                FieldDescriptor(
                    RenderedInstitution.Companion::descriptor,
                    "primary_color",
                    4,
                    FieldDescriptor.Type.Primitive.String(),
                    RenderedInstitution::primaryColor,
                    jsonName = "primaryColor"
                )
            )
        )
    }
