/*
 * Describes the protobuf message LinkAnalyticsEvents to pbandk, which uses the descriptor to
 * encode, decode and map the message to and from JSON. The invoke function builds one
 * MessageDescriptor that ties the message class and companion to an ordered list of field
 * descriptors. Each field descriptor pairs a proto field name, wire number, value type, getter
 * property and JSON name. There are twenty-one fields: field 1 is a nested Meta message, field 12
 * is a boolean, and the other nineteen are strings. No field uses numbers 20 or 21.
 */
package com.pelleza.internal.core.protos.analytical

import com.pelleza.internal.core.protos.analyticalcore.Meta
import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * Implements the function type () -> MessageDescriptor, so callers get the descriptor by calling
 * the object itself, as in LinkAnalyticsEventsDescriptor(). The object holds no state and keeps no
 * cache. Each call builds the descriptor again from the same fixed field list, so every descriptor
 * it returns has the same content. Whatever calls it, such as the message companion, decides
 * whether the result is built once and stored or built again on each use.
 */
object LinkAnalyticsEventsDescriptor : () -> MessageDescriptor<LinkAnalyticsEvents> {
    /**
     * Each field's number is its protobuf wire tag, and the name is the proto field name. Changing
     * a number or a type breaks reading of data written with the old one, while a Kotlin property
     * can be renamed freely. The key byte is (number << 3) | wire type. String link_open_id,
     * number 2, length-delimited, gives (2 << 3) | 2 = 18, one byte. Bool
     * is_matched_item_selected, number 12, varint, gives (12 << 3) | 0 = 96. String pub_key,
     * number 22, gives 178, which is above 127 and so needs two varint bytes. jsonName gives the
     * lowerCamelCase key used in JSON form. messageDescriptor is passed as a property reference
     * and is not read, so building this list never reads the companion's descriptor.
     */
    override fun invoke(): MessageDescriptor<LinkAnalyticsEvents> = MessageDescriptor<LinkAnalyticsEvents>(
        messageCompanion = LinkAnalyticsEvents.Companion,
        messageClass = LinkAnalyticsEvents::class,
        fields = listOf<FieldDescriptor<LinkAnalyticsEvents, *>>(
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "meta",
                number = 1,
                type = FieldDescriptor.Type.Message(Meta.Companion),
                value = LinkAnalyticsEvents::meta,
                jsonName = "meta"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "link_open_id",
                number = 2,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::linkOpenId,
                jsonName = "linkOpenId"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "link_session_id",
                number = 3,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::linkSessionId,
                jsonName = "linkSessionId"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "link_persistent_id",
                number = 4,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::linkPersistentId,
                jsonName = "linkPersistentId"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "created_at",
                number = 5,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::createdAt,
                jsonName = "createdAt"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "pane_name",
                number = 6,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::paneName,
                jsonName = "paneName"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "event_name",
                number = 7,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::eventName,
                jsonName = "eventName"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "event_details",
                number = 8,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::eventDetails,
                jsonName = "eventDetails"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "error_code",
                number = 9,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::errorCode,
                jsonName = "errorCode"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "error_string",
                number = 10,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::errorString,
                jsonName = "errorString"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "link_workflow_session_id",
                number = 11,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::linkWorkflowSessionId,
                jsonName = "linkWorkflowSessionId"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "is_matched_item_selected",
                number = 12,
                type = FieldDescriptor.Type.Primitive.Bool(),
                value = LinkAnalyticsEvents::isMatchedItemSelected,
                jsonName = "isMatchedItemSelected"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "institution_id",
                number = 13,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::institutionId,
                jsonName = "institutionId"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "institution_type",
                number = 14,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::institutionType,
                jsonName = "institutionType"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "institution_name",
                number = 15,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::institutionName,
                jsonName = "institutionName"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "institution_search_query_log",
                number = 16,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::institutionSearchQueryLog,
                jsonName = "institutionSearchQueryLog"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "institution_search_query",
                number = 17,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::institutionSearchQuery,
                jsonName = "institutionSearchQuery"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "client_id",
                number = 18,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::clientId,
                jsonName = "clientId"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "plaid_client_name",
                number = 19,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::plaidClientName,
                jsonName = "plaidClientName"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "pub_key",
                number = 22,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::pubKey,
                jsonName = "pubKey"
            ),
            FieldDescriptor(
                messageDescriptor = LinkAnalyticsEvents.Companion::descriptor,
                name = "token",
                number = 23,
                type = FieldDescriptor.Type.Primitive.String(),
                value = LinkAnalyticsEvents::token,
                jsonName = "token"
            )
        )
    )
}
