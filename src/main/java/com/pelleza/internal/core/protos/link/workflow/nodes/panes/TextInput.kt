/*
 * Defines a protobuf message for a text input pane, with decoding, merging and a field table built
 * on pbandk. Decoding goes through decodeWith, which gathers each field read by number into locals
 * and then builds one immutable instance. The lazily built descriptor ties each field number to
 * its wire type, JSON name and property, and the other serialization paths use it. Merging is
 * handed off to MessageMerger.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Each default is the proto3 zero value, so a field that is missing on the wire reads back the
 * same as one set to its default; unknownFields holds whatever readMessage did not map to a field.
 */
public data class TextInput(
  public val id: String = "",
  public val `type`: TextInputType = TextInputType.fromValue(0),
  public val label: LocalizedString? = null,
  public val placeholder: LocalizedString? = null,
  public val secure: Boolean = false,
  public val validation: TextInputValidation? = null,
  public val prefilledText: LocalizedString? = null,
  override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
  /**
   * Merging is left entirely to MessageMerger; the declared return type narrows the result to
   * TextInput.
   */
  override operator fun plus(other: Message?): TextInput =
      MessageMerger.merge(this, other)

  override val descriptor: MessageDescriptor<TextInput>
    get() = Companion.descriptor

  /**
   * Computed on first access and then cached, which holds only because every property is a val and
   * cannot change afterwards.
   */
  override val protoSize: Int by lazy { super.protoSize }

  public companion object : Message.Companion<TextInput> {
    /**
     * A single shared empty instance, created the first time it is read.
     */
    public val defaultInstance: TextInput by lazy { TextInput() }

    /**
     * readMessage calls the lambda once for each field it decodes; if a field number occurs twice,
     * the later assignment overwrites the earlier one.
     */
    override fun decodeWith(u: MessageDecoder): TextInput {
      var `id` = ""
      // Value 0 is the enum's default, so an absent field 2 decodes to the same value the
      // constructor uses.
      var `type` = TextInputType.fromValue(0)
      var label: LocalizedString? = null
      var placeholder: LocalizedString? = null
      var secure = false
      var validation: TextInputValidation? = null
      var prefilledText: LocalizedString? = null
      val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
        when (fieldNum) {
          // These casts assume the decoder already produced the type that the descriptor declares
          // for each number; a number with no branch is silently skipped here.
          1 -> `id` = fieldValue as String
          2 -> `type` = fieldValue as TextInputType
          3 -> label = fieldValue as LocalizedString
          4 -> placeholder = fieldValue as LocalizedString
          5 -> secure = fieldValue as Boolean
          6 -> validation = fieldValue as TextInputValidation
          7 -> prefilledText = fieldValue as LocalizedString
        }
      }
      return TextInput(
          `id`,
          `type`,
          label,
          placeholder,
          secure,
          validation,
          prefilledText,
          unknownFields
      )
    }

    /**
     * Built lazily because each FieldDescriptor refers back to this descriptor through a property
     * reference, which lets the list be created before the descriptor itself exists.
     */
    override val descriptor: MessageDescriptor<TextInput> by lazy {
      MessageDescriptor(
          messageClass = TextInput::class,
          messageCompanion = this,
          fields = listOf(
              FieldDescriptor(
                  messageDescriptor = this@Companion::descriptor,
                  name = "id",
                  number = 1,
                  type = FieldDescriptor.Type.Primitive.String(),
                  jsonName = "id",
                  value = TextInput::`id`
              ),
              FieldDescriptor(
                  messageDescriptor = this@Companion::descriptor,
                  name = "type",
                  number = 2,
                  type = FieldDescriptor.Type.Enum(enumCompanion = TextInputType),
                  jsonName = "type",
                  value = TextInput::`type`
              ),
              FieldDescriptor(
                  messageDescriptor = this@Companion::descriptor,
                  name = "label",
                  number = 3,
                  type = FieldDescriptor.Type.Message(messageCompanion = LocalizedString),
                  jsonName = "label",
                  value = TextInput::label
              ),
              FieldDescriptor(
                  messageDescriptor = this@Companion::descriptor,
                  name = "placeholder",
                  number = 4,
                  type = FieldDescriptor.Type.Message(messageCompanion = LocalizedString),
                  jsonName = "placeholder",
                  value = TextInput::placeholder
              ),
              FieldDescriptor(
                  messageDescriptor = this@Companion::descriptor,
                  name = "secure",
                  number = 5,
                  type = FieldDescriptor.Type.Primitive.Bool(),
                  jsonName = "secure",
                  value = TextInput::secure
              ),
              FieldDescriptor(
                  messageDescriptor = this@Companion::descriptor,
                  name = "validation",
                  number = 6,
                  type = FieldDescriptor.Type.Message(messageCompanion =
                      TextInputValidation),
                  jsonName = "validation",
                  value = TextInput::validation
              ),
              FieldDescriptor(
                  messageDescriptor = this@Companion::descriptor,
                  name = "prefilled_text",
                  number = 7,
                  type = FieldDescriptor.Type.Message(messageCompanion = LocalizedString),
                  jsonName = "prefilledText",
                  value = TextInput::prefilledText
              )
          )
      )
    }
  }
}
