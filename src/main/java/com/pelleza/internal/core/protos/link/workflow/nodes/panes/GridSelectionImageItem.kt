/*
 * Defines an immutable protobuf message on the pbandk runtime that pairs a string id (field 1)
 * with an optional RenderedAsset image (field 2). The companion's decodeWith gives the decoder a
 * callback keyed by field number and builds the instance once reading ends. The lazy descriptor
 * declares the same numbers, types and property getters for the generic pbandk code to use.
 * Merging through plus is delegated to MessageMerger.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class GridSelectionImageItem(
    val id: String = "",
    val image: RenderedAsset? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): GridSelectionImageItem = MessageMerger.mergeGridSelectionImageItem(this, other)
    override val descriptor: MessageDescriptor<GridSelectionImageItem> get() = Companion.descriptor
    /**
     * Computed on first read and cached per instance, which stays correct because every property
     * is a val; copy() builds a new instance with its own cached value.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : Message.Companion<GridSelectionImageItem> {
        val defaultInstance: GridSelectionImageItem by lazy { GridSelectionImageItem() }

        override fun decodeWith(u: MessageDecoder): GridSelectionImageItem {
            // These start from the same defaults as the constructor, so a field absent from the
            // input ends as an empty id or a null image.
            var id_assign = ""
            var image_assign: RenderedAsset? = null

            // Collects the known fields; everything else comes back as unknown fields
            val unknownFields = u.readMessage(GridSelectionImageItem.Companion) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                    // If field 1 arrives more than once, each callback overwrites the previous
                    // value, so the last one read wins.
                    1 -> id_assign = fieldValue as String
                    2 -> image_assign = fieldValue as RenderedAsset
                }
            }

            return GridSelectionImageItem(id_assign, image_assign, unknownFields)
        }

        override val descriptor: MessageDescriptor<GridSelectionImageItem> by lazy {
            MessageDescriptor(
                GridSelectionImageItem::class,
                GridSelectionImageItem.Companion,
                listOf(
                    FieldDescriptor(
                        GridSelectionImageItem.Companion::descriptor,
                        "id",
                        1,
                        FieldDescriptor.Type.Primitive.String(),
                        GridSelectionImageItem::id,
                        jsonName = "id"
                    ),
                    FieldDescriptor(
                        GridSelectionImageItem.Companion::descriptor,
                        "image",
                        2,
                        FieldDescriptor.Type.Message(RenderedAsset.Companion),
                        GridSelectionImageItem::image,
                        jsonName = "image"
                    )
                )
            )
        }
    }
}
