/*
 * Models a protobuf message for a rendered asset using pbandk. It holds an id, an optional expiry
 * timestamp, optional width and height, a template flag, and one content value that is a URL, raw
 * bytes or an SDKAsset enum value. Each companion decodes by collecting field values from a
 * MessageDecoder callback into locals, then builds the immutable instance. Its lazy descriptor
 * lists the fields that pbandk works from. The url, bytes and asset accessors let that descriptor
 * read the one-of content back out, one member at a time.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.protoMergeImpl

/**
 * Every property defaults to its proto default, so RenderedAsset() is equal to defaultInstance.
 * unknownFields holds whatever the decoder's readMessage returned beyond the matched numbers.
 */
data class RenderedAsset(
    val id: String = "",
    val expiry: pbandk.wkt.Timestamp? = null,
    val dimensions: Dimensions? = null,
    val isTemplate: Boolean = false,
    val content: Content<*>? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    // Oneof: exactly one of url, bytes or asset
    abstract class Content<V> private constructor(value: V) : pbandk.Message.OneOf<V>(value) {
        /**
         * The private constructor limits subclasses to Url, Bytes and Asset. A RenderedAsset holds
         * at most one of them, or null when no content is set.
         */
        class Url(url: String = "") : Content<String>(url)

        class Bytes(bytes: pbandk.ByteArr = pbandk.ByteArr.empty) : Content<pbandk.ByteArr>(bytes)

        /**
         * The default payload is whatever SDKAsset.fromValue(0) returns for enum number 0.
         */
        class Asset(asset: SDKAsset = SDKAsset.fromValue(0)) : Content<SDKAsset>(asset)
    }

    /**
     * Width and height are declared UInt32 in the descriptor but held as Kotlin Int; both default
     * to 0.
     */
    data class Dimensions(
        val width: Int = 0,
        val height: Int = 0,
        override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
    ) : pbandk.Message {
        /**
         * Merging is handed to protoMergeImpl with the other message, which may be null.
         */
        override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)

        override val descriptor get() = Companion.descriptor
        /**
         * This is computed once, on first access. That is sound because every property is a val,
         * so the size cannot change after construction.
         */
        override val protoSize: Int by lazy { super.protoSize }

        companion object : pbandk.Message.Companion<Dimensions> {
            /**
             * Built on first use and then shared by every caller.
             */
            val defaultInstance by lazy { Dimensions() }

            override fun decodeWith(u: pbandk.MessageDecoder): Dimensions {
                var width = 0
                var height = 0

                // readMessage calls the lambda for each field it reads. Numbers other than 1 and 2
                // fall through the when untouched. If a number appears twice, the later value
                // overwrites the earlier one.
                val unknownFields = u.readMessage(Dimensions) { fieldNumber, fieldValue ->
                    when (fieldNumber) {
                        1 -> width = fieldValue as Int
                        2 -> height = fieldValue as Int
                    }
                }

                return Dimensions(width, height, unknownFields)
            }

            /**
             * messageDescriptor is passed as a property reference, not a value, because this lazy
             * descriptor is still being built while its field list is created.
             */
            override val descriptor: pbandk.MessageDescriptor<Dimensions> by lazy {
                pbandk.MessageDescriptor(
                    RenderedAsset.Dimensions::class,
                    this,
                    listOf(
                        // width
                        pbandk.FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "width",
                            number = 1,
                            type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                            value = RenderedAsset.Dimensions::width,
                            jsonName = "width"
                        ),
                        // height
                        pbandk.FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "height",
                            number = 2,
                            type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                            value = RenderedAsset.Dimensions::height,
                            jsonName = "height"
                        )
                    )
                )
            }
        }
    }

    /**
     * Same delegation as in Dimensions: protoMergeImpl receives the other message, possibly null.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor
    /**
     * Cached for the same reason as in Dimensions: all fields are immutable.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * Each of these accessors returns the payload only when content is that variant, and null
     * otherwise. For example, with content = Content.Url("a"), url gives "a" while bytes and asset
     * give null.
     */
    val asset: SDKAsset? get() = (content as? Content.Asset)?.value

    val bytes: pbandk.ByteArr? get() = (content as? Content.Bytes)?.value

    val url: String? get() = (content as? Content.Url)?.value

    companion object : pbandk.Message.Companion<RenderedAsset> {
        val defaultInstance by lazy { RenderedAsset() }

        override fun decodeWith(u: pbandk.MessageDecoder): RenderedAsset {
            // The locals start at proto defaults, so fields missing from the input keep them.
            // expiry, dimensions and content stay null when absent.
            var id = ""
            var expiry: pbandk.wkt.Timestamp? = null
            var dimensions: Dimensions? = null
            var isTemplate = false
            var content: Content<*>? = null

            // Fields 5, 6 and 8 all assign content, so when several appear the last one read wins.
            // For example, url followed by bytes leaves a Bytes content, and url then returns
            // null.
            val unknownFields = u.readMessage(RenderedAsset) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                    1 -> id = fieldValue as String
                    2 -> expiry = fieldValue as pbandk.wkt.Timestamp
                    3 -> dimensions = fieldValue as Dimensions
                    4 -> isTemplate = fieldValue as Boolean
                    5 -> content = Content.Url(fieldValue as String)
                    6 -> content = Content.Bytes(fieldValue as pbandk.ByteArr)
                    8 -> content = Content.Asset(fieldValue as SDKAsset)
                }
            }

            return RenderedAsset(id, expiry, dimensions, isTemplate, content, unknownFields)
        }

        override val descriptor: pbandk.MessageDescriptor<RenderedAsset> by lazy {
            // The url, bytes and asset entries are marked oneofMember with hasPresence, so a null
            // from their accessor counts as not set. name keeps the proto spelling, while jsonName
            // holds the camel-case key, as with is_template and isTemplate.
            pbandk.MessageDescriptor(
                RenderedAsset::class,
                this,
                listOf(
                    // id
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        value = RenderedAsset::id,
                        jsonName = "id"
                    ),
                    // expiry
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "expiry",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Message(pbandk.wkt.Timestamp),
                        value = RenderedAsset::expiry,
                        jsonName = "expiry"
                    ),
                    // dimensions
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "dimensions",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Message(RenderedAsset.Dimensions),
                        value = RenderedAsset::dimensions,
                        jsonName = "dimensions"
                    ),
                    // is_template
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_template",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.Bool(),
                        value = RenderedAsset::isTemplate,
                        jsonName = "isTemplate"
                    ),
                    // url
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "url",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = true),
                        value = RenderedAsset::url,
                        oneofMember = true,
                        jsonName = "url"
                    ),
                    // bytes
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "bytes",
                        number = 6,
                        type = pbandk.FieldDescriptor.Type.Primitive.Bytes(hasPresence = true),
                        value = RenderedAsset::bytes,
                        oneofMember = true,
                        jsonName = "bytes"
                    ),
                    // asset
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "asset",
                        number = 8,
                        type = pbandk.FieldDescriptor.Type.Enum(SDKAsset.Companion, hasPresence = true),
                        value = RenderedAsset::asset,
                        oneofMember = true,
                        jsonName = "asset"
                    )
                )
            )
        }
    }
}
