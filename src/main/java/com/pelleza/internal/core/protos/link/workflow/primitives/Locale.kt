/*
 * Describes a locale as a protobuf message with one display-language string (field 1), a repeated
 * list of country-code strings (field 2), and any fields the decoder did not recognize. The
 * companion's lazily built descriptor tells pbandk how each field number maps to a property.
 * decodeWith rebuilds an instance from a MessageDecoder, and merging with another message is
 * handed to MessageMerger.
 */
package com.pelleza.internal.core.protos.link.workflow.primitives

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import kotlin.collections.emptyList
import kotlin.collections.emptyMap

data class Locale(
    val displayLanguage: String = "",
    val countryCodes: List<String> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): Locale = MessageMerger.mergeLocale(this, other)
    override val descriptor: MessageDescriptor<Locale> get() = Companion.descriptor
    /**
     * Computed on first access and then reused, which holds because the data class is immutable,
     * so the size cannot go stale.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<Locale> {
        val defaultInstance by lazy { Locale() }
        override val descriptor: MessageDescriptor<Locale> by lazy {
            MessageDescriptor(
                Locale::class,
                Locale.Companion,
                listOf(
                    FieldDescriptor(
                        Locale.Companion::descriptor,
                        "display_language",
                        1,
                        FieldDescriptor.Type.Primitive.String(),
                        Locale::displayLanguage,
                        false,
                        "displayLanguage"
                    ),
                    FieldDescriptor(
                        Locale.Companion::descriptor,
                        "country_codes",
                        2,
                        FieldDescriptor.Type.Repeated<String>(FieldDescriptor.Type.Primitive.String()),
                        Locale::countryCodes,
                        false,
                        "countryCodes"
                    )
                )
            )
        }

        override fun decodeWith(u: MessageDecoder): Locale {
            var displayLanguage = ""
            var countryCodes: ListWithSize.Builder<String>? = null
            // readMessage calls this lambda once per decoded field value. Numbers not matched
            // below fall through, and the map it returns becomes unknownFields. If field 1 appears
            // twice, the later assignment overwrites the earlier one, so the last value read wins.
            val unknownFields = u.readMessage(this) { number, value ->
                when (number) {
                    1 -> displayLanguage = value as String
                    // Repeated values may arrive in several chunks; collect them all
                    2 -> countryCodes = (countryCodes ?: ListWithSize.Builder()).apply {
                        @Suppress("UNCHECKED_CAST")
                        this += value as Sequence<String>
                    }
                }
            }
            // fixed turns the collected builder into the final list; countryCodes is still null
            // here when field 2 never appeared in the input.
            return Locale(displayLanguage, ListWithSize.Builder.fixed(countryCodes), unknownFields)
        }
    }
}
