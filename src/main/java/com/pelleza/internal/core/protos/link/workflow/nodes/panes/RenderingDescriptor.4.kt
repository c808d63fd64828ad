package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.core.protos.link.workflow.primitives.SDKResult
import pbandk.wkt.StringValue

/**
 * Numbers and types here must match the casts in Rendering.decodeWith. A change made on one side
 * only drops the value or makes the cast throw. Numbers 6 to 12 are not declared, so such fields
 * on input end up in unknownFields.
 */
object RenderingDescriptor :
    Function0<pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Rendering>> {
    /**
     * jsonName gives the key used in JSON. redirect_uri uses the StringValue wrapper so that an
     * absent value (null) differs from an empty string. The other string fields cannot make that
     * distinction.
     */
    override operator fun invoke() =
        pbandk.MessageDescriptor<SinkPane.Rendering>(
            messageClass = SinkPane.Rendering::class,
            messageCompanion = SinkPane.Rendering,
            fields = listOf(
                pbandk.FieldDescriptor(
                    messageDescriptor = SinkPane.Rendering.Companion::descriptor,
                    name = "result",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Message(
                        messageCompanion = SDKResult
                    ),
                    jsonName = "result",
                    value = SinkPane.Rendering::result
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = SinkPane.Rendering.Companion::descriptor,
                    name = "public_token",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Primitive.String(),
                    jsonName = "publicToken",
                    value = SinkPane.Rendering::publicToken
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = SinkPane.Rendering.Companion::descriptor,
                    name = "error_json",
                    number = 3,
                    type = pbandk.FieldDescriptor.Type.Primitive.String(),
                    jsonName = "errorJson",
                    value = SinkPane.Rendering::errorJson
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = SinkPane.Rendering.Companion::descriptor,
                    name = "metadata_json",
                    number = 4,
                    type = pbandk.FieldDescriptor.Type.Primitive.String(),
                    jsonName = "metadataJson",
                    value = SinkPane.Rendering::metadataJson
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = SinkPane.Rendering.Companion::descriptor,
                    name = "events",
                    number = 5,
                    type = pbandk.FieldDescriptor.Type.Message(
                        messageCompanion = SinkPane.Rendering.Events
                    ),
                    jsonName = "events",
                    value = SinkPane.Rendering::events
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = SinkPane.Rendering.Companion::descriptor,
                    name = "redirect_uri",
                    number = 13,
                    type = pbandk.FieldDescriptor.Type.Message<StringValue>(
                        messageCompanion = StringValue
                    ),
                    jsonName = "redirectUri",
                    value = SinkPane.Rendering::redirectUri
                )
            )
        )
}
