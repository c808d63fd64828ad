/*
 * Defines the protobuf message types for a search-and-select pane on top of pbandk. The top-level
 * message has no fields of its own and only nests two types: Actions, a one-of carrying a submit,
 * tap-no-results or exit action, and Rendering, which bundles initial list items, a SearchAPI
 * setup, localized strings, a button and SDKEvent hooks. Each type pairs an immutable data class
 * with a companion that decodes it and lazily builds its MessageDescriptor. Decoding feeds each
 * field to a callback that fills Ref holders, and the constructor runs only after the whole
 * message is read. Numbers not in the descriptor are kept in unknownFields, merging goes to
 * MessageMerger, and size is cached per instance.
 */
@file:OptIn(pbandk.PublicForGeneratedCode::class)

package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger

import kotlin.jvm.internal.Ref

/**
 * Search and Select Pane
 */
data class SearchAndSelectPane(
  override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
  /**
   * Merging is handed to MessageMerger.merge with this instance and other, which may be null. The
   * result is typed as this class, so callers get a SearchAndSelectPane back.
   */
  override operator fun plus(other: pbandk.Message?): SearchAndSelectPane = MessageMerger.merge(this, other)
  /**
   * Every access reads the companion's lazy descriptor, so all instances share one descriptor
   * object instead of each building its own.
   */
  override val descriptor: pbandk.MessageDescriptor<SearchAndSelectPane> get() = Companion.descriptor
  /**
   * The encoded size is computed once, on first read, and then reused. This depends on the
   * instance not changing after construction, which the val-only properties of this data class
   * provide.
   */
  override val protoSize: Int by lazy { super.protoSize }

  /**
   * Actions for the pane
   */
  data class Actions(
    val action: Action<*>? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
  ) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): Actions = MessageMerger.merge(this, other)
    override val descriptor: pbandk.MessageDescriptor<Actions> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }
    /**
     * Holds exactly one of the three action messages in OneOf's value. The subclass records which
     * slot it came from: Submit for field 1, TapNoResults for field 2 and Exit for field 3, as
     * mapped in decodeWith below.
     */
    sealed class Action<V>(value: V) : pbandk.Message.OneOf<V>(value) {
      class Submit(submit: SubmitAction) : Action<SubmitAction>(submit)
      class TapNoResults(tapNoResults: TapNoResultsAction) : Action<TapNoResultsAction>(tapNoResults)
      class Exit(exit: ExitAction) : Action<ExitAction>(exit)
    }
    /**
     * Each of these three getters checks the runtime subclass of action, so at most one of them
     * returns non-null. When action is null, all three return null. The descriptor uses them as
     * the readers for fields 1 to 3.
     */
    val submit: SubmitAction? get() = (action as? Action.Submit)?.value
    val tapNoResults: TapNoResultsAction? get() = (action as? Action.TapNoResults)?.value
    val exit: ExitAction? get() = (action as? Action.Exit)?.value

    /**
     * Submit action with the selected item id
     */
    data class SubmitAction(
      val selectedId: String = "",
      override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
    ) : pbandk.Message {
      /**
       * Same merge delegation as the outer pane, typed to SubmitAction.
       */
      override operator fun plus(other: pbandk.Message?): SubmitAction = MessageMerger.merge(this, other)
      override val descriptor: pbandk.MessageDescriptor<SubmitAction> get() = Companion.descriptor
      override val protoSize: Int by lazy { super.protoSize }

      /**
       * Decodes and describes SubmitAction, whose only field is selected_id at number 1, a string.
       */
      companion object : pbandk.Message.Companion<SubmitAction> {
        override fun decodeWith(u: pbandk.MessageDecoder): SubmitAction {
          // The value is kept in a Ref so the field callback below can overwrite it. It starts at
          // the same default the constructor uses, so a payload without field 1 decodes equal to
          // SubmitAction().
          val selectedId = Ref.ObjectRef<String>()
          selectedId.element = ""
          // readMessage calls the lambda for each recognised field it reads and returns the fields
          // whose numbers the descriptor does not list. If selected_id appears twice, the second
          // assignment wins.
          val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
              @Suppress("UNCHECKED_CAST")
              when (fieldNumber) {
                  // The cast holds because the descriptor declares field 1 as a string primitive,
                  // so the decoder passes a String for it.
                  1 -> selectedId.element = fieldValue as String
              }
          })
          return SubmitAction(selectedId.element, unknownFields)
        }
        /**
         * Built on first use. Each FieldDescriptor points back through a property reference to
         * this same descriptor rather than reading its value, which avoids touching the property
         * while it is still being initialized.
         */
        override val descriptor: pbandk.MessageDescriptor<SubmitAction> by lazy {
          // The capacity equals the number of fields added below: one.
          val fieldsList = ArrayList<pbandk.FieldDescriptor<SubmitAction, *>>(1)
          fieldsList.apply {
            add(
              pbandk.FieldDescriptor(
                messageDescriptor = this@Companion::descriptor,
                name = "selected_id",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Primitive.String(),
                jsonName = "selectedId",
                value = SubmitAction::selectedId
              )
            )
          }
          // fullName is the dotted proto type name, with each nesting level spelled out. It does
          // not carry the com.pelleza.internal prefix of the Kotlin package.
          pbandk.MessageDescriptor(
            fullName = "core.protos.link.workflow.nodes.panes.SearchAndSelectPane.Actions.SubmitAction",
            messageClass = SubmitAction::class,
            messageCompanion = this,
            fields = fieldsList
          )
        }
        /**
         * A shared all-defaults instance, created once on first access.
         */
        val defaultInstance: SubmitAction by lazy { SubmitAction() }
      }
    }

    /**
     * Tap-no-results action
     */
    data class TapNoResultsAction(
      override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
    ) : pbandk.Message {
      override operator fun plus(other: pbandk.Message?): TapNoResultsAction = MessageMerger.merge(this, other)
      override val descriptor: pbandk.MessageDescriptor<TapNoResultsAction> get() = Companion.descriptor
      override val protoSize: Int by lazy { super.protoSize }

      /**
       * TapNoResultsAction carries no data. In Actions it is distinguished only by taking the
       * field 2 slot of the one-of.
       */
      companion object : pbandk.Message.Companion<TapNoResultsAction> {
        /**
         * The descriptor lists no fields, so the callback has nothing to handle. Anything the
         * decoder reads comes back only in unknownFields, which are stored on the new instance.
         */
        override fun decodeWith(u: pbandk.MessageDecoder): TapNoResultsAction {
          val unknownFields = u.readMessage(TapNoResultsAction.Companion, { _, _ -> })
          return TapNoResultsAction(unknownFields)
        }
        override val descriptor: pbandk.MessageDescriptor<TapNoResultsAction> by lazy {
          // A zero-length field list is what makes every incoming field number unknown to the
          // decoder.
          val fieldsList = ArrayList<pbandk.FieldDescriptor<TapNoResultsAction, *>>(0)
          pbandk.MessageDescriptor(
            fullName = "core.protos.link.workflow.nodes.panes.SearchAndSelectPane.Actions.TapNoResultsAction",
            messageClass = TapNoResultsAction::class,
            messageCompanion = this,
            fields = fieldsList
          )
        }
        val defaultInstance: TapNoResultsAction by lazy { TapNoResultsAction() }
      }
    }

    /**
     * Exit action
     */
    data class ExitAction(
      override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
    ) : pbandk.Message {
      override operator fun plus(other: pbandk.Message?): ExitAction = MessageMerger.merge(this, other)
      override val descriptor: pbandk.MessageDescriptor<ExitAction> get() = Companion.descriptor
      override val protoSize: Int by lazy { super.protoSize }

      companion object : pbandk.Message.Companion<ExitAction> {
        /**
         * Same shape as TapNoResultsAction. ExitAction is a data-less action that occupies field 3
         * of the Actions one-of, and any fields in its payload end up in unknownFields.
         */
        override fun decodeWith(u: pbandk.MessageDecoder): ExitAction {
          val unknownFields = u.readMessage(ExitAction.Companion, { _, _ -> })
          return ExitAction(unknownFields)
        }
        override val descriptor: pbandk.MessageDescriptor<ExitAction> by lazy {
          val fieldsList = ArrayList<pbandk.FieldDescriptor<ExitAction, *>>(0)
          pbandk.MessageDescriptor(
            fullName = "core.protos.link.workflow.nodes.panes.SearchAndSelectPane.Actions.ExitAction",
            messageClass = ExitAction::class,
            messageCompanion = this,
            fields = fieldsList
          )
        }
        val defaultInstance: ExitAction by lazy { ExitAction() }
      }
    }

    /**
     * Decodes Actions by mapping field numbers 1 to 3 onto the matching one-of subclass. It also
     * builds the descriptor that marks those three fields as one-of members.
     */
    companion object : pbandk.Message.Companion<Actions> {
      override fun decodeWith(u: pbandk.MessageDecoder): Actions {
        // Starts as null, so an Actions payload containing none of fields 1 to 3 decodes with no
        // action set and all three getters returning null.
        val action = Ref.ObjectRef<Action<*>?>()
        action.element = null
        // Each case replaces action.element, so when several one-of members appear the last one
        // read wins. For example, field 1 followed by field 3 yields Action.Exit, and submit then
        // reads null.
        val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
            @Suppress("UNCHECKED_CAST")
            when (fieldNumber) {
                // By this point the decoder has already built the nested SubmitAction through the
                // companion named in the descriptor. Here it is only wrapped in its one-of case.
                1 -> action.element = Action.Submit(fieldValue as SubmitAction)
                2 -> action.element = Action.TapNoResults(fieldValue as TapNoResultsAction)
                3 -> action.element = Action.Exit(fieldValue as ExitAction)
            }
        })
        return Actions(action.element, unknownFields)
      }
      override val descriptor: pbandk.MessageDescriptor<Actions> by lazy {
        val fieldsList = ArrayList<pbandk.FieldDescriptor<Actions, *>>(3)
        fieldsList.apply {
          // oneofMember marks fields 1 to 3 as alternatives. Their value getters return null for
          // the inactive members, so at most one of them has a value to encode.
          add(
            pbandk.FieldDescriptor(
              messageDescriptor = this@Companion::descriptor,
              name = "submit",
              number = 1,
              type = pbandk.FieldDescriptor.Type.Message(messageCompanion = SubmitAction.Companion),
              oneofMember = true,
              jsonName = "submit",
              value = Actions::submit
            )
          )
          // The proto name stays snake_case, while jsonName gives the camelCase key used for JSON
          // mapping, here tapNoResults.
          add(
            pbandk.FieldDescriptor(
              messageDescriptor = this@Companion::descriptor,
              name = "tap_no_results",
              number = 2,
              type = pbandk.FieldDescriptor.Type.Message(messageCompanion = TapNoResultsAction.Companion),
              oneofMember = true,
              jsonName = "tapNoResults",
              value = Actions::tapNoResults
            )
          )
          add(
            pbandk.FieldDescriptor(
              messageDescriptor = this@Companion::descriptor,
              name = "exit",
              number = 3,
              type = pbandk.FieldDescriptor.Type.Message(messageCompanion = ExitAction.Companion),
              oneofMember = true,
              jsonName = "exit",
              value = Actions::exit
            )
          )
        }
        pbandk.MessageDescriptor(
          fullName = "core.protos.link.workflow.nodes.panes.SearchAndSelectPane.Actions",
          messageClass = Actions::class,
          messageCompanion = this,
          fields = fieldsList
        )
      }
      /**
       * A shared empty Actions instance with no action set.
       */
      val defaultInstance: Actions by lazy { Actions() }
    }
  }

  /**
   * Rendering for the pane
   */
  data class Rendering(
    val initialItems: List<ListItem> = emptyList(),
    val searchApi: SearchAPI? = null,
    val title: LocalizedString? = null,
    val searchNoResults: LocalizedString? = null,
    val searchNoResultsButton: ButtonContent? = null,
    val events: Events? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
  ) : pbandk.Message {
    /**
     * Same merge delegation, typed to Rendering.
     */
    override operator fun plus(other: pbandk.Message?): Rendering = MessageMerger.merge(this, other)
    override val descriptor: pbandk.MessageDescriptor<Rendering> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * Search API for searching
     */
    data class SearchAPI(
      val urlPath: String = "",
      val postBody: String = "",
      val postBodyQueryReplacementToken: String = "",
      val extraHeaders: Map<String, String> = emptyMap(),
      val responseResultsJsonKey: String = "",
      val responseResultItemKeyPathMapping: Map<String, String> = emptyMap(),
      override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
    ) : pbandk.Message {
      /**
       * Merging SearchAPI also goes through MessageMerger. How the two maps combine there is
       * decided by that class, not here.
       */
      override operator fun plus(other: pbandk.Message?): SearchAPI = MessageMerger.merge(this, other)
      override val descriptor: pbandk.MessageDescriptor<SearchAPI> get() = Companion.descriptor
      override val protoSize: Int by lazy { super.protoSize }

      /**
       * The wire form of one extra_headers pair: key at field 1, value at field 2. Implementing
       * Map.Entry lets a decoded entry serve directly as a map entry.
       */
      data class ExtraHeadersEntry(
        override val key: String = "",
        override val `value`: String = "",
        override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
      ) : pbandk.Message, Map.Entry<String, String> {
        override operator fun plus(other: pbandk.Message?): ExtraHeadersEntry = MessageMerger.merge(this, other)
        override val descriptor: pbandk.MessageDescriptor<ExtraHeadersEntry> get() = Companion.descriptor
        override val protoSize: Int by lazy { super.protoSize }

        companion object : pbandk.Message.Companion<ExtraHeadersEntry> {
          /**
           * Key and value each start at their default, so an entry missing either field still
           * decodes with a value for both. A repeated key or value field is overwritten by its
           * last occurrence.
           */
          override fun decodeWith(u: pbandk.MessageDecoder): ExtraHeadersEntry {
            val key = Ref.ObjectRef<String>()
            key.element = ""
            val value = Ref.ObjectRef<String>()
            value.element = ""
            val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
                @Suppress("UNCHECKED_CAST")
                when (fieldNumber) {
                    1 -> key.element = fieldValue as String
                    2 -> value.element = fieldValue as String
                }
            })
            return ExtraHeadersEntry(key.element, value.element, unknownFields)
          }
          /**
           * The descriptor declares two string fields. pbandk's map handling relies on this
           * key-then-value layout.
           */
          override val descriptor: pbandk.MessageDescriptor<ExtraHeadersEntry> by lazy {
            val fieldsList = ArrayList<pbandk.FieldDescriptor<ExtraHeadersEntry, *>>(2)
            fieldsList.apply {
              add(
                pbandk.FieldDescriptor(
                  messageDescriptor = this@Companion::descriptor,
                  name = "key",
                  number = 1,
                  type = pbandk.FieldDescriptor.Type.Primitive.String(),
                  jsonName = "key",
                  value = ExtraHeadersEntry::key
                )
              )
              add(
                pbandk.FieldDescriptor(
                  messageDescriptor = this@Companion::descriptor,
                  name = "value",
                  number = 2,
                  type = pbandk.FieldDescriptor.Type.Primitive.String(),
                  jsonName = "value",
                  value = ExtraHeadersEntry::value
                )
              )
            }
            pbandk.MessageDescriptor(
              fullName = "core.protos.link.workflow.nodes.panes.SearchAndSelectPane.Rendering.SearchAPI.ExtraHeadersEntry",
              messageClass = ExtraHeadersEntry::class,
              messageCompanion = this,
              fields = fieldsList
            )
          }
          /**
           * A shared entry instance with both strings at their defaults.
           */
          val defaultInstance: ExtraHeadersEntry by lazy { ExtraHeadersEntry() }
        }
      }

      /**
       * Same entry layout as ExtraHeadersEntry, used for the response_result_item_key_path_mapping
       * pairs. The two types differ only in their names and fullName.
       */
      data class ResponseResultItemKeyPathMappingEntry(
        override val key: String = "",
        override val `value`: String = "",
        override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
      ) : pbandk.Message, Map.Entry<String, String> {
        override operator fun plus(other: pbandk.Message?): ResponseResultItemKeyPathMappingEntry = MessageMerger.merge(this, other)
        override val descriptor: pbandk.MessageDescriptor<ResponseResultItemKeyPathMappingEntry> get() = Companion.descriptor
        override val protoSize: Int by lazy { super.protoSize }

        companion object : pbandk.Message.Companion<ResponseResultItemKeyPathMappingEntry> {
          /**
           * Same decoding as ExtraHeadersEntry: defaults first, then the last occurrence of field
           * 1 or 2 wins.
           */
          override fun decodeWith(u: pbandk.MessageDecoder): ResponseResultItemKeyPathMappingEntry {
            val key = Ref.ObjectRef<String>()
            key.element = ""
            val value = Ref.ObjectRef<String>()
            value.element = ""
            val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
                @Suppress("UNCHECKED_CAST")
                when (fieldNumber) {
                    1 -> key.element = fieldValue as String
                    2 -> value.element = fieldValue as String
                }
            })
            return ResponseResultItemKeyPathMappingEntry(key.element, value.element, unknownFields)
          }
          override val descriptor: pbandk.MessageDescriptor<ResponseResultItemKeyPathMappingEntry> by lazy {
            val fieldsList = ArrayList<pbandk.FieldDescriptor<ResponseResultItemKeyPathMappingEntry, *>>(2)
            fieldsList.apply {
              add(
                pbandk.FieldDescriptor(
                  messageDescriptor = this@Companion::descriptor,
                  name = "key",
                  number = 1,
                  type = pbandk.FieldDescriptor.Type.Primitive.String(),
                  jsonName = "key",
                  value = ResponseResultItemKeyPathMappingEntry::key
                )
              )
              add(
                pbandk.FieldDescriptor(
                  messageDescriptor = this@Companion::descriptor,
                  name = "value",
                  number = 2,
                  type = pbandk.FieldDescriptor.Type.Primitive.String(),
                  jsonName = "value",
                  value = ResponseResultItemKeyPathMappingEntry::value
                )
              )
            }
            pbandk.MessageDescriptor(
              fullName = "core.protos.link.workflow.nodes.panes.SearchAndSelectPane.Rendering.SearchAPI.ResponseResultItemKeyPathMappingEntry",
              messageClass = ResponseResultItemKeyPathMappingEntry::class,
              messageCompanion = this,
              fields = fieldsList
            )
          }
          val defaultInstance: ResponseResultItemKeyPathMappingEntry by lazy { ResponseResultItemKeyPathMappingEntry() }
        }
      }

      /**
       * Decodes SearchAPI's four strings and two string-to-string maps. Nothing here parses,
       * substitutes into or validates those strings; they are stored as received.
       */
      companion object : pbandk.Message.Companion<SearchAPI> {
        override fun decodeWith(u: pbandk.MessageDecoder): SearchAPI {
          val urlPath = Ref.ObjectRef<String>()
          urlPath.element = ""
          val postBody = Ref.ObjectRef<String>()
          postBody.element = ""
          val postBodyQueryReplacementToken = Ref.ObjectRef<String>()
          postBodyQueryReplacementToken.element = ""
          // Map fields start as a null builder and only get one when field 4 is first seen. At the
          // end, fixed turns the builder, or the null, into the map passed to the constructor.
          val extraHeaders = Ref.ObjectRef<pbandk.MessageMap.Builder<String, String>?>()
          extraHeaders.element = null
          val responseResultsJsonKey = Ref.ObjectRef<String>()
          responseResultsJsonKey.element = ""
          val responseResultItemKeyPathMapping = Ref.ObjectRef<pbandk.MessageMap.Builder<String, String>?>()
          responseResultItemKeyPathMapping.element = null
          val unknownFields = u.readMessage(
            this,
            { fieldNumber, fieldValue ->
                @Suppress("UNCHECKED_CAST")
                when (fieldNumber) {
                    1 -> urlPath.element = fieldValue as String
                    2 -> postBody.element = fieldValue as String
                    3 -> postBodyQueryReplacementToken.element = fieldValue as String
                    // Each occurrence of field 4 delivers a sequence of entries, which is appended
                    // to the same builder. Pairs spread over several field-4 records therefore
                    // land in one map. The unchecked cast is why the suppression above is needed.
                    4 -> extraHeaders.element = (extraHeaders.element ?: pbandk.MessageMap.Builder()).apply { entries += fieldValue as Sequence<pbandk.MessageMap.Entry<String, String>> }
                    5 -> responseResultsJsonKey.element = fieldValue as String
                    // Field 6 uses the same accumulate-then-fix pattern as field 4, in its own
                    // builder, so the two maps never mix.
                    6 -> responseResultItemKeyPathMapping.element = (responseResultItemKeyPathMapping.element ?: pbandk.MessageMap.Builder()).apply { entries += fieldValue as Sequence<pbandk.MessageMap.Entry<String, String>> }
                }
            }
          )
          // The arguments follow the constructor's order, which is also field order 1 to 6. The
          // two maps fall in positions 4 and 6, so reordering the properties would require
          // matching changes here.
          return SearchAPI(
            urlPath.element,
            postBody.element,
            postBodyQueryReplacementToken.element,
            pbandk.MessageMap.Builder.fixed(extraHeaders.element),
            responseResultsJsonKey.element,
            pbandk.MessageMap.Builder.fixed(responseResultItemKeyPathMapping.element),
            unknownFields
          )
        }
        /**
         * Six fields are declared, in the same order as the constructor. Fields 4 and 6 use the
         * Map type, while the rest are string primitives.
         */
        override val descriptor: pbandk.MessageDescriptor<SearchAPI> by lazy {
          val fieldsList = ArrayList<pbandk.FieldDescriptor<SearchAPI, *>>(6)
          fieldsList.apply {
            add(
              pbandk.FieldDescriptor(
                messageDescriptor = this@Companion::descriptor,
                name = "url_path",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Primitive.String(),
                jsonName = "urlPath",
                value = SearchAPI::urlPath
              )
            )
            add(
              pbandk.FieldDescriptor(
                messageDescriptor = this@Companion::descriptor,
                name = "post_body",
                number = 2,
                type = pbandk.FieldDescriptor.Type.Primitive.String(),
                jsonName = "postBody",
                value = SearchAPI::postBody
              )
            )
            add(
              pbandk.FieldDescriptor(
                messageDescriptor = this@Companion::descriptor,
                name = "post_body_query_replacement_token",
                number = 3,
                type = pbandk.FieldDescriptor.Type.Primitive.String(),
                jsonName = "postBodyQueryReplacementToken",
                value = SearchAPI::postBodyQueryReplacementToken
              )
            )
            // Declaring field 4 as a Map with string keys and values is what makes the decoder
            // parse each record as a key/value entry and hand the callback a sequence of entries.
            add(
              pbandk.FieldDescriptor(
                messageDescriptor = this@Companion::descriptor,
                name = "extra_headers",
                number = 4,
                type = pbandk.FieldDescriptor.Type.Map<String, String>(
                  keyType = pbandk.FieldDescriptor.Type.Primitive.String(),
                  valueType = pbandk.FieldDescriptor.Type.Primitive.String()
                ),
                jsonName = "extraHeaders",
                value = SearchAPI::extraHeaders
              )
            )
            add(
              pbandk.FieldDescriptor(
                messageDescriptor = this@Companion::descriptor,
                name = "response_results_json_key",
                number = 5,
                type = pbandk.FieldDescriptor.Type.Primitive.String(),
                jsonName = "responseResultsJsonKey",
                value = SearchAPI::responseResultsJsonKey
              )
            )
            add(
              pbandk.FieldDescriptor(
                messageDescriptor = this@Companion::descriptor,
                name = "response_result_item_key_path_mapping",
                number = 6,
                type = pbandk.FieldDescriptor.Type.Map<String, String>(
                  keyType = pbandk.FieldDescriptor.Type.Primitive.String(),
                  valueType = pbandk.FieldDescriptor.Type.Primitive.String()
                ),
                jsonName = "responseResultItemKeyPathMapping",
                value = SearchAPI::responseResultItemKeyPathMapping
              )
            )
          }
          pbandk.MessageDescriptor(
            fullName = "core.protos.link.workflow.nodes.panes.SearchAndSelectPane.Rendering.SearchAPI",
            messageClass = SearchAPI::class,
            messageCompanion = this,
            fields = fieldsList
          )
        }
        /**
         * A shared SearchAPI with empty strings and empty maps.
         */
        val defaultInstance: SearchAPI by lazy { SearchAPI() }
      }
    }
    /**
     * Holds SDKEvent messages. onAppear is repeated and may hold several events, while onSearch,
     * onSubmit and onTapNoResults each hold at most one and are null when absent.
     */
    data class Events(
      val onAppear: List<SDKEvent> = emptyList(),
      val onSearch: SDKEvent? = null,
      val onSubmit: SDKEvent? = null,
      val onTapNoResults: SDKEvent? = null,
      override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
    ) : pbandk.Message {
      /**
       * Same merge delegation, typed to Events.
       */
      override operator fun plus(other: pbandk.Message?): Events = MessageMerger.merge(this, other)
      override val descriptor: pbandk.MessageDescriptor<Events> get() = Companion.descriptor
      override val protoSize: Int by lazy { super.protoSize }

      companion object : pbandk.Message.Companion<Events> {
        override fun decodeWith(u: pbandk.MessageDecoder): Events {
          // The repeated field gets a ListWithSize builder on its first occurrence and stays null
          // if field 1 never appears.
          val onAppear = Ref.ObjectRef<pbandk.ListWithSize.Builder<SDKEvent>?>()
          onAppear.element = null
          val onSearch = Ref.ObjectRef<SDKEvent?>()
          onSearch.element = null
          val onSubmit = Ref.ObjectRef<SDKEvent?>()
          onSubmit.element = null
          val onTapNoResults = Ref.ObjectRef<SDKEvent?>()
          onTapNoResults.element = null
          val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
              @Suppress("UNCHECKED_CAST")
              when (fieldNumber) {
                  // Occurrences accumulate in arrival order. Two field-1 records carrying 2 and 1
                  // events give a 3-element onAppear list.
                  1 -> onAppear.element = (onAppear.element ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<SDKEvent> }
                  // Singular message fields are assigned rather than appended, so if field 2
                  // appears more than once this callback keeps the last value.
                  2 -> onSearch.element = fieldValue as SDKEvent
                  3 -> onSubmit.element = fieldValue as SDKEvent
                  4 -> onTapNoResults.element = fieldValue as SDKEvent
              }
          })
          // fixed turns the onAppear builder into the list stored on the instance. The three
          // singular events pass through as they were last set.
          return Events(
            pbandk.ListWithSize.Builder.fixed(onAppear.element),
            onSearch.element,
            onSubmit.element,
            onTapNoResults.element,
            unknownFields
          )
        }
        override val descriptor: pbandk.MessageDescriptor<Events> by lazy {
          val fieldsList = ArrayList<pbandk.FieldDescriptor<Events, *>>(4)
          fieldsList.apply {
            // Field 1 is Repeated with SDKEvent elements, which is why the callback receives a
            // Sequence for it. Fields 2 to 4 are plain message fields that use the same SDKEvent
            // companion.
            add(
              pbandk.FieldDescriptor(
                messageDescriptor = this@Companion::descriptor,
                name = "on_appear",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Repeated<SDKEvent>(
                  valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = SDKEvent.Companion)
                ),
                jsonName = "onAppear",
                value = Events::onAppear
              )
            )
            add(
              pbandk.FieldDescriptor(
                messageDescriptor = this@Companion::descriptor,
                name = "on_search",
                number = 2,
                type = pbandk.FieldDescriptor.Type.Message(messageCompanion = SDKEvent.Companion),
                jsonName = "onSearch",
                value = Events::onSearch
              )
            )
            add(
              pbandk.FieldDescriptor(
                messageDescriptor = this@Companion::descriptor,
                name = "on_submit",
                number = 3,
                type = pbandk.FieldDescriptor.Type.Message(messageCompanion = SDKEvent.Companion),
                jsonName = "onSubmit",
                value = Events::onSubmit
              )
            )
            add(
              pbandk.FieldDescriptor(
                messageDescriptor = this@Companion::descriptor,
                name = "on_tap_no_results",
                number = 4,
                type = pbandk.FieldDescriptor.Type.Message(messageCompanion = SDKEvent.Companion),
                jsonName = "onTapNoResults",
                value = Events::onTapNoResults
              )
            )
          }
          pbandk.MessageDescriptor(
            fullName = "core.protos.link.workflow.nodes.panes.SearchAndSelectPane.Rendering.Events",
            messageClass = Events::class,
            messageCompanion = this,
            fields = fieldsList
          )
        }
        /**
         * A shared Events instance with an empty onAppear and all single events null.
         */
        val defaultInstance: Events by lazy { Events() }
      }
    }

    /**
     * Decodes Rendering: one repeated ListItem field plus five single message fields. The nested
     * SearchAPI and Events types are defined above.
     */
    companion object : pbandk.Message.Companion<Rendering> {
      override fun decodeWith(u: pbandk.MessageDecoder): Rendering {
        // Every holder starts empty, either as a null builder or a null message. A Rendering
        // payload missing any field therefore matches the constructor defaults for that property.
        val initialItems = Ref.ObjectRef<pbandk.ListWithSize.Builder<ListItem>?>()
        initialItems.element = null
        val searchApi = Ref.ObjectRef<SearchAPI?>()
        searchApi.element = null
        val title = Ref.ObjectRef<LocalizedString?>()
        title.element = null
        val searchNoResults = Ref.ObjectRef<LocalizedString?>()
        searchNoResults.element = null
        val searchNoResultsButton = Ref.ObjectRef<ButtonContent?>()
        searchNoResultsButton.element = null
        val events = Ref.ObjectRef<Events?>()
        events.element = null
        val unknownFields = u.readMessage(
          this,
          { fieldNumber, fieldValue ->
              @Suppress("UNCHECKED_CAST")
              when (fieldNumber) {
                  // Every initial_items record appends its items to one builder. For example,
                  // records carrying 3 and then 2 items decode to 5 items in that order.
                  1 -> initialItems.element = (initialItems.element ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<ListItem> }
                  // Each singular field keeps the last value assigned in this callback. title and
                  // searchNoResults share the LocalizedString type but remain distinct because
                  // they use different field numbers, 3 and 4.
                  2 -> searchApi.element = fieldValue as SearchAPI
                  3 -> title.element = fieldValue as LocalizedString
                  4 -> searchNoResults.element = fieldValue as LocalizedString
                  5 -> searchNoResultsButton.element = fieldValue as ButtonContent
                  6 -> events.element = fieldValue as Events
              }
          }
        )
        // fixed finalizes initialItems. The other five properties are passed in field order 2 to
        // 6, matching the constructor's parameter order.
        return Rendering(
          pbandk.ListWithSize.Builder.fixed(initialItems.element),
          searchApi.element,
          title.element,
          searchNoResults.element,
          searchNoResultsButton.element,
          events.element,
          unknownFields
        )
      }
      override val descriptor: pbandk.MessageDescriptor<Rendering> by lazy {
        val fieldsList = ArrayList<pbandk.FieldDescriptor<Rendering, *>>(6)
        fieldsList.apply {
          // Only field 1 is repeated. The remaining five descriptors are single message fields
          // whose getters can return null, meaning there is nothing to encode.
          add(
            pbandk.FieldDescriptor(
              messageDescriptor = this@Companion::descriptor,
              name = "initial_items",
              number = 1,
              type = pbandk.FieldDescriptor.Type.Repeated<ListItem>(
                valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = ListItem.Companion)
              ),
              jsonName = "initialItems",
              value = Rendering::initialItems
            )
          )
          add(
            pbandk.FieldDescriptor(
              messageDescriptor = this@Companion::descriptor,
              name = "search_api",
              number = 2,
              type = pbandk.FieldDescriptor.Type.Message(messageCompanion = SearchAPI.Companion),
              jsonName = "searchApi",
              value = Rendering::searchApi
            )
          )
          add(
            pbandk.FieldDescriptor(
              messageDescriptor = this@Companion::descriptor,
              name = "title",
              number = 3,
              type = pbandk.FieldDescriptor.Type.Message(messageCompanion = LocalizedString.Companion),
              jsonName = "title",
              value = Rendering::title
            )
          )
          // search_no_results and title share the LocalizedString companion. Their number and
          // value getter are all that tells them apart.
          add(
            pbandk.FieldDescriptor(
              messageDescriptor = this@Companion::descriptor,
              name = "search_no_results",
              number = 4,
              type = pbandk.FieldDescriptor.Type.Message(messageCompanion = LocalizedString.Companion),
              jsonName = "searchNoResults",
              value = Rendering::searchNoResults
            )
          )
          add(
            pbandk.FieldDescriptor(
              messageDescriptor = this@Companion::descriptor,
              name = "search_no_results_button",
              number = 5,
              type = pbandk.FieldDescriptor.Type.Message(messageCompanion = ButtonContent.Companion),
              jsonName = "searchNoResultsButton",
              value = Rendering::searchNoResultsButton
            )
          )
          // Links field 6 to the Events companion, so the nested decoder builds Events before the
          // callback above receives it.
          add(
            pbandk.FieldDescriptor(
              messageDescriptor = this@Companion::descriptor,
              name = "events",
              number = 6,
              type = pbandk.FieldDescriptor.Type.Message(messageCompanion = Events.Companion),
              jsonName = "events",
              value = Rendering::events
            )
          )
        }
        pbandk.MessageDescriptor(
          fullName = "core.protos.link.workflow.nodes.panes.SearchAndSelectPane.Rendering",
          messageClass = Rendering::class,
          messageCompanion = this,
          fields = fieldsList
        )
      }
      /**
       * A shared Rendering with no items and every message field null.
       */
      val defaultInstance: Rendering by lazy { Rendering() }
    }
  }
  /**
   * The pane message declares no fields. Its data lives only in the nested Actions and Rendering
   * types, which it does not reference as fields.
   */
  companion object : pbandk.Message.Companion<SearchAndSelectPane> {
    override fun decodeWith(u: pbandk.MessageDecoder): SearchAndSelectPane {
      // With no declared fields, every field in a SearchAndSelectPane payload is returned as
      // unknown and kept on the instance. The callback never has to act.
      val unknownFields = u.readMessage(SearchAndSelectPane.Companion, { _, _ -> })
      return SearchAndSelectPane(unknownFields)
    }
    override val descriptor: pbandk.MessageDescriptor<SearchAndSelectPane> by lazy {
      // An empty field list: the descriptor carries only the type's name, class and companion.
      val fieldsList = ArrayList<pbandk.FieldDescriptor<SearchAndSelectPane, *>>(0)
      pbandk.MessageDescriptor(
        fullName = "core.protos.link.workflow.nodes.panes.SearchAndSelectPane",
        messageClass = SearchAndSelectPane::class,
        messageCompanion = this,
        fields = fieldsList
      )
    }
    /**
     * The shared instance with an empty unknownFields map, equal to SearchAndSelectPane().
     */
    val defaultInstance: SearchAndSelectPane by lazy { SearchAndSelectPane() }
  }
}
