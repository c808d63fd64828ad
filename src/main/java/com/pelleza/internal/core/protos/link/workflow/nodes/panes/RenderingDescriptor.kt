/*
 * Builds pbandk descriptors for the Rendering message of six panes, one function per pane, and
 * each call returns a new descriptor. Most fields are message-typed and name the companion of
 * their type, such as LocalizedString, ButtonContent or RenderedInstitution. Each Rendering also
 * has an events field typed by that pane's own Rendering.Events, whose fields EventsDescriptor
 * lists. Only ButtonWithWebviewPane uses oneof members. Only SinkPane uses plain strings without
 * presence, the SDKResult message and the StringValue wrapper. Field numbers are the wire tags and
 * several panes leave gaps, so a field's position in its list does not give its tag.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.core.protos.link.workflow.primitives.SDKResult
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor
import pbandk.wkt.StringValue

/**
 * Descriptors of the message of this name in each pane, one function a pane.
 */
public object RenderingDescriptor {
    /**
     * Describes ButtonListPane.Rendering with nine fields: institution is 2; message and
     * message_detail are 6 and 7; the five ButtonContent fields, button_one to button_five, are 8
     * to 12; disclaimer is 13 and events is 14. No field here uses 1 or 3 to 5. None is repeated
     * or a oneof member, so each holds at most one message. message_detail appears in JSON as
     * messageDetail under the lowerCamelCase rule. The events entry uses
     * ButtonListPane.Rendering.Events, whose fields EventsDescriptor.buttonListPane lists. The
     * suppression annotation applies to this function alone.
     */
    @Suppress("INACCESSIBLE_TYPE")
    fun buttonListPane(): MessageDescriptor<ButtonListPane.Rendering> =
        MessageDescriptor(
            messageClass = ButtonListPane.Rendering::class,
            messageCompanion = ButtonListPane.Rendering,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "institution",
                    number = 2,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = RenderedInstitution
                    ),
                    value = ButtonListPane.Rendering::institution,
                    jsonName = "institution"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "message",
                    number = 6,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = LocalizedString
                    ),
                    value = ButtonListPane.Rendering::message,
                    jsonName = "message"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "message_detail",
                    number = 7,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = LocalizedString
                    ),
                    value = ButtonListPane.Rendering::messageDetail,
                    jsonName = "messageDetail"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "button_one",
                    number = 8,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonContent
                    ),
                    value = ButtonListPane.Rendering::buttonOne,
                    jsonName = "buttonOne"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "button_two",
                    number = 9,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonContent
                    ),
                    value = ButtonListPane.Rendering::buttonTwo,
                    jsonName = "buttonTwo"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "button_three",
                    number = 10,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonContent
                    ),
                    value = ButtonListPane.Rendering::buttonThree,
                    jsonName = "buttonThree"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "button_four",
                    number = 11,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonContent
                    ),
                    value = ButtonListPane.Rendering::buttonFour,
                    jsonName = "buttonFour"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "button_five",
                    number = 12,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonContent
                    ),
                    value = ButtonListPane.Rendering::buttonFive,
                    jsonName = "buttonFive"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "disclaimer",
                    number = 13,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = LocalizedString
                    ),
                    value = ButtonListPane.Rendering::disclaimer,
                    jsonName = "disclaimer"
                ),
                FieldDescriptor(
                    messageDescriptor = ButtonListPane.Rendering.Companion::descriptor,
                    name = "events",
                    number = 14,
                    type = FieldDescriptor.Type.Message(
                        messageCompanion = ButtonListPane.Rendering.Events
                    ),
                    value = ButtonListPane.Rendering::events,
                    jsonName = "events"
                )
            )
        )

    /**
     * Describes ButtonWithWebviewPane.Rendering with eight fields numbered 1 to 8 in list order.
     * url and inline_html are the only strings and the only oneof members, and hasPresence = true
     * makes the descriptor track whether each was set, separately from its value.
     * button_disclaimer is a HyperlinkContent and header_asset a RenderedAssetAppearance. button
     * and secondary_button share the ButtonContent type and differ only in their numbers, 6 and 7.
     * jsonName turns inline_html into inlineHtml and secondary_button into secondaryButton. The
     * arguments are named, so their order differs from buttonListPane without effect.
     */
    fun buttonWithWebviewPane(): pbandk.MessageDescriptor<ButtonWithWebviewPane.Rendering> = pbandk.MessageDescriptor(
        messageClass = ButtonWithWebviewPane.Rendering::class,
        messageCompanion = ButtonWithWebviewPane.Rendering.Companion,
        fields = listOf(
            pbandk.FieldDescriptor(
                messageDescriptor = ButtonWithWebviewPane.Rendering.Companion::descriptor,
                name = "header_asset",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Message(RenderedAssetAppearance.Companion),
                jsonName = "headerAsset",
                value = ButtonWithWebviewPane.Rendering::headerAsset
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = ButtonWithWebviewPane.Rendering.Companion::descriptor,
                name = "header",
                number = 2,
                type = pbandk.FieldDescriptor.Type.Message(LocalizedString.Companion),
                jsonName = "header",
                value = ButtonWithWebviewPane.Rendering::header
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = ButtonWithWebviewPane.Rendering.Companion::descriptor,
                name = "url",
                number = 3,
                type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = true),
                oneofMember = true,
                jsonName = "url",
                value = ButtonWithWebviewPane.Rendering::url
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = ButtonWithWebviewPane.Rendering.Companion::descriptor,
                name = "inline_html",
                number = 4,
                type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = true),
                oneofMember = true,
                jsonName = "inlineHtml",
                value = ButtonWithWebviewPane.Rendering::inlineHtml
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = ButtonWithWebviewPane.Rendering.Companion::descriptor,
                name = "button_disclaimer",
                number = 5,
                type = pbandk.FieldDescriptor.Type.Message(HyperlinkContent.Companion),
                jsonName = "buttonDisclaimer",
                value = ButtonWithWebviewPane.Rendering::buttonDisclaimer
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = ButtonWithWebviewPane.Rendering.Companion::descriptor,
                name = "button",
                number = 6,
                type = pbandk.FieldDescriptor.Type.Message(ButtonContent.Companion),
                jsonName = "button",
                value = ButtonWithWebviewPane.Rendering::button
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = ButtonWithWebviewPane.Rendering.Companion::descriptor,
                name = "secondary_button",
                number = 7,
                type = pbandk.FieldDescriptor.Type.Message(ButtonContent.Companion),
                jsonName = "secondaryButton",
                value = ButtonWithWebviewPane.Rendering::secondaryButton
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = ButtonWithWebviewPane.Rendering.Companion::descriptor,
                name = "events",
                number = 8,
                type = pbandk.FieldDescriptor.Type.Message(ButtonWithWebviewPane.Rendering.Events.Companion),
                jsonName = "events",
                value = ButtonWithWebviewPane.Rendering::events
            )
        )
    )

    /**
     * Describes GridSelectionPane.Rendering with six fields numbered 2 and 4 to 8: institution,
     * header_asset, header, selection, button and events. selection is a single
     * GridSelectionPane.Rendering.Selection message and is not repeated, unlike the selections
     * list of UserSelectionPane.Rendering further down. This pane has one ButtonContent field and
     * no secondary button. No field here uses 1 or 3, so header_asset is tag 4 although it is the
     * second entry. No field is a oneof member.
     */
    fun gridSelectionPane(): pbandk.MessageDescriptor<GridSelectionPane.Rendering> {
        // Type names written in full resolve to this file's own package, the same classes the
        // short names would reach. The explicit listOf type argument fixes the element type to
        // FieldDescriptor<GridSelectionPane.Rendering, *>.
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

    /**
     * Describes SinkPane.Rendering. result is an SDKResult message from the primitives package.
     * public_token, error_json and metadata_json are plain strings built with the default
     * String(), so, unlike the webview pane's strings, they do not track presence, and an unset
     * value cannot be told apart from a default one. events, number 5, points at
     * SinkPane.Rendering.Events, which holds only on_appear. redirect_uri jumps to number 13 and
     * is wrapped in the StringValue message, so as a message field it can be absent; the explicit
     * Message<StringValue> type argument fixes that type. The return type is inferred from
     * MessageDescriptor's type argument.
     */
    fun sinkPane() =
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

    /**
     * Describes UserInputPane.Rendering with eight fields numbered 2 and 4 to 10. They are passed
     * positionally as owning descriptor, name, number, type, property reference, oneof flag and
     * JSON name, and every oneof flag is false. prompts, number 6, is the only repeated field; it
     * holds UserInputPane.Rendering.Prompt messages and so maps to a list. button_disclaimer is a
     * HyperlinkContent, as in the webview pane. institution, header_asset and header reuse the
     * numbers 2, 4 and 5 that GridSelectionPane.Rendering gives them, but each message's numbering
     * is independent.
     */
    fun userInputPane(): MessageDescriptor<UserInputPane.Rendering> = MessageDescriptor(
        UserInputPane.Rendering::class,
        UserInputPane.Rendering,
        listOf(
            FieldDescriptor(
                UserInputPane.Rendering.Companion::descriptor,
                "institution",
                2,
                FieldDescriptor.Type.Message(RenderedInstitution),
                UserInputPane.Rendering::institution,
                false,
                "institution"
            ),
            FieldDescriptor(
                UserInputPane.Rendering.Companion::descriptor,
                "header_asset",
                4,
                FieldDescriptor.Type.Message(RenderedAssetAppearance),
                UserInputPane.Rendering::headerAsset,
                false,
                "headerAsset"
            ),
            FieldDescriptor(
                UserInputPane.Rendering.Companion::descriptor,
                "header",
                5,
                FieldDescriptor.Type.Message(LocalizedString),
                UserInputPane.Rendering::header,
                false,
                "header"
            ),
            FieldDescriptor(
                UserInputPane.Rendering.Companion::descriptor,
                "prompts",
                6,
                FieldDescriptor.Type.Repeated(
                    FieldDescriptor.Type.Message(UserInputPane.Rendering.Prompt)
                ),
                UserInputPane.Rendering::prompts,
                false,
                "prompts"
            ),
            FieldDescriptor(
                UserInputPane.Rendering.Companion::descriptor,
                "button_disclaimer",
                7,
                FieldDescriptor.Type.Message(HyperlinkContent),
                UserInputPane.Rendering::buttonDisclaimer,
                false,
                "buttonDisclaimer"
            ),
            FieldDescriptor(
                UserInputPane.Rendering.Companion::descriptor,
                "button",
                8,
                FieldDescriptor.Type.Message(ButtonContent),
                UserInputPane.Rendering::button,
                false,
                "button"
            ),
            FieldDescriptor(
                UserInputPane.Rendering.Companion::descriptor,
                "secondary_button",
                9,
                FieldDescriptor.Type.Message(ButtonContent),
                UserInputPane.Rendering::secondaryButton,
                false,
                "secondaryButton"
            ),
            FieldDescriptor(
                UserInputPane.Rendering.Companion::descriptor,
                "events",
                10,
                FieldDescriptor.Type.Message(UserInputPane.Rendering.Events),
                UserInputPane.Rendering::events,
                false,
                "events"
            )
        )
    )

    /** Builds the message descriptor for [UserSelectionPane.Rendering]. */
    fun userSelectionPane(): MessageDescriptor<UserSelectionPane.Rendering> {
        // companion holds the same object that the bare name UserSelectionPane.Rendering denotes,
        // and it is passed as the second positional argument. The field entries below still name
        // UserSelectionPane.Rendering.Companion::descriptor directly, so the local variable
        // affects only that one argument, and each call still returns a new descriptor.
        val companion = UserSelectionPane.Rendering
        // Eight fields: institution 2, header_asset 4, header 5, selections 6, button 7,
        // secondary_button 8, events 9 and unselect_confirmation_modal 11. No field here uses 10,
        // even though userInputPane's events field takes 10 in its own message. selections is
        // repeated and holds UserSelectionPane.Rendering.Selection messages, so it maps to a list.
        // unselect_confirmation_modal is a Modal message, named unselectConfirmationModal in JSON.
        // Every oneof flag is false, and the positional arguments follow the same order as in
        // userInputPane, with the property reference before the flag and the JSON name last.
        return MessageDescriptor(
            UserSelectionPane.Rendering::class,
            companion,
            listOf(
                FieldDescriptor(
                    UserSelectionPane.Rendering.Companion::descriptor,
                    "institution",
                    2,
                    FieldDescriptor.Type.Message(
                        RenderedInstitution
                    ),
                    UserSelectionPane.Rendering::institution,
                    false,
                    "institution"
                ),
                FieldDescriptor(
                    UserSelectionPane.Rendering.Companion::descriptor,
                    "header_asset",
                    4,
                    FieldDescriptor.Type.Message(
                        RenderedAssetAppearance
                    ),
                    UserSelectionPane.Rendering::headerAsset,
                    false,
                    "headerAsset"
                ),
                FieldDescriptor(
                    UserSelectionPane.Rendering.Companion::descriptor,
                    "header",
                    5,
                    FieldDescriptor.Type.Message(
                        LocalizedString
                    ),
                    UserSelectionPane.Rendering::header,
                    false,
                    "header"
                ),
                FieldDescriptor(
                    UserSelectionPane.Rendering.Companion::descriptor,
                    "selections",
                    6,
                    FieldDescriptor.Type.Repeated(
                        FieldDescriptor.Type.Message(
                            UserSelectionPane.Rendering.Selection
                        )
                    ),
                    UserSelectionPane.Rendering::selections,
                    false,
                    "selections"
                ),
                FieldDescriptor(
                    UserSelectionPane.Rendering.Companion::descriptor,
                    "button",
                    7,
                    FieldDescriptor.Type.Message(
                        ButtonContent
                    ),
                    UserSelectionPane.Rendering::button,
                    false,
                    "button"
                ),
                FieldDescriptor(
                    UserSelectionPane.Rendering.Companion::descriptor,
                    "secondary_button",
                    8,
                    FieldDescriptor.Type.Message(
                        ButtonContent
                    ),
                    UserSelectionPane.Rendering::secondaryButton,
                    false,
                    "secondaryButton"
                ),
                FieldDescriptor(
                    UserSelectionPane.Rendering.Companion::descriptor,
                    "events",
                    9,
                    FieldDescriptor.Type.Message(
                        UserSelectionPane.Rendering.Events
                    ),
                    UserSelectionPane.Rendering::events,
                    false,
                    "events"
                ),
                FieldDescriptor(
                    UserSelectionPane.Rendering.Companion::descriptor,
                    "unselect_confirmation_modal",
                    11,
                    FieldDescriptor.Type.Message(
                        Modal
                    ),
                    UserSelectionPane.Rendering::unselectConfirmationModal,
                    false,
                    "unselectConfirmationModal"
                )
            )
        )
    }
}
