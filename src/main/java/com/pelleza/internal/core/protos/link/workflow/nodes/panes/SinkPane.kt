/*
 * Declares protobuf messages for a sink pane: an empty SinkPane, a nested Rendering with its
 * result, strings, events and redirect URI, a nested Events list, and an empty Actions. Each type
 * pairs an immutable data class with a companion object. The companion decodes the type from a
 * pbandk MessageDecoder, keeps a default instance and descriptor that are built once on first
 * access, and routes merging through MessageMerger. Decoding collects each field into a local
 * variable, then builds the instance in a single constructor call.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import com.pelleza.internal.core.protos.link.workflow.primitives.SDKResult

/**
 * SinkPane declares no fields of its own and carries only the unknown fields kept from decoding.
 */
data class SinkPane(
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Merging with another message is handed to MessageMerger, so merge rules live there and not
     * in this class.
     */
    override operator fun plus(other: pbandk.Message?): SinkPane = MessageMerger.mergeSinkPane(this, other)
    /**
     * The getter returns the companion's descriptor, so every instance shares one descriptor
     * object.
     */
    override val descriptor: pbandk.MessageDescriptor<SinkPane> get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached, which holds only because every
     * property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    data class Rendering(
        val result: SDKResult? = null,
        val publicToken: String = "",
        val errorJson: String = "",
        val metadataJson: String = "",
        val events: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Rendering.Events? = null,
        val redirectUri: String? = null,
        override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
    ) : pbandk.Message {
        override operator fun plus(other: pbandk.Message?): SinkPane.Rendering =
            MessageMerger.mergeRendering(this, other)
        override val descriptor: pbandk.MessageDescriptor<SinkPane.Rendering> get() = Companion.descriptor
        override val protoSize by lazy { super.protoSize }
        data class Events(
            val onAppear: List<SDKEvent> = emptyList(),
            override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
        ) : pbandk.Message {
            override operator fun plus(other: pbandk.Message?): SinkPane.Rendering.Events =
                MessageMerger.mergeEvents(this, other)
            override val descriptor: pbandk.MessageDescriptor<SinkPane.Rendering.Events> get() = Companion.descriptor
            override val protoSize by lazy { super.protoSize }

            companion object :
                pbandk.Message.Companion<com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Rendering.Events> {
                /**
                 * The warning is suppressed for the generic cast to Sequence<SDKEvent> below,
                 * which the runtime cannot check.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun decodeWith(u: pbandk.MessageDecoder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Rendering.Events {
                    // The builder stays null until field 1 first appears, so a message without
                    // events allocates no builder.
                    var onAppear: pbandk.ListWithSize.Builder<SDKEvent>? = null

                    // Repeated values arrive in chunks and are appended to one builder.
                    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                        when (fieldNumber) {
                            // For example, a chunk of 2 events followed by a chunk of 3 gives
                            // onAppear 5 events in arrival order.
                            1 -> onAppear = (onAppear ?: pbandk.ListWithSize.Builder()).apply {
                                this += fieldValue as Sequence<SDKEvent>
                            }
                        }
                    }
                    return SinkPane.Rendering.Events(pbandk.ListWithSize.Builder.fixed(onAppear), unknownFields)
                }

                val defaultInstance: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Rendering.Events by lazy {
                    SinkPane.Rendering.Events()
                }
                override val descriptor: pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Rendering.Events> by lazy { EventsDescriptor.sinkPane() }
            }
        }

        companion object :
            pbandk.Message.Companion<com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Rendering> {
            override fun decodeWith(u: pbandk.MessageDecoder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Rendering {
                // These locals start at the constructor defaults, so any field that is absent
                // decodes to the same value as a default instance.
                var result: SDKResult? = null
                var publicToken = ""
                var errorJson = ""
                var metadataJson = ""
                var events: SinkPane.Rendering.Events? = null
                var redirectUri: String? = null

                // Field numbers match those in RenderingDescriptor.
                val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                    when (fieldNumber) {
                        1 -> result = fieldValue as SDKResult
                        2 -> publicToken = fieldValue as String
                        3 -> errorJson = fieldValue as String
                        4 -> metadataJson = fieldValue as String
                        5 -> events = fieldValue as SinkPane.Rendering.Events
                        // Unlike the other strings, redirectUri stays null unless field 13 is
                        // read, so callers can tell an absent value from an empty one.
                        13 -> redirectUri = fieldValue as String
                    }
                }
                // The arguments are positional and three of them are Strings, so reordering them
                // would compile but would put the values into the wrong fields.
                return SinkPane.Rendering(
                    result, publicToken, errorJson, metadataJson, events, redirectUri, unknownFields
                )
            }

            /**
             * Built on first access, this equals a Rendering whose every field holds its default.
             */
            val defaultInstance: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Rendering by lazy {
                SinkPane.Rendering()
            }
            override val descriptor: pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Rendering> by lazy { RenderingDescriptor.sinkPane() }
        }
    }

    data class Actions(
        override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
    ) : pbandk.Message {
        override operator fun plus(other: pbandk.Message?): SinkPane.Actions = MessageMerger.mergeActions(this, other)
        override val descriptor: pbandk.MessageDescriptor<SinkPane.Actions> get() = Companion.descriptor
        override val protoSize by lazy { super.protoSize }

        companion object :
            pbandk.Message.Companion<com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Actions> {
            override fun decodeWith(u: pbandk.MessageDecoder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Actions {
                // The callback ignores every field, so Actions keeps only the unknown fields that
                // readMessage returns.
                val unknownFields = u.readMessage(this) { _, _ -> }
                return SinkPane.Actions(unknownFields)
            }

            val defaultInstance: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Actions by lazy {
                SinkPane.Actions()
            }
            override val descriptor: pbandk.MessageDescriptor<com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane.Actions> by lazy { ActionsDescriptor.sinkPane() }
        }
    }

    companion object : pbandk.Message.Companion<SinkPane> {
        override fun decodeWith(u: pbandk.MessageDecoder): SinkPane {
            // As with Actions, nothing is read into declared fields; only the unknown fields
            // survive decoding.
            val unknownFields = u.readMessage(this) { _, _ -> }
            return SinkPane(unknownFields)
        }

        val defaultInstance: SinkPane by lazy { SinkPane() }
        /**
         * SinkPaneDescriptor implements Function0, so it is passed directly as the lazy
         * initializer.
         */
        override val descriptor: pbandk.MessageDescriptor<SinkPane> by lazy(SinkPaneDescriptor)
    }
}
