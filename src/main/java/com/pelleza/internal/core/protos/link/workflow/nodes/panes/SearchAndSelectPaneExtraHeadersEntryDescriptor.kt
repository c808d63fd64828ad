/*
 * Describes the entry message behind SearchAPI's extra_headers map, giving pbandk a string key at
 * tag 1 and a string value at tag 2.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

public object SearchAndSelectPaneExtraHeadersEntryDescriptor : () -> MessageDescriptor<SearchAndSelectPane.Rendering.SearchAPI.ExtraHeadersEntry> {
    /**
     * Map fields travel on the wire as repeated key/value entry messages, so this layout must
     * match the standard key=1, value=2 shape. Neither field is a oneof member, and the snake_case
     * and camelCase strings serve as the proto and JSON names.
     */
    override fun invoke(): MessageDescriptor<SearchAndSelectPane.Rendering.SearchAPI.ExtraHeadersEntry> = MessageDescriptor(
        SearchAndSelectPane.Rendering.SearchAPI.ExtraHeadersEntry::class,
        SearchAndSelectPane.Rendering.SearchAPI.ExtraHeadersEntry.Companion,
        listOf(
            FieldDescriptor(
                SearchAndSelectPane.Rendering.SearchAPI.ExtraHeadersEntry.Companion::descriptor,
                "key",
                1,
                FieldDescriptor.Type.Primitive.String(),
                SearchAndSelectPane.Rendering.SearchAPI.ExtraHeadersEntry::key,
                false,
                "key"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Rendering.SearchAPI.ExtraHeadersEntry.Companion::descriptor,
                "value",
                2,
                FieldDescriptor.Type.Primitive.String(),
                SearchAndSelectPane.Rendering.SearchAPI.ExtraHeadersEntry::value,
                false,
                "value"
            )
        )
    )
}
