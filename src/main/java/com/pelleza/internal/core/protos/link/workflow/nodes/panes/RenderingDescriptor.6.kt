package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.ButtonGetter
import com.pelleza.internal.ButtonSetter
import com.pelleza.internal.EventsGetter
import com.pelleza.internal.EventsSetter
import com.pelleza.internal.HeaderAssetGetter
import com.pelleza.internal.HeaderAssetSetter
import com.pelleza.internal.HeaderGetter
import com.pelleza.internal.HeaderSetter
import com.pelleza.internal.InstitutionGetter
import com.pelleza.internal.InstitutionSetter
import com.pelleza.internal.SecondaryButtonGetter
import com.pelleza.internal.SecondaryButtonSetter
import com.pelleza.internal.SelectionsGetter
import com.pelleza.internal.SelectionsSetter
import com.pelleza.internal.UnselectConfirmationModalGetter
import com.pelleza.internal.UnselectConfirmationModalSetter
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/** Builds the message descriptor for [UserSelectionPane.Rendering]. */
public class RenderingDescriptor : () -> MessageDescriptor<UserSelectionPane.Rendering> {
    /**
     * Tags used are 2, 4 to 9 and 11; 1, 3 and 10 have no descriptor, so input carrying them is
     * matched to no field. A new field needs a number not listed here, since two descriptors in
     * one message must not share a tag.
     */
    override fun invoke(): MessageDescriptor<UserSelectionPane.Rendering> {
        val companion = UserSelectionPane.Rendering
        // button and secondary_button share the type ButtonContent and differ only by tag (7, 8),
        // accessor and JSON name. selections is a repeated list of Selection; events is a single
        // Events message whose on_appear field is itself a list.
        return MessageDescriptor(
            UserSelectionPane.Rendering::class,
            companion,
            listOf(
                FieldDescriptor(
                    InstitutionGetter(companion),
                    "institution",
                    2,
                    FieldDescriptor.Type.Message(
                        RenderedInstitution
                    ),
                    InstitutionSetter.instance,
                    false,
                    "institution"
                ),
                FieldDescriptor(
                    HeaderAssetGetter(companion),
                    "header_asset",
                    4,
                    FieldDescriptor.Type.Message(
                        RenderedAssetAppearance
                    ),
                    HeaderAssetSetter.instance,
                    false,
                    "headerAsset"
                ),
                FieldDescriptor(
                    HeaderGetter(companion),
                    "header",
                    5,
                    FieldDescriptor.Type.Message(
                        LocalizedString
                    ),
                    HeaderSetter.instance,
                    false,
                    "header"
                ),
                FieldDescriptor(
                    SelectionsGetter(companion),
                    "selections",
                    6,
                    FieldDescriptor.Type.Repeated(
                        FieldDescriptor.Type.Message(
                            UserSelectionPane.Rendering.Selection
                        )
                    ),
                    SelectionsSetter.instance,
                    false,
                    "selections"
                ),
                FieldDescriptor(
                    ButtonGetter(companion),
                    "button",
                    7,
                    FieldDescriptor.Type.Message(
                        ButtonContent
                    ),
                    ButtonSetter.instance,
                    false,
                    "button"
                ),
                FieldDescriptor(
                    SecondaryButtonGetter(companion),
                    "secondary_button",
                    8,
                    FieldDescriptor.Type.Message(
                        ButtonContent
                    ),
                    SecondaryButtonSetter.instance,
                    false,
                    "secondaryButton"
                ),
                FieldDescriptor(
                    EventsGetter(companion),
                    "events",
                    9,
                    FieldDescriptor.Type.Message(
                        UserSelectionPane.Rendering.Events
                    ),
                    EventsSetter.instance,
                    false,
                    "events"
                ),
                FieldDescriptor(
                    UnselectConfirmationModalGetter(companion),
                    "unselect_confirmation_modal",
                    11,
                    FieldDescriptor.Type.Message(
                        Modal
                    ),
                    UnselectConfirmationModalSetter.instance,
                    false,
                    "unselectConfirmationModal"
                )
            )
        )
    }

    public companion object {
        /**
         * instance is created once, when the companion is initialised; invoke still builds a new
         * MessageDescriptor on every call.
         */
        public val instance: RenderingDescriptor = RenderingDescriptor()
    }
}
