package com.pelleza.internal

import pbandk.Message
import pbandk.decodeFromByteArray
import pbandk.encodeToByteArray

/**
 * Merges a message with another of the same type, as protobuf defines it: set scalars and oneofs of
 * [other] win, nested messages merge, repeated and map fields append. Decoding both encodings one
 * after the other gives exactly that. Another type, or null, leaves the message as it is.
 */
object MessageMerger {
    fun <T : Message> merge(message: T, other: Message?): T {
        if (other == null || other::class != message::class) return message
        @Suppress("UNCHECKED_CAST")
        val companion = message.descriptor.messageCompanion as Message.Companion<T>
        return companion.decodeFromByteArray(message.encodeToByteArray() + other.encodeToByteArray())
    }

    fun <T : Message> protoMergeImpl(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeActions(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeDefault(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeEvents(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeGridSelectionImageItem(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeHyperlinkContent(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeLinkWorkflowEnabledRequest(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeLinkWorkflowEnabledResponse(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeLinkWorkflowPollResponse(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeLocale(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeOAuthRedirectComplete(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergePollRequest(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeRendering(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeResponse(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeRisingTide(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeSdkMetadata(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeSinkPane(message: T, other: Message?): T = merge(message, other)
    fun <T : Message> mergeTransition(message: T, other: Message?): T = merge(message, other)
}

fun <T : Message> T.protoMergeImpl(other: Message?): T = MessageMerger.merge(this, other)
