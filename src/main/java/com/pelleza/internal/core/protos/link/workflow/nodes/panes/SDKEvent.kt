package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField


/**
 * An event the SDK reports to the app when a pane appears or a button of it is tapped.
 */
public data class SDKEvent(
    val name: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): SDKEvent = MessageMerger.merge(this, other)
    override val descriptor: MessageDescriptor<SDKEvent> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<SDKEvent> {
        val defaultInstance: SDKEvent by lazy { SDKEvent() }
        override val descriptor: MessageDescriptor<SDKEvent> by lazy {
            MessageDescriptor(SDKEvent::class, this, listOf(
                FieldDescriptor(this::descriptor, "name", 1, FieldDescriptor.Type.Primitive.String(), SDKEvent::name, jsonName = "name")
            ))
        }

        override fun decodeWith(u: MessageDecoder): SDKEvent {
            var name: String = ""
            val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                @Suppress("UNCHECKED_CAST")
                when (fieldNumber) {
                    1 -> name = fieldValue as String
                }
            }
            return SDKEvent(name, unknownFields)
        }
    }
}
