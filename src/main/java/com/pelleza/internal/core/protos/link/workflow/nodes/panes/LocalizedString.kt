/*
 * Models a protobuf message that holds either a key or a translation string, never both, through a
 * one-of wrapper. The companion's decoder reads field 1 or 2 into that wrapper and keeps unmatched
 * fields as unknownFields. The key and translation getters unpack the wrapper for the descriptor
 * that LocalizedStringDescriptorFactory builds lazily.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/*
Represents a localized string.
*/
data class LocalizedString(
    val keyOrTranslation: KeyOrTranslation<*>? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    /**
     * Null unless the one-of holds a Key, so a Translation yields null here, and the reverse holds
     * for the getter below.
     */
    val key: String?
        get() = (keyOrTranslation as? KeyOrTranslation.Key)?.value

    val translation: String?
        get() = (keyOrTranslation as? KeyOrTranslation.Translation)?.value

    // Sub-types for containing one-of fields
    sealed class KeyOrTranslation<V : Any>(value: V) : Message.OneOf<V>(value) {
        class Key @JvmOverloads constructor(key: String = "") : KeyOrTranslation<String>(key)

        class Translation @JvmOverloads constructor(translation: String = "") : KeyOrTranslation<String>(translation)
    }

    override operator fun plus(other: Message?): LocalizedString =
        MessageMerger.merge(this, other)

    override val descriptor: MessageDescriptor<LocalizedString> get() = Companion.descriptor

    /**
     * Cached on first read instead of being recomputed on each call.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object Companion: Message.Companion<LocalizedString> {
        override fun decodeWith(u: MessageDecoder): LocalizedString {
            var keyOrTranslation: KeyOrTranslation<*>? = null
            // Each matching field replaces the whole one-of, so if both 1 and 2 appear, only the
            // one decoded last survives.
            val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                    1 -> keyOrTranslation = KeyOrTranslation.Key(fieldValue as String)
                    2 -> keyOrTranslation = KeyOrTranslation.Translation(fieldValue as String)
                }
            }
            return LocalizedString(
                keyOrTranslation = keyOrTranslation,
                unknownFields = unknownFields
            )
        }

        /**
         * Built on first use by the factory object, whose field descriptors point back here
         * through Companion::descriptor.
         */
        override val descriptor: MessageDescriptor<LocalizedString> by
            lazy(LocalizedStringDescriptorFactory)
        val defaultInstance: LocalizedString by
            lazy { LocalizedString() }
    }

}
