package com.pelleza.internal.core.protos.analytical

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import com.pelleza.internal.core.protos.analyticalcore.Meta


/**
 * One analytics event of a Link session.
 */
public data class LinkAnalyticsEvents(
    val meta: Meta? = null,
    val linkOpenId: String = "",
    val linkSessionId: String = "",
    val linkPersistentId: String = "",
    val createdAt: String = "",
    val paneName: String = "",
    val eventName: String = "",
    val eventDetails: String = "",
    val errorCode: String = "",
    val errorString: String = "",
    val linkWorkflowSessionId: String = "",
    val isMatchedItemSelected: Boolean = false,
    val institutionId: String = "",
    val institutionType: String = "",
    val institutionName: String = "",
    val institutionSearchQueryLog: String = "",
    val institutionSearchQuery: String = "",
    val clientId: String = "",
    val plaidClientName: String = "",
    val pubKey: String = "",
    val token: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): LinkAnalyticsEvents = MessageMerger.merge(this, other)
    override val descriptor: MessageDescriptor<LinkAnalyticsEvents> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<LinkAnalyticsEvents> {
        val defaultInstance: LinkAnalyticsEvents by lazy { LinkAnalyticsEvents() }
        override val descriptor: MessageDescriptor<LinkAnalyticsEvents> by lazy { LinkAnalyticsEventsDescriptor() }

        override fun decodeWith(u: MessageDecoder): LinkAnalyticsEvents {
            var meta: Meta? = null
            var linkOpenId: String = ""
            var linkSessionId: String = ""
            var linkPersistentId: String = ""
            var createdAt: String = ""
            var paneName: String = ""
            var eventName: String = ""
            var eventDetails: String = ""
            var errorCode: String = ""
            var errorString: String = ""
            var linkWorkflowSessionId: String = ""
            var isMatchedItemSelected: Boolean = false
            var institutionId: String = ""
            var institutionType: String = ""
            var institutionName: String = ""
            var institutionSearchQueryLog: String = ""
            var institutionSearchQuery: String = ""
            var clientId: String = ""
            var plaidClientName: String = ""
            var pubKey: String = ""
            var token: String = ""
            val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                @Suppress("UNCHECKED_CAST")
                when (fieldNumber) {
                    1 -> meta = fieldValue as Meta
                    2 -> linkOpenId = fieldValue as String
                    3 -> linkSessionId = fieldValue as String
                    4 -> linkPersistentId = fieldValue as String
                    5 -> createdAt = fieldValue as String
                    6 -> paneName = fieldValue as String
                    7 -> eventName = fieldValue as String
                    8 -> eventDetails = fieldValue as String
                    9 -> errorCode = fieldValue as String
                    10 -> errorString = fieldValue as String
                    11 -> linkWorkflowSessionId = fieldValue as String
                    12 -> isMatchedItemSelected = fieldValue as Boolean
                    13 -> institutionId = fieldValue as String
                    14 -> institutionType = fieldValue as String
                    15 -> institutionName = fieldValue as String
                    16 -> institutionSearchQueryLog = fieldValue as String
                    17 -> institutionSearchQuery = fieldValue as String
                    18 -> clientId = fieldValue as String
                    19 -> plaidClientName = fieldValue as String
                    22 -> pubKey = fieldValue as String
                    23 -> token = fieldValue as String
                }
            }
            return LinkAnalyticsEvents(meta, linkOpenId, linkSessionId, linkPersistentId, createdAt, paneName, eventName, eventDetails, errorCode, errorString, linkWorkflowSessionId, isMatchedItemSelected, institutionId, institutionType, institutionName, institutionSearchQueryLog, institutionSearchQuery, clientId, plaidClientName, pubKey, token, unknownFields)
        }
    }
}
