package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.RenderingButtonDisclaimerGetter
import com.pelleza.internal.RenderingButtonDisclaimerSetter2
import com.pelleza.internal.RenderingButtonGetter2
import com.pelleza.internal.RenderingButtonSetter2
import com.pelleza.internal.RenderingEventsGetter2
import com.pelleza.internal.RenderingEventsSetter2
import com.pelleza.internal.RenderingHeaderAssetGetter2
import com.pelleza.internal.RenderingHeaderAssetSetter2
import com.pelleza.internal.RenderingHeaderGetter2
import com.pelleza.internal.RenderingHeaderSetter2
import com.pelleza.internal.RenderingInstitutionGetter
import com.pelleza.internal.RenderingInstitutionSetter
import com.pelleza.internal.RenderingPromptsGetter
import com.pelleza.internal.RenderingPromptsSetter
import com.pelleza.internal.RenderingSecondaryButtonGetter2
import com.pelleza.internal.RenderingSecondaryButtonSetter2
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * Display content for the pane: institution, header asset and header, a list of prompts, a button
 * disclaimer, primary and secondary buttons, and events.
 */
public class RenderingDescriptor : () -> MessageDescriptor<UserInputPane.Rendering> {
    /**
     * Tags run 2, 4, then 5 through 10; no field here uses 1 or 3, so data carrying those tags
     * maps to no field. Tags are the wire identity and must not be changed or reused for another
     * type. button and secondary_button share ButtonContent but stay distinct only through tags 8
     * and 9. prompts is repeated and keeps the order received. None of these fields is in a oneof.
     * The last argument is the proto3 JSON name, e.g. button_disclaimer becomes buttonDisclaimer.
     */
    override fun invoke(): MessageDescriptor<UserInputPane.Rendering> = MessageDescriptor(
        UserInputPane.Rendering::class,
        UserInputPane.Rendering,
        listOf(
            FieldDescriptor(
                RenderingInstitutionGetter(UserInputPane.Rendering),
                "institution",
                2,
                FieldDescriptor.Type.Message(RenderedInstitution),
                RenderingInstitutionSetter.instance,
                false,
                "institution"
            ),
            FieldDescriptor(
                RenderingHeaderAssetGetter2(UserInputPane.Rendering),
                "header_asset",
                4,
                FieldDescriptor.Type.Message(RenderedAssetAppearance),
                RenderingHeaderAssetSetter2.instance,
                false,
                "headerAsset"
            ),
            FieldDescriptor(
                RenderingHeaderGetter2(UserInputPane.Rendering),
                "header",
                5,
                FieldDescriptor.Type.Message(LocalizedString),
                RenderingHeaderSetter2.instance,
                false,
                "header"
            ),
            FieldDescriptor(
                RenderingPromptsGetter(UserInputPane.Rendering),
                "prompts",
                6,
                FieldDescriptor.Type.Repeated(
                    FieldDescriptor.Type.Message(UserInputPane.Rendering.Prompt)
                ),
                RenderingPromptsSetter.instance,
                false,
                "prompts"
            ),
            FieldDescriptor(
                RenderingButtonDisclaimerGetter(UserInputPane.Rendering),
                "button_disclaimer",
                7,
                FieldDescriptor.Type.Message(HyperlinkContent),
                RenderingButtonDisclaimerSetter2.instance,
                false,
                "buttonDisclaimer"
            ),
            FieldDescriptor(
                RenderingButtonGetter2(UserInputPane.Rendering),
                "button",
                8,
                FieldDescriptor.Type.Message(ButtonContent),
                RenderingButtonSetter2.instance,
                false,
                "button"
            ),
            FieldDescriptor(
                RenderingSecondaryButtonGetter2(UserInputPane.Rendering),
                "secondary_button",
                9,
                FieldDescriptor.Type.Message(ButtonContent),
                RenderingSecondaryButtonSetter2.instance,
                false,
                "secondaryButton"
            ),
            FieldDescriptor(
                RenderingEventsGetter2(UserInputPane.Rendering),
                "events",
                10,
                FieldDescriptor.Type.Message(UserInputPane.Rendering.Events),
                RenderingEventsSetter2.instance,
                false,
                "events"
            )
        )
    )

    public companion object {
        public val instance: RenderingDescriptor = RenderingDescriptor()
    }
}
