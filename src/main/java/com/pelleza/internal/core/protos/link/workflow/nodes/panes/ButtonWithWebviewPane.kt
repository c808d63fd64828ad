/*
 * Defines immutable pbandk protobuf messages for a pane: an empty top-level message, Actions
 * holding at most one of four empty action messages, and Rendering with a header, a disclaimer,
 * two buttons, events and content given as a URL or as inline HTML. Each companion's decodeWith
 * gives pbandk's readMessage a callback that stores every known field in a Ref box as it is read.
 * It then builds the data class from those boxes and the unknown fields that readMessage returns.
 * Field layouts come from descriptor objects, each built once by a lazy companion property, so
 * every when block's numbers and casts must agree with its descriptor.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger

import kotlin.jvm.internal.Ref

/**
 * Declares no fields. Actions and Rendering are nested types, not fields of this message, so
 * decoding a ButtonWithWebviewPane never fills them in.
 */
public data class ButtonWithWebviewPane(
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : pbandk.Message {
    /**
     * Merging is handed to MessageMerger with this as the receiver, and the result is typed back
     * to this class.
     */
    override operator fun plus(other: pbandk.Message?): ButtonWithWebviewPane = MessageMerger.merge(this, other)

    /**
     * Reads the companion's lazily built descriptor, so all instances share one descriptor object.
     */
    override val descriptor: pbandk.MessageDescriptor<ButtonWithWebviewPane> get() = Companion.descriptor

    /**
     * Computed by pbandk's default size calculation on first read and then reused for this
     * instance.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * Holds at most one action. action is null when none of fields 1 to 4 was decoded or passed
     * in.
     */
    public data class Actions(
        public val action: Action<*>? = null,
        override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
    ) : pbandk.Message {
        override operator fun plus(other: pbandk.Message?): Actions = MessageMerger.merge(this, other)

        override val descriptor: pbandk.MessageDescriptor<Actions> get() = Companion.descriptor

        override val protoSize: Int by lazy { super.protoSize }

        /**
         * Each of these four getters returns the wrapped message only when action is its matching
         * case, and null otherwise. For example, with action = Action.Exit(ExitAction()), exit is
         * non-null and the other three are null.
         */
        public val buttonDisclaimerTap: ButtonDisclaimerTapAction?
            get() = (action as? Action.ButtonDisclaimerTap)?.value

        public val buttonTap: ButtonTapAction?
            get() = (action as? Action.ButtonTap)?.value

        public val secondaryButtonTap: SecondaryButtonTapAction?
            get() = (action as? Action.SecondaryButtonTap)?.value

        public val exit: ExitAction?
            get() = (action as? Action.Exit)?.value

        /**
         * Each subclass hands its message to pbandk.Message.OneOf, which keeps it as value; the
         * getters above unwrap it with an as? cast on the case class.
         */
        public sealed class Action<V>(value: V) : pbandk.Message.OneOf<V>(value) {
            public class ButtonDisclaimerTap(
                buttonDisclaimerTap: ButtonDisclaimerTapAction,
            ) : Action<ButtonDisclaimerTapAction>(buttonDisclaimerTap)
            public class ButtonTap(
                buttonTap: ButtonTapAction,
            ) : Action<ButtonTapAction>(buttonTap)
            public class SecondaryButtonTap(
                secondaryButtonTap: SecondaryButtonTapAction,
            ) : Action<SecondaryButtonTapAction>(secondaryButtonTap)
            public class Exit(
                exit: ExitAction,
            ) : Action<ExitAction>(exit)
        }

        public companion object : pbandk.Message.Companion<Actions> {
            /**
             * decodeWith below relies on this descriptor declaring fields 1 to 4 with the message
             * types it casts to.
             */
            override val descriptor: pbandk.MessageDescriptor<Actions> by lazy {
                ActionsDescriptor.buttonWithWebviewPane()
            }

            /**
             * Instance with no action and no unknown fields, created on first use.
             */
            public val defaultInstance: Actions by lazy {
                Actions()
            }

            /**
             * readMessage calls the callback once for each field the descriptor knows, in wire
             * order, and returns the other fields as unknownFields.
             */
            override fun decodeWith(u: pbandk.MessageDecoder): Actions {
                // Filled in by the field decoder while the message is read
                val action = Ref.ObjectRef<Action<*>?>()
                // Starting from null means a message with none of fields 1 to 4 decodes to an
                // Actions whose action is null.
                action.element = null
                // Every case overwrites the same box, so the last of fields 1 to 4 on the wire
                // wins. For example, field 2 followed by field 4 yields Action.Exit. Numbers
                // without a case are ignored here.
                val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
                    @Suppress("UNCHECKED_CAST")
                    when (fieldNumber) {
                        1 -> action.element = Action.ButtonDisclaimerTap(fieldValue as ButtonDisclaimerTapAction)
                        2 -> action.element = Action.ButtonTap(fieldValue as ButtonTapAction)
                        3 -> action.element = Action.SecondaryButtonTap(fieldValue as SecondaryButtonTapAction)
                        4 -> action.element = Action.Exit(fieldValue as ExitAction)
                    }
                })
                // Arguments are positional and follow the constructor order: action, then
                // unknownFields.
                return Actions(action.element, unknownFields)
            }
        }

        /**
         * Carries no fields. Actions tells the kinds apart by which oneof case wraps the message,
         * not by its content.
         */
        public data class ButtonDisclaimerTapAction(
            override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
        ) : pbandk.Message {
            override operator fun plus(other: pbandk.Message?): ButtonDisclaimerTapAction = MessageMerger.merge(this, other)

            override val descriptor: pbandk.MessageDescriptor<ButtonDisclaimerTapAction> get() = Companion.descriptor

            override val protoSize: Int by lazy { super.protoSize }

            public companion object : pbandk.Message.Companion<ButtonDisclaimerTapAction> {
                override val descriptor: pbandk.MessageDescriptor<ButtonDisclaimerTapAction> by lazy {
                    ButtonDisclaimerTapActionDescriptor.buttonWithWebviewPane()
                }

                public val defaultInstance: ButtonDisclaimerTapAction by lazy {
                    ButtonDisclaimerTapAction()
                }

                /**
                 * The descriptor declares no fields, so the callback has nothing to store and any
                 * field read comes back only through unknownFields.
                 */
                override fun decodeWith(u: pbandk.MessageDecoder): ButtonDisclaimerTapAction {
                    val unknownFields = u.readMessage(this, { _, _ -> })
                    return ButtonDisclaimerTapAction(unknownFields)
                }
            }
        }

        /**
         * Same field-less shape as ButtonDisclaimerTapAction, and it is decoded the same way.
         */
        public data class ButtonTapAction(
            override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
        ) : pbandk.Message {
            override operator fun plus(other: pbandk.Message?): ButtonTapAction = MessageMerger.merge(this, other)

            override val descriptor: pbandk.MessageDescriptor<ButtonTapAction> get() = Companion.descriptor

            override val protoSize: Int by lazy { super.protoSize }

            public companion object : pbandk.Message.Companion<ButtonTapAction> {
                override val descriptor: pbandk.MessageDescriptor<ButtonTapAction> by lazy {
                    // Uses the field-less webview variant. The grid selection pane's
                    // ButtonTapAction is a separate type with a response field.
                    ButtonTapActionDescriptor.buttonWithWebviewPane()
                }

                public val defaultInstance: ButtonTapAction by lazy {
                    ButtonTapAction()
                }

                override fun decodeWith(u: pbandk.MessageDecoder): ButtonTapAction {
                    val unknownFields = u.readMessage(this, { _, _ -> })
                    return ButtonTapAction(unknownFields)
                }
            }
        }

        /**
         * Field-less like the other actions; wrapped by Action.SecondaryButtonTap, which decodes
         * as field 3 of Actions.
         */
        public data class SecondaryButtonTapAction(
            override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
        ) : pbandk.Message {
            override operator fun plus(other: pbandk.Message?): SecondaryButtonTapAction = MessageMerger.merge(this, other)

            override val descriptor: pbandk.MessageDescriptor<SecondaryButtonTapAction> get() = Companion.descriptor

            override val protoSize: Int by lazy { super.protoSize }

            public companion object : pbandk.Message.Companion<SecondaryButtonTapAction> {
                override val descriptor: pbandk.MessageDescriptor<SecondaryButtonTapAction> by lazy {
                    SecondaryButtonTapActionDescriptor.buttonWithWebviewPane()
                }

                public val defaultInstance: SecondaryButtonTapAction by lazy {
                    SecondaryButtonTapAction()
                }

                override fun decodeWith(u: pbandk.MessageDecoder): SecondaryButtonTapAction {
                    val unknownFields = u.readMessage(this, { _, _ -> })
                    return SecondaryButtonTapAction(unknownFields)
                }
            }
        }

        /**
         * Field-less like the other actions; wrapped by Action.Exit, which decodes as field 4 of
         * Actions.
         */
        public data class ExitAction(
            override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
        ) : pbandk.Message {
            override operator fun plus(other: pbandk.Message?): ExitAction = MessageMerger.merge(this, other)

            override val descriptor: pbandk.MessageDescriptor<ExitAction> get() = Companion.descriptor

            override val protoSize: Int by lazy { super.protoSize }

            public companion object : pbandk.Message.Companion<ExitAction> {
                override val descriptor: pbandk.MessageDescriptor<ExitAction> by lazy {
                    ExitActionDescriptor.buttonWithWebviewPane()
                }

                public val defaultInstance: ExitAction by lazy {
                    ExitAction()
                }

                override fun decodeWith(u: pbandk.MessageDecoder): ExitAction {
                    val unknownFields = u.readMessage(this, { _, _ -> })
                    return ExitAction(unknownFields)
                }
            }
        }
    }

    /**
     * Every field is optional. content is a oneof whose case is either a URL or inline HTML, and
     * it is null when neither was present.
     */
    public data class Rendering(
        public val headerAsset: RenderedAssetAppearance? = null,
        public val header: LocalizedString? = null,
        public val buttonDisclaimer: HyperlinkContent? = null,
        public val button: ButtonContent? = null,
        public val secondaryButton: ButtonContent? = null,
        public val events: Events? = null,
        public val content: Content<*>? = null,
        override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
    ) : pbandk.Message {
        override operator fun plus(other: pbandk.Message?): Rendering = MessageMerger.merge(this, other)

        override val descriptor: pbandk.MessageDescriptor<Rendering> get() = Companion.descriptor

        override val protoSize: Int by lazy { super.protoSize }

        /**
         * url and inlineHtml each unwrap content only for their own case, so at most one of the
         * two is non-null.
         */
        public val url: String?
            get() = (content as? Content.Url)?.value

        public val inlineHtml: String?
            get() = (content as? Content.InlineHtml)?.value

        /**
         * Both cases carry a String, so only the case class tells which one it is. Each defaults
         * to an empty string.
         */
        public sealed class Content<V>(value: V) : pbandk.Message.OneOf<V>(value) {
            public class Url(
                url: String = "",
            ) : Content<String>(url)
            public class InlineHtml(
                inlineHtml: String = "",
            ) : Content<String>(inlineHtml)
        }

        /**
         * onAppear is repeated and defaults to an empty list; the two tap events are single
         * optional messages.
         */
        public data class Events(
            public val onAppear: List<SDKEvent> = emptyList(),
            public val onButtonTap: SDKEvent? = null,
            public val onSecondaryButtonTap: SDKEvent? = null,
            override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
        ) : pbandk.Message {
            override operator fun plus(other: pbandk.Message?): Events = MessageMerger.merge(this, other)

            override val descriptor: pbandk.MessageDescriptor<Events> get() = Companion.descriptor

            override val protoSize: Int by lazy { super.protoSize }

            public companion object : pbandk.Message.Companion<Events> {
                override val descriptor: pbandk.MessageDescriptor<Events> by lazy {
                    // decodeWith below expects this descriptor to declare fields 1 to 3 with the
                    // types it casts to.
                    EventsDescriptor.buttonWithWebviewPane()
                }

                public val defaultInstance: Events by lazy {
                    Events()
                }

                override fun decodeWith(u: pbandk.MessageDecoder): Events {
                    // Filled in by the field decoder while the message is read
                    val onAppear = Ref.ObjectRef<pbandk.ListWithSize.Builder<SDKEvent>?>()
                    // Stays null until the first field 1 arrives, so no builder is created for
                    // messages without appear events.
                    onAppear.element = null
                    val onButtonTap = Ref.ObjectRef<SDKEvent?>()
                    onButtonTap.element = null
                    val onSecondaryButtonTap = Ref.ObjectRef<SDKEvent?>()
                    onSecondaryButtonTap.element = null
                    val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
                        @Suppress("UNCHECKED_CAST")
                        when (fieldNumber) {
                            // Each occurrence of field 1 arrives as a Sequence. The builder is
                            // created on the first occurrence and extended after that, so entries
                            // from several occurrences are joined in wire order.
                            1 -> onAppear.element = (onAppear.element ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<SDKEvent> }
                            // A later field 2 or 3 replaces an earlier one instead of being
                            // combined with it.
                            2 -> onButtonTap.element = fieldValue as SDKEvent
                            3 -> onSecondaryButtonTap.element = fieldValue as SDKEvent
                        }
                    })
                    // fixed turns the builder into the final list, including the case where it is
                    // still null because field 1 never arrived.
                    return Events(
                        pbandk.ListWithSize.Builder.fixed(onAppear.element),
                        onButtonTap.element,
                        onSecondaryButtonTap.element,
                        unknownFields,
                    )
                }
            }
        }

        public companion object : pbandk.Message.Companion<Rendering> {
            override val descriptor: pbandk.MessageDescriptor<Rendering> by lazy {
                // The numbers 1 to 8 in decodeWith below must match the ones this descriptor
                // declares.
                RenderingDescriptor.buttonWithWebviewPane()
            }

            public val defaultInstance: Rendering by lazy {
                Rendering()
            }

            /**
             * Wire numbers do not follow constructor order: 3 and 4 feed content, and 5 to 8 feed
             * the disclaimer, the buttons and events. Each case must therefore be matched to its
             * box by name, not by position.
             */
            override fun decodeWith(u: pbandk.MessageDecoder): Rendering {
                // Filled in by the field decoder while the message is read
                val headerAsset = Ref.ObjectRef<RenderedAssetAppearance?>()
                headerAsset.element = null
                val header = Ref.ObjectRef<LocalizedString?>()
                header.element = null
                val buttonDisclaimer = Ref.ObjectRef<HyperlinkContent?>()
                buttonDisclaimer.element = null
                val button = Ref.ObjectRef<ButtonContent?>()
                button.element = null
                val secondaryButton = Ref.ObjectRef<ButtonContent?>()
                secondaryButton.element = null
                val events = Ref.ObjectRef<Events?>()
                events.element = null
                val content = Ref.ObjectRef<Content<*>?>()
                content.element = null
                val unknownFields = u.readMessage(
                    this,
                    { fieldNumber, fieldValue ->
                        @Suppress("UNCHECKED_CAST")
                        when (fieldNumber) {
                            1 -> headerAsset.element = fieldValue as RenderedAssetAppearance
                            2 -> header.element = fieldValue as LocalizedString
                            // Fields 3 and 4 share the content box, so whichever arrives last
                            // wins. For example, a url followed by inline HTML leaves content as
                            // InlineHtml, and url then returns null.
                            3 -> content.element = Content.Url(fieldValue as String)
                            4 -> content.element = Content.InlineHtml(fieldValue as String)
                            5 -> buttonDisclaimer.element = fieldValue as HyperlinkContent
                            6 -> button.element = fieldValue as ButtonContent
                            7 -> secondaryButton.element = fieldValue as ButtonContent
                            8 -> events.element = fieldValue as Events
                        }
                    },
                )
                // Positional arguments follow the constructor order, which places content after
                // events even though its field numbers are 3 and 4.
                return Rendering(
                    headerAsset.element,
                    header.element,
                    buttonDisclaimer.element,
                    button.element,
                    secondaryButton.element,
                    events.element,
                    content.element,
                    unknownFields,
                )
            }
        }
    }

    public companion object : pbandk.Message.Companion<ButtonWithWebviewPane> {
        override val descriptor: pbandk.MessageDescriptor<ButtonWithWebviewPane> by lazy {
            // ButtonWithWebviewPaneDescriptor is a callable object, so this invokes it once and
            // keeps the result.
            ButtonWithWebviewPaneDescriptor()
        }

        public val defaultInstance: ButtonWithWebviewPane by lazy {
            ButtonWithWebviewPane()
        }

        /**
         * Nothing is captured by the callback, so the decoded message holds only what readMessage
         * reports as unknown fields.
         */
        override fun decodeWith(u: pbandk.MessageDecoder): ButtonWithWebviewPane {
            val unknownFields = u.readMessage(this, { _, _ -> })
            return ButtonWithWebviewPane(unknownFields)
        }
    }
}
