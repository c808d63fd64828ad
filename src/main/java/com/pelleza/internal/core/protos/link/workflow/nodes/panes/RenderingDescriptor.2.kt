package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.RenderingButtonDisclaimerGetter
import com.pelleza.internal.RenderingButtonDisclaimerSetter
import com.pelleza.internal.RenderingButtonGetter
import com.pelleza.internal.RenderingButtonSetter
import com.pelleza.internal.RenderingEventsGetter
import com.pelleza.internal.RenderingEventsSetter
import com.pelleza.internal.RenderingHeaderAssetGetter
import com.pelleza.internal.RenderingHeaderAssetSetter
import com.pelleza.internal.RenderingHeaderGetter
import com.pelleza.internal.RenderingHeaderSetter
import com.pelleza.internal.RenderingInlineHtmlGetter
import com.pelleza.internal.RenderingInlineHtmlSetter
import com.pelleza.internal.RenderingSecondaryButtonGetter
import com.pelleza.internal.RenderingSecondaryButtonSetter
import com.pelleza.internal.RenderingUrlGetter
import com.pelleza.internal.RenderingUrlSetter

/**
 * Field numbers 1–8 are the wire contract for Rendering. Changing a number or reusing one makes
 * data that was already encoded decode into the wrong property. The entries follow number order,
 * not constructor order: url and inline_html, numbers 3 and 4, sit between header and
 * button_disclaimer.
 */
public object RenderingDescriptor : () -> pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithWebviewPane.Rendering> {
    /**
     * url and inline_html are the only oneofMember entries, and both feed the single content
     * property. Both are strings with presence, so an empty value is still recorded as set.
     * jsonName gives the lowerCamel key used in JSON form. The proto name is the snake_case one.
     */
    override fun invoke(): pbandk.MessageDescriptor<ButtonWithWebviewPane.Rendering> = pbandk.MessageDescriptor(
        messageClass = ButtonWithWebviewPane.Rendering::class,
        messageCompanion = ButtonWithWebviewPane.Rendering.Companion,
        fields = listOf(
            pbandk.FieldDescriptor(
                messageDescriptor = RenderingHeaderAssetGetter(ButtonWithWebviewPane.Rendering.Companion),
                name = "header_asset",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Message(RenderedAssetAppearance.Companion),
                jsonName = "headerAsset",
                value = RenderingHeaderAssetSetter
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = RenderingHeaderGetter(ButtonWithWebviewPane.Rendering.Companion),
                name = "header",
                number = 2,
                type = pbandk.FieldDescriptor.Type.Message(LocalizedString.Companion),
                jsonName = "header",
                value = RenderingHeaderSetter
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = RenderingUrlGetter(ButtonWithWebviewPane.Rendering.Companion),
                name = "url",
                number = 3,
                type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = true),
                oneofMember = true,
                jsonName = "url",
                value = RenderingUrlSetter
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = RenderingInlineHtmlGetter(ButtonWithWebviewPane.Rendering.Companion),
                name = "inline_html",
                number = 4,
                type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = true),
                oneofMember = true,
                jsonName = "inlineHtml",
                value = RenderingInlineHtmlSetter
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = RenderingButtonDisclaimerGetter(ButtonWithWebviewPane.Rendering.Companion),
                name = "button_disclaimer",
                number = 5,
                type = pbandk.FieldDescriptor.Type.Message(HyperlinkContent.Companion),
                jsonName = "buttonDisclaimer",
                value = RenderingButtonDisclaimerSetter
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = RenderingButtonGetter(ButtonWithWebviewPane.Rendering.Companion),
                name = "button",
                number = 6,
                type = pbandk.FieldDescriptor.Type.Message(ButtonContent.Companion),
                jsonName = "button",
                value = RenderingButtonSetter
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = RenderingSecondaryButtonGetter(ButtonWithWebviewPane.Rendering.Companion),
                name = "secondary_button",
                number = 7,
                type = pbandk.FieldDescriptor.Type.Message(ButtonContent.Companion),
                jsonName = "secondaryButton",
                value = RenderingSecondaryButtonSetter
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = RenderingEventsGetter(ButtonWithWebviewPane.Rendering.Companion),
                name = "events",
                number = 8,
                type = pbandk.FieldDescriptor.Type.Message(ButtonWithWebviewPane.Rendering.Events.Companion),
                jsonName = "events",
                value = RenderingEventsSetter
            )
        )
    )
}
