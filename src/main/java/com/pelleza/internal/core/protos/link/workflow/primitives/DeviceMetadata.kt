/*
 * Holds seven string fields describing a device, as a pbandk protobuf message. The companion's
 * descriptor gives each field its proto number, snake_case name and JSON name. decodeWith reads
 * wire fields by number into local variables and then builds one immutable instance from them.
 * Merging is delegated to MessageMerger, and the encoded size is computed once on first access.
 */
package com.pelleza.internal.core.protos.link.workflow.primitives

import com.pelleza.internal.MessageMerger

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Each string defaults to empty, the same starting value decodeWith uses. An empty payload
 * therefore decodes to field values equal to defaultInstance.
 */
data class DeviceMetadata(
    val manufacturer: String = "",
    val model: String = "",
    val os: String = "",
    val osVersion: String = "",
    val locale: String = "",
    val countryCode: String = "",
    val languageCode: String = "",
     override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
     /**
      * Merging is handed to MessageMerger.protoMergeImpl, with this message as the first argument
      * and other as the second.
      */
     override operator fun plus(other: Message?) = MessageMerger.protoMergeImpl(this, other)
     /**
      * Lazy delegation caches the size per instance, so only the first read calls the inherited
      * computation.
      */
     override val protoSize by lazy { super.protoSize }
     override val descriptor get() = Companion.descriptor

     companion object : Message.Companion<DeviceMetadata> {
         val defaultInstance by lazy { DeviceMetadata() }
         /**
          * Built lazily. Each FieldDescriptor refers back through the property reference
          * this@Companion::descriptor rather than its value, so the fields can be created while
          * this descriptor is still initializing. The numbers here must match the when branches in
          * decodeWith.
          */
         override val descriptor: MessageDescriptor<DeviceMetadata> by lazy { MessageDescriptor(
            messageClass = DeviceMetadata::class,
            messageCompanion = this,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "manufacturer",
                    number = 1,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "manufacturer",
                    value = DeviceMetadata::manufacturer
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "model",
                    number = 2,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "model",
                    value = DeviceMetadata::model
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "os",
                    number = 3,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "os",
                    value = DeviceMetadata::os
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "os_version",
                    number = 4,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "osVersion",
                    value = DeviceMetadata::osVersion
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "locale",
                    number = 5,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "locale",
                    value = DeviceMetadata::locale
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "country_code",
                    number = 6,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "countryCode",
                    value = DeviceMetadata::countryCode
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "language_code",
                    number = 7,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "languageCode",
                    value = DeviceMetadata::languageCode
                )
            )
        ) }
         /**
          * Each branch simply reassigns its variable, so if a field number arrives twice, the
          * later value is the one kept.
          */
         override fun decodeWith(u: MessageDecoder): DeviceMetadata {
            var manufacturer = ""
            var model = ""
            var os = ""
            var osVersion = ""
            var locale = ""
            var countryCode = ""
            var languageCode = ""
            val unknownFields = u.readMessage(Companion) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                    // The cast holds only because the descriptor declares field 1 as a String
                    // type. Changing a field's type there requires changing the matching cast.
                    1 -> manufacturer = fieldValue as String
                    2 -> model = fieldValue as String
                    3 -> os = fieldValue as String
                    4 -> osVersion = fieldValue as String
                    5 -> locale = fieldValue as String
                    6 -> countryCode = fieldValue as String
                    7 -> languageCode = fieldValue as String
                }
            }
            // Arguments are positional, so their order must follow the constructor's parameter
            // order; swapping two strings would compile without error.
            return DeviceMetadata(manufacturer, model, os, osVersion, locale, countryCode, languageCode, unknownFields)
         }
     }
}
