/*
 * Decodes and describes the response that starts a link workflow: a session id, a continuation
 * token, the pane to show next, extra panes, a request id and optional events whose SDK events
 * fire on appear. Each companion's decodeWith passes a per-field callback to
 * MessageDecoder.readMessage, collects values in mutable holders, then builds one immutable
 * instance. Each companion's descriptor is built lazily by the matching descriptor object, and
 * merging through plus is handed to MessageMerger. The nested Events type is decoded the same way
 * and is read as field 5 of the outer message.
 */
package com.pelleza.internal.core.protos.link.api

import com.pelleza.internal.MessageMerger
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.PaneRendering
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.SDKEvent
import kotlin.collections.emptyList
import kotlin.collections.emptyMap
import kotlin.jvm.internal.Ref
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every field has a default (empty string, null or empty list), so an instance built with no
 * arguments stands for a message with nothing set.
 */
data class LinkWorkflowStartResponse(
    val workflowSessionId: String = "",
    val continuationToken: String = "",
    val nextPane: PaneRendering? = null,
    val additionalPanes: List<PaneRendering> = emptyList(),
    val requestId: String = "",
    val events: Events? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Computed on first read and then reused for this instance.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor get() = Companion.descriptor

    /**
     * Merging is left entirely to MessageMerger, and no per-field logic lives here.
     */
    override operator fun plus(other: Message?): LinkWorkflowStartResponse = MessageMerger.mergeResponse(this, other)

    /**
     * Wrapper for the on-appear event list, carried as field 5 of the response.
     */
    data class Events(
        val onAppear: List<SDKEvent> = emptyList(),
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message {
        override val protoSize: Int by lazy { super.protoSize }

        override val descriptor get() = Companion.descriptor

        override operator fun plus(other: Message?): Events = MessageMerger.mergeEvents(this, other)

        companion object : Message.Companion<Events> {
            // The descriptor object is itself a function that returns the descriptor, so it serves
            // directly as the lazy initializer and runs once, on first access.
            override val descriptor: MessageDescriptor<Events> by lazy(LinkWorkflowStartResponseEventsDescriptor)

            override fun decodeWith(u: MessageDecoder): Events {
                // Holder filled in by the field reader while the message is read
                val onAppear = Ref.ObjectRef<ListWithSize.Builder<SDKEvent>?>()
                // Null means no field 1 has been seen yet, so the builder is created only when the
                // first occurrence arrives.
                onAppear.element = null

                val unknownFields = u.readMessage(
                    Events,
                    { fieldNumber, fieldValue ->
                        @Suppress("UNCHECKED_CAST")
                        when (fieldNumber) {
                            // Each occurrence of field 1 appends its decoded sequence to the same
                            // builder, so two tags carrying 2 and 3 events end as one list of 5,
                            // in the order they were read.
                            1 -> onAppear.element = (onAppear.element ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<SDKEvent> }
                        }
                    }
                )

                // fixed turns the builder, or null when field 1 never appeared, into the list
                // stored in the message.
                return Events(
                    onAppear = ListWithSize.Builder.fixed(onAppear.element),
                    unknownFields = unknownFields
                )
            }

            val defaultInstance: Events by lazy { Events() }
        }
    }

    companion object : Message.Companion<LinkWorkflowStartResponse> {
        override val descriptor: MessageDescriptor<LinkWorkflowStartResponse> by lazy(LinkWorkflowStartResponseDescriptor)

        override fun decodeWith(u: MessageDecoder): LinkWorkflowStartResponse {
            // Holders filled in by the field reader while the message is read
            val workflowSessionId = Ref.ObjectRef<String>()
            workflowSessionId.element = ""

            val nextPane = Ref.ObjectRef<PaneRendering?>()
            nextPane.element = null

            val additionalPanes = Ref.ObjectRef<ListWithSize.Builder<PaneRendering>?>()
            additionalPanes.element = null

            val requestId = Ref.ObjectRef<String>()
            requestId.element = ""

            val events = Ref.ObjectRef<Events?>()
            events.element = null

            val continuationToken = Ref.ObjectRef<String>()
            continuationToken.element = ""

            // Field numbers that the when does not handle never reach the holders, and readMessage
            // returns the unknown-field map that goes into the result.
            val unknownFields = u.readMessage(
                LinkWorkflowStartResponse,
                { fieldNumber, fieldValue ->
                    @Suppress("UNCHECKED_CAST")
                    when (fieldNumber) {
                        // Singular fields are overwritten, so if a number repeats on the wire the
                        // last value read wins.
                        1 -> workflowSessionId.element = fieldValue as String
                        2 -> nextPane.element = fieldValue as PaneRendering
                        3 -> additionalPanes.element = (additionalPanes.element ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<PaneRendering> }
                        4 -> requestId.element = fieldValue as String
                        // Replaces, rather than merges with, any Events already read for field 5.
                        5 -> events.element = fieldValue as Events
                        // Field 6 is handled last even though continuationToken is the second
                        // constructor parameter, and the named arguments below keep each value on
                        // the right property.
                        6 -> continuationToken.element = fieldValue as String
                    }
                }
            )

            return LinkWorkflowStartResponse(
                workflowSessionId = workflowSessionId.element,
                continuationToken = continuationToken.element,
                nextPane = nextPane.element,
                additionalPanes = ListWithSize.Builder.fixed(additionalPanes.element),
                requestId = requestId.element,
                events = events.element,
                unknownFields = unknownFields
            )
        }

        /**
         * Built once on first use and shared, and it equals a message with every field at its
         * default.
         */
        val defaultInstance: LinkWorkflowStartResponse by lazy { LinkWorkflowStartResponse() }
    }
}
