package com.pelleza.internal.core.protos.link.workflow.primitives

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField


/**
 * The result of a sink pane; its fields stay unknown fields.
 */
public data class SDKResult(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): SDKResult = MessageMerger.merge(this, other)
    override val descriptor: MessageDescriptor<SDKResult> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<SDKResult> {
        val defaultInstance: SDKResult by lazy { SDKResult() }
        override val descriptor: MessageDescriptor<SDKResult> by lazy {
            MessageDescriptor(SDKResult::class, this, listOf(

            ))
        }

        override fun decodeWith(u: MessageDecoder): SDKResult {
            val unknownFields = u.readMessage(this) { _, _ -> }
            return SDKResult(unknownFields)
        }
    }
}
