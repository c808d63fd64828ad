/*
 * Models a workflow event request as pbandk protobuf data classes. The top-level request carries a
 * session id and two repeated lists, one of legacy analytics entries and one of workflow events,
 * and the nested message types are declared inside it. Each type pairs a data class with a
 * companion that decodes it from a MessageDecoder and lazily holds its default instance and a
 * descriptor built by the matching Descriptor object. Decoding runs through readMessage, which
 * reports each field by tag with nested messages already decoded. decodeWith stores these values
 * in locals and then calls the constructor. Merging through plus is handed to MessageMerger.
 */
package com.pelleza.internal.core.protos.link.api

import com.pelleza.internal.MessageMerger
import com.pelleza.internal.core.protos.analytical.LinkAnalyticsEvents
import com.pelleza.internal.core.protos.analytical.LinkAnalyticsLogExperimentHit
import com.pelleza.internal.core.protos.analytical.LinkAnalyticsOpenDetails
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.MessageDecoder

/**
 * The defaults are the protobuf defaults: an empty session id and no entries in either list.
 * unknownFields holds the map that readMessage returned during decoding.
 */
data class LinkWorkflowEventRequest(
    val legacyAnalytics: List<LegacyAnalytics> = emptyList(),
    val workflowSessionId: String = "",
    val events: List<Event> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    override operator fun plus(other: Message?): LinkWorkflowEventRequest = MessageMerger.protoMergeImpl(this, other)
    /**
     * All instances share the companion's descriptor, so it is built only once for the whole
     * class, on first access.
     */
    override val descriptor: MessageDescriptor<LinkWorkflowEventRequest>
        get() = Companion.descriptor
    /**
     * The encoded size is computed on first access and then reused. This works because every
     * property is a val fixed at construction.
     */
    override val protoSize by lazy { super.protoSize }

    /**
     * One legacy analytics entry. Its only content is the data oneof, so it holds at most one of
     * the three analytics messages, and data is null when none is set.
     */
    data class LegacyAnalytics(
        val data: Data<*>? = null,
        override val unknownFields: Map<Int, UnknownField> = mapOf()
    ) : Message {
        /**
         * Each subclass wraps one alternative of the oneof and exposes it through OneOf.value,
         * which the typed getters below read back.
         */
        sealed class Data<V>(value: V) : Message.OneOf<V>(value) {
            class LogExperimentHit(logExperimentHit: LinkAnalyticsLogExperimentHit) :
                Data<LinkAnalyticsLogExperimentHit>(logExperimentHit)

            class LinkEvents(linkEvents: LinkAnalyticsEvents) : Data<LinkAnalyticsEvents>(linkEvents)

            class LinkOpenDetails(linkOpenDetails: LinkAnalyticsOpenDetails) :
                Data<LinkAnalyticsOpenDetails>(linkOpenDetails)
        }

        override operator fun plus(other: Message?): LegacyAnalytics = MessageMerger.protoMergeImpl(this, other)
        override val descriptor: MessageDescriptor<LegacyAnalytics>
            get() = Companion.descriptor
        override val protoSize by lazy { super.protoSize }

        /**
         * Each getter returns the value only when data is that variant. For example, with data =
         * Data.LinkEvents(e), linkEvents is e, while linkOpenDetails and logExperimentHit are
         * null.
         */
        val linkEvents: LinkAnalyticsEvents? get() = (data as? Data.LinkEvents)?.value
        val linkOpenDetails: LinkAnalyticsOpenDetails? get() = (data as? Data.LinkOpenDetails)?.value
        val logExperimentHit: LinkAnalyticsLogExperimentHit? get() = (data as? Data.LogExperimentHit)?.value

        companion object : Message.Companion<LegacyAnalytics> {
            override fun decodeWith(u: MessageDecoder): LegacyAnalytics {
                // Every oneof tag assigns this same local, so when the input carries more than one
                // of tags 1 to 3, the last one read wins. For example, tag 1 followed by tag 3
                // yields Data.LinkOpenDetails.
                var data: Data<*>? = null
                // The callback assigns only for tags 1 to 3. The map that readMessage returns
                // becomes unknownFields.
                val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                    when (fieldNumber) {
                        // Each cast relies on LegacyAnalyticsDescriptor typing that tag with the
                        // same class. A mismatch makes decoding throw ClassCastException.
                        1 -> data = Data.LogExperimentHit(fieldValue as LinkAnalyticsLogExperimentHit)
                        2 -> data = Data.LinkEvents(fieldValue as LinkAnalyticsEvents)
                        3 -> data = Data.LinkOpenDetails(fieldValue as LinkAnalyticsOpenDetails)
                    }
                }

                return LegacyAnalytics(data, unknownFields)
            }

            /**
             * Built lazily, with data null and no unknown fields.
             */
            val defaultInstance: LegacyAnalytics by lazy { LegacyAnalytics() }
            override val descriptor: MessageDescriptor<LegacyAnalytics> by lazy { LegacyAnalyticsDescriptor() }
        }
    }

    /**
     * One workflow event: a session id that sits beside the oneof, not inside it, and data holding
     * at most one of ActionOverride, Back or ClientOpenDelay.
     */
    data class Event(
        val workflowSessionId: String = "",
        val data: Data<*>? = null,
        override val unknownFields: Map<Int, UnknownField> = mapOf()
    ) : Message {
        sealed class Data<V>(value: V) : Message.OneOf<V>(value) {
            class ActionOverride(actionOverride: LinkWorkflowEventRequest.ActionOverride) :
                Data<LinkWorkflowEventRequest.ActionOverride>(actionOverride)

            class Back(back: LinkWorkflowEventRequest.Back) : Data<LinkWorkflowEventRequest.Back>(back)

            class ClientOpenDelay(clientOpenDelay: LinkWorkflowEventRequest.ClientOpenDelay) :
                Data<LinkWorkflowEventRequest.ClientOpenDelay>(clientOpenDelay)
        }

        override operator fun plus(other: Message?): Event = MessageMerger.protoMergeImpl(this, other)
        override val descriptor: MessageDescriptor<Event>
            get() = Companion.descriptor
        override val protoSize by lazy { super.protoSize }

        /**
         * As in LegacyAnalytics, only the getter that matches the current data variant is
         * non-null.
         */
        val actionOverride: LinkWorkflowEventRequest.ActionOverride? get() = (data as? Data.ActionOverride)?.value
        val back: LinkWorkflowEventRequest.Back? get() = (data as? Data.Back)?.value
        val clientOpenDelay: LinkWorkflowEventRequest.ClientOpenDelay? get() = (data as? Data.ClientOpenDelay)?.value

        companion object : Message.Companion<Event> {
            override fun decodeWith(u: MessageDecoder): Event {
                // The locals start at the proto defaults. An Event with no tag 4 on the wire gets
                // an empty session id, and one with none of tags 1 to 3 gets data null.
                var workflowSessionId = ""
                var data: Data<*>? = null
                // Tags 1 to 3 overwrite the one data local, so the last one read wins. Tag 4 sets
                // the session id independently of them.
                val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                    when (fieldNumber) {
                        1 -> data = Data.ActionOverride(fieldValue as LinkWorkflowEventRequest.ActionOverride)
                        2 -> data = Data.Back(fieldValue as LinkWorkflowEventRequest.Back)
                        3 -> data = Data.ClientOpenDelay(fieldValue as LinkWorkflowEventRequest.ClientOpenDelay)
                        4 -> workflowSessionId = fieldValue as String
                    }
                }

                // The arguments follow constructor order, not tag order: the session id is tag 4
                // but comes first here.
                return Event(workflowSessionId, data, unknownFields)
            }

            val defaultInstance: Event by lazy { Event() }
            override val descriptor: MessageDescriptor<Event> by lazy { EventDescriptor() }
        }
    }

    /**
     * The delay is held as a string, and it stays empty when tag 1 is absent.
     */
    data class ClientOpenDelay(
        val delayMs: String = "",
        override val unknownFields: Map<Int, UnknownField> = mapOf()
    ) : Message {
        override operator fun plus(other: Message?): ClientOpenDelay = MessageMerger.protoMergeImpl(this, other)
        override val descriptor: MessageDescriptor<ClientOpenDelay>
            get() = Companion.descriptor
        override val protoSize by lazy { super.protoSize }

        companion object : Message.Companion<ClientOpenDelay> {
            override fun decodeWith(u: MessageDecoder): ClientOpenDelay {
                var delayMs = ""
                val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                    when (fieldNumber) {
                        1 -> delayMs = fieldValue as String
                    }
                }
                return ClientOpenDelay(delayMs, unknownFields)
            }

            val defaultInstance: ClientOpenDelay by lazy { ClientOpenDelay() }
            override val descriptor: MessageDescriptor<ClientOpenDelay> by lazy { ClientOpenDelayDescriptor() }
        }
    }

    /**
     * Records a back navigation as two pane ids. Either one is empty when its tag was not on the
     * wire.
     */
    data class Back(
        val currentPaneId: String = "",
        val previousPaneId: String = "",
        override val unknownFields: Map<Int, UnknownField> = mapOf()
    ) : Message {
        override operator fun plus(other: Message?): Back = MessageMerger.protoMergeImpl(this, other)
        override val descriptor: MessageDescriptor<Back>
            get() = Companion.descriptor
        override val protoSize by lazy { super.protoSize }

        companion object : Message.Companion<Back> {
            override fun decodeWith(u: MessageDecoder): Back {
                var currentPaneId = ""
                var previousPaneId = ""
                val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                    when (fieldNumber) {
                        1 -> currentPaneId = fieldValue as String
                        2 -> previousPaneId = fieldValue as String
                    }
                }
                // The argument order matches tags 1 and 2. Swapping the branches or the arguments
                // would exchange the current and previous pane ids without any error.
                return Back(currentPaneId, previousPaneId, unknownFields)
            }

            val defaultInstance: Back by lazy { Back() }
            override val descriptor: MessageDescriptor<Back> by lazy { BackDescriptor() }
        }
    }

    /**
     * Pairs a pane id with a local action id. Both default to empty strings.
     */
    data class ActionOverride(
        val currentPaneId: String = "",
        val localActionId: String = "",
        override val unknownFields: Map<Int, UnknownField> = mapOf()
    ) : Message {
        override operator fun plus(other: Message?): ActionOverride = MessageMerger.protoMergeImpl(this, other)
        override val descriptor: MessageDescriptor<ActionOverride>
            get() = Companion.descriptor
        override val protoSize by lazy { super.protoSize }

        companion object : Message.Companion<ActionOverride> {
            override fun decodeWith(u: MessageDecoder): ActionOverride {
                var currentPaneId = ""
                var localActionId = ""
                val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                    when (fieldNumber) {
                        1 -> currentPaneId = fieldValue as String
                        2 -> localActionId = fieldValue as String
                    }
                }
                return ActionOverride(currentPaneId, localActionId, unknownFields)
            }

            val defaultInstance: ActionOverride by lazy { ActionOverride() }
            override val descriptor: MessageDescriptor<ActionOverride> by lazy { ActionOverrideDescriptor() }
        }
    }

    companion object : Message.Companion<LinkWorkflowEventRequest> {
        override fun decodeWith(u: MessageDecoder): LinkWorkflowEventRequest {
            // Repeated fields are collected in builders that stay null until their field is read
            var legacyAnalytics: ListWithSize.Builder<LegacyAnalytics>? = null
            var workflowSessionId = ""
            var events: ListWithSize.Builder<Event>? = null
            // A repeated field may arrive in several chunks, each delivered as a Sequence.
            // Appending each chunk to the same builder keeps every element in the order read, so a
            // chunk of 2 events followed by a chunk of 3 gives 5 events.
            val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                    1 -> legacyAnalytics = (legacyAnalytics ?: ListWithSize.Builder()).apply {
                        this += fieldValue as Sequence<LegacyAnalytics>
                    }
                    // If tag 2 appears twice, the later string replaces the earlier one.
                    2 -> workflowSessionId = fieldValue as String
                    3 -> events = (events ?: ListWithSize.Builder()).apply {
                        this += fieldValue as Sequence<Event>
                    }
                }
            }

            // fixed turns each builder into the list stored on the request. The constructor takes
            // its arguments by position, in the order legacyAnalytics, workflowSessionId, events.
            return LinkWorkflowEventRequest(
                ListWithSize.Builder.fixed(legacyAnalytics), workflowSessionId, ListWithSize.Builder.fixed(events), unknownFields
            )
        }

        /**
         * Built lazily, with an empty session id, empty lists and no unknown fields.
         */
        val defaultInstance: LinkWorkflowEventRequest by lazy { LinkWorkflowEventRequest() }
        /**
         * Built on first access by LinkWorkflowEventRequestDescriptor. Its FieldDescriptors point
         * back to this property through references, so building it does not read it recursively.
         */
        override val descriptor: MessageDescriptor<LinkWorkflowEventRequest> by lazy { LinkWorkflowEventRequestDescriptor() }
    }
}
