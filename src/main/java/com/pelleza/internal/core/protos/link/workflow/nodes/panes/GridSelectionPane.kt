/*
 * Defines pbandk protobuf message classes for a grid selection pane: a field-less outer message, a
 * Rendering message with nested Selection and Events, and an Actions message whose oneof holds
 * either a submit or an exit payload. Each class is an immutable data class paired with a
 * companion. The companion supplies a default instance, a descriptor built lazily on first access,
 * and decodeWith. decodeWith gathers the values that the MessageDecoder callback delivers into
 * locals, then calls the constructor once. Repeated fields grow a ListWithSize.Builder across
 * callbacks and are fixed only at the end, and the map returned by readMessage is stored as
 * unknownFields.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.protoMergeImpl

public data class GridSelectionPane(
  override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
  /**
   * Merging is delegated to protoMergeImpl, with the return type narrowed to GridSelectionPane so
   * callers need no cast; the nested classes below follow the same pattern.
   */
  override operator fun plus(other: pbandk.Message?): GridSelectionPane = protoMergeImpl(other)

  /**
   * Size is computed once per instance on first access and then cached; caching holds because
   * every constructor property is a val.
   */
  override val protoSize: Int by lazy {
      super.protoSize
  }

  /**
   * The instance property forwards to the companion, so all instances share one descriptor object.
   */
  override val descriptor: pbandk.MessageDescriptor<GridSelectionPane>
      get() = GridSelectionPane.descriptor

  public companion object : pbandk.Message.Companion<GridSelectionPane> {
      /**
       * Built on first use and reused afterwards; as a data class with all defaults it is equal to
       * any GridSelectionPane() created later.
       */
      public val defaultInstance: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane by lazy {
            GridSelectionPane()
      }

      /**
       * lazy takes GridSelectionPaneDescriptor directly because that object is itself a function
       * returning the descriptor, so it runs exactly once.
       */
      public override val descriptor: pbandk.MessageDescriptor<GridSelectionPane> by lazy(GridSelectionPaneDescriptor)

      override fun decodeWith(u: pbandk.MessageDecoder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane {
          // The callback ignores every value handed to it because this message declares no fields;
          // only the map returned by readMessage is kept.
          val unknownFields = u.readMessage(this) { _, _ -> }
          return GridSelectionPane(unknownFields)
      }
  }

  /**
   * Display content for the pane; decodeWith leaves a field null when its number never arrives,
   * which matches the constructor default.
   */
  public data class Rendering(
    val institution: RenderedInstitution? = null,
    val headerAsset: RenderedAssetAppearance? = null,
    val header: LocalizedString? = null,
    val selection: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Rendering.Selection? = null,
    val button: ButtonContent? = null,
    val events: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Rendering.Events? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
  ) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): Rendering = protoMergeImpl(other)

      override val protoSize: Int by lazy {
          super.protoSize
      }

    override val descriptor: pbandk.MessageDescriptor<Rendering>
        get() = Rendering.descriptor

    public companion object : pbandk.Message.Companion<Rendering> {
        public val defaultInstance: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Rendering by lazy {
            Rendering()
        }

        public override val descriptor: pbandk.MessageDescriptor<Rendering> by lazy { RenderingDescriptor.gridSelectionPane() }

        /**
         * Each local starts at the constructor default, so input with none of these numbers
         * decodes to a Rendering equal to defaultInstance apart from unknownFields.
         */
        override fun decodeWith(u: pbandk.MessageDecoder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Rendering {
            var institution: RenderedInstitution? = null
            var headerAsset: RenderedAssetAppearance? = null
            var header: LocalizedString? = null
            var selection: Selection? = null
            var button: ButtonContent? = null
            var events: Events? = null

            // Branches exist for numbers 2, 4, 5, 6, 7 and 8, with none for 1 or 3. Each branch
            // overwrites its local, so if a number is delivered twice the later value is kept.
            // Each cast assumes the decoder produced the type this number is declared with, and it
            // throws ClassCastException otherwise.
            val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
                when (_fieldNumber) {
                    2 -> institution = _fieldValue as RenderedInstitution
                    4 -> headerAsset = _fieldValue as RenderedAssetAppearance
                    5 -> header = _fieldValue as LocalizedString
                    6 -> selection = _fieldValue as Selection
                    7 -> button = _fieldValue as ButtonContent
                    8 -> events = _fieldValue as Events
                }
            }
            return Rendering(institution, headerAsset, header, selection, button, events, unknownFields)
        }

    }

    public data class Selection(
      val prompt: LocalizedString? = null,
      val items: List<GridSelectionImageItem> = emptyList(),
      val behavior: GridSelectionBehavior =
        GridSelectionBehavior.fromValue(0),
      override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
    ) : pbandk.Message {
      override operator fun plus(other: pbandk.Message?): Selection = protoMergeImpl(other)

        override val protoSize: Int by lazy {
            super.protoSize
        }

      override val descriptor: pbandk.MessageDescriptor<Selection>
          get() = Selection.descriptor

      public companion object : pbandk.Message.Companion<Selection> {
        public val defaultInstance: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Rendering.Selection by lazy {
              Selection()
        }

        public override val descriptor: pbandk.MessageDescriptor<Selection> by lazy(SelectionDescriptor)

        override fun decodeWith(u: pbandk.MessageDecoder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Rendering.Selection {
            var prompt: LocalizedString? = null
            // Stays null until the first field 2 arrives; if none arrives, that null is what gets
            // passed to fixed at the end.
            var items: pbandk.ListWithSize.Builder<GridSelectionImageItem>? = null
            // Starts at the enum value numbered 0, the same as the constructor default, so
            // omitting field 3 yields the default behavior.
            var behavior: GridSelectionBehavior = GridSelectionBehavior.fromValue(0)

            val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
                when (_fieldNumber) {
                    1 -> prompt = _fieldValue as LocalizedString
                    // Each delivery is a Sequence that is appended rather than assigned, so items
                    // split across several field-2 records accumulate in wire order; for example,
                    // one record with two items followed by one with a single item gives a
                    // three-item list.
                    2 -> items = (items ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as Sequence<GridSelectionImageItem> }
                    3 -> behavior = _fieldValue as GridSelectionBehavior
                }
            }
            // fixed turns the builder, or its null when no items arrived, into the List stored in
            // the message.
            return Selection(prompt, pbandk.ListWithSize.Builder.fixed(items), behavior, unknownFields)
        }
      }

    }

    /**
     * Holds a repeated onAppear list at field 1 and two optional single events at fields 2 and 3.
     */
    public data class Events(
      val onAppear: List<SDKEvent> = emptyList(),
      val onButtonTap: SDKEvent? = null,
      val onSecondaryButtonTap: SDKEvent? = null,
      override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
    ) : pbandk.Message {
      override operator fun plus(other: pbandk.Message?): Events = protoMergeImpl(other)

        override val protoSize: Int by lazy {
            super.protoSize
        }

      override val descriptor: pbandk.MessageDescriptor<Events>
          get() = Events.descriptor

        public companion object : pbandk.Message.Companion<Events> {
          public val defaultInstance: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Rendering.Events by lazy {
                Events()
          }

          public override val descriptor: pbandk.MessageDescriptor<Events> by lazy { EventsDescriptor.gridSelectionPane() }

          override fun decodeWith(u: pbandk.MessageDecoder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Rendering.Events {
              var onAppear: pbandk.ListWithSize.Builder<SDKEvent>? = null
              var onButtonTap: SDKEvent? = null
              var onSecondaryButtonTap: SDKEvent? = null

              val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
                  when (_fieldNumber) {
                      // Uses the same append-then-fix pattern as Selection.items: every field-1
                      // Sequence is added to one builder, which is created on first arrival.
                      1 -> onAppear = (onAppear ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as Sequence<SDKEvent> }
                      2 -> onButtonTap = _fieldValue as SDKEvent
                      3 -> onSecondaryButtonTap = _fieldValue as SDKEvent
                  }
              }
              return Events(pbandk.ListWithSize.Builder.fixed(onAppear), onButtonTap, onSecondaryButtonTap, unknownFields)
          }
        }
      }
  }

  /**
   * Wraps a single oneof; action is null when neither field 1 nor field 2 was decoded.
   */
  public data class Actions(
    val action: Action<*>? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
  ) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): Actions = protoMergeImpl(other)

      override val protoSize: Int by lazy {
          super.protoSize
      }

    override val descriptor: pbandk.MessageDescriptor<Actions>
        get() = Actions.descriptor

    /**
     * Typed view of the oneof that returns the payload only when action is the Submit case, and
     * null otherwise; because action holds one case, submit and exit are never both non-null.
     */
    public val submit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ButtonTapAction?
       get() = (action as? Action.Submit)?.value

    public val exit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ExitAction?
       get() = (action as? Action.Exit)?.value

    /**
     * Sealed, so Submit and Exit are the only cases; OneOf keeps the payload as value, which the
     * accessors above read after a type check.
     */
    public sealed class Action<V>(value: V) : pbandk.Message.OneOf<V>(value)  {
      public class Submit(submit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ButtonTapAction) : Action<com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ButtonTapAction>(submit)

      public class Exit(exit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ExitAction) : Action<com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ExitAction>(exit)
    }

    /**
     * Payload of the Submit case; its only field is an optional Response at number 1.
     */
    public data class ButtonTapAction(
      val response: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ButtonTapAction.Response? = null,
      override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
    ) : pbandk.Message {
      override operator fun plus(other: pbandk.Message?): ButtonTapAction = protoMergeImpl(other)

        override val protoSize: Int by lazy {
            super.protoSize
        }

      override val descriptor: pbandk.MessageDescriptor<ButtonTapAction>
          get() = ButtonTapAction.descriptor

      public companion object : pbandk.Message.Companion<ButtonTapAction> {
        public val defaultInstance: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ButtonTapAction by lazy {
              ButtonTapAction()
        }

        public override val descriptor: pbandk.MessageDescriptor<ButtonTapAction> by lazy { ButtonTapActionDescriptor.gridSelectionPane() }

        override fun decodeWith(u: pbandk.MessageDecoder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ButtonTapAction {
            var response: Response? = null

            val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
                when (_fieldNumber) {
                    1 -> response = _fieldValue as Response
                }
            }
            return ButtonTapAction(response, unknownFields)
        }
      }

      /**
       * Carries one string field, responseId, at number 1.
       */
      public data class Response(
        val responseId: String = "",
        override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
      ) : pbandk.Message {
        override operator fun plus(other: pbandk.Message?): Response = protoMergeImpl(other)

          override val protoSize: Int by lazy {
              super.protoSize
          }

        override val descriptor: pbandk.MessageDescriptor<Response>
            get() = Response.descriptor

        public companion object : pbandk.Message.Companion<Response> {
          public val defaultInstance: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ButtonTapAction.Response by lazy {
                Response()
          }

          public override val descriptor: pbandk.MessageDescriptor<Response> by lazy(ResponseDescriptor)

          override fun decodeWith(u: pbandk.MessageDecoder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ButtonTapAction.Response {
              // Starts at the constructor default, so a Response without field 1 decodes equal to
              // Response() except for unknownFields.
              var responseId = ""

              val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
                  when (_fieldNumber) {
                      1 -> responseId = _fieldValue as String
                  }
              }
              return Response(responseId, unknownFields)
          }
        }
      }
    }

    /**
     * Payload of the Exit case; it has no fields, so being the chosen oneof case is its only
     * information.
     */
    public data class ExitAction(
      override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
    ) : pbandk.Message {
      override operator fun plus(other: pbandk.Message?): ExitAction = protoMergeImpl(other)

        override val protoSize: Int by lazy {
            super.protoSize
        }

      override val descriptor: pbandk.MessageDescriptor<ExitAction>
          get() = ExitAction.descriptor

      public companion object : pbandk.Message.Companion<ExitAction> {
        public val defaultInstance: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ExitAction by lazy {
              ExitAction()
        }

        public override val descriptor: pbandk.MessageDescriptor<ExitAction> by lazy { ExitActionDescriptor.gridSelectionPane() }

        override fun decodeWith(u: pbandk.MessageDecoder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions.ExitAction {
            val unknownFields = u.readMessage(this) { _, _ -> }
            return ExitAction(unknownFields)
        }
      }
    }

    public companion object : pbandk.Message.Companion<Actions> {
      public val defaultInstance: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions by lazy {
            Actions()
      }

      public override val descriptor: pbandk.MessageDescriptor<Actions> by lazy { ActionsDescriptor.gridSelectionPane() }

      override fun decodeWith(u: pbandk.MessageDecoder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelectionPane.Actions {
          // One local serves both numbers, so whichever of field 1 or field 2 is delivered last
          // decides the case; for example, field 1 followed by field 2 decodes to Exit, and submit
          // then returns null.
          var action: Action<*>? = null

          val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
              when (_fieldNumber) {
                  // Wraps each payload in its Action case so the submit and exit accessors can
                  // tell the two apart by type.
                  1 -> action = Action.Submit(_fieldValue as ButtonTapAction)
                  2 -> action = Action.Exit(_fieldValue as ExitAction)
              }
          }
          return Actions(action, unknownFields)
      }
    }
  }
}
