/*
 * Describes LinkWorkflowEventRequest.LegacyAnalytics for pbandk as one oneof of three analytics
 * messages from the analytical package: log_experiment_hit at tag 1, link_events at tag 2 and
 * link_open_details at tag 3. Each field is typed by the companion of its class. The companion of
 * LegacyAnalytics builds this descriptor lazily, once, and its decodeWith maps the same three tags
 * to the three Data variants.
 */
package com.pelleza.internal.core.protos.link.api

import com.pelleza.internal.core.protos.analytical.LinkAnalyticsEvents
import com.pelleza.internal.core.protos.analytical.LinkAnalyticsLogExperimentHit
import com.pelleza.internal.core.protos.analytical.LinkAnalyticsOpenDetails

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

internal object LegacyAnalyticsDescriptor : () -> MessageDescriptor<LinkWorkflowEventRequest.LegacyAnalytics> {
    /**
     * All three fields carry oneofMember = true and the message has no other field. A
     * LegacyAnalytics therefore holds exactly one of these values, or none when data is null. For
     * example, a decoded message that carries only tag 2 yields linkEvents set and the other two
     * getters null.
     */
    override fun invoke(): MessageDescriptor<LinkWorkflowEventRequest.LegacyAnalytics> =
        MessageDescriptor(
            messageClass = LinkWorkflowEventRequest.LegacyAnalytics::class,
            messageCompanion = LinkWorkflowEventRequest.LegacyAnalytics,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEventRequest.LegacyAnalytics.Companion::descriptor,
                    type = FieldDescriptor.Type.Message(LinkAnalyticsLogExperimentHit),
                    jsonName = "logExperimentHit",
                    number = 1,
                    name = "log_experiment_hit",
                    value = LinkWorkflowEventRequest.LegacyAnalytics::logExperimentHit,
                    oneofMember = true
                ),
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEventRequest.LegacyAnalytics.Companion::descriptor,
                    type = FieldDescriptor.Type.Message(LinkAnalyticsEvents),
                    jsonName = "linkEvents",
                    number = 2,
                    name = "link_events",
                    value = LinkWorkflowEventRequest.LegacyAnalytics::linkEvents,
                    oneofMember = true
                ),
                FieldDescriptor(
                    messageDescriptor = LinkWorkflowEventRequest.LegacyAnalytics.Companion::descriptor,
                    type = FieldDescriptor.Type.Message(LinkAnalyticsOpenDetails),
                    jsonName = "linkOpenDetails",
                    number = 3,
                    name = "link_open_details",
                    value = LinkWorkflowEventRequest.LegacyAnalytics::linkOpenDetails,
                    oneofMember = true
                )
            )
        )
}
