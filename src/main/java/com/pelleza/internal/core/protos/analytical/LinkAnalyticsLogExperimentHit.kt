package com.pelleza.internal.core.protos.analytical

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField


/**
 * Analytics record of an experiment hit; its fields stay unknown fields.
 */
public data class LinkAnalyticsLogExperimentHit(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): LinkAnalyticsLogExperimentHit = MessageMerger.merge(this, other)
    override val descriptor: MessageDescriptor<LinkAnalyticsLogExperimentHit> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<LinkAnalyticsLogExperimentHit> {
        val defaultInstance: LinkAnalyticsLogExperimentHit by lazy { LinkAnalyticsLogExperimentHit() }
        override val descriptor: MessageDescriptor<LinkAnalyticsLogExperimentHit> by lazy {
            MessageDescriptor(LinkAnalyticsLogExperimentHit::class, this, listOf(

            ))
        }

        override fun decodeWith(u: MessageDecoder): LinkAnalyticsLogExperimentHit {
            val unknownFields = u.readMessage(this) { _, _ -> }
            return LinkAnalyticsLogExperimentHit(unknownFields)
        }
    }
}
