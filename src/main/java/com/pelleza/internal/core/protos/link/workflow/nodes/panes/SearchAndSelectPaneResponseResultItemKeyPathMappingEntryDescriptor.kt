/*
 * Describes the entry message for SearchAPI's response_result_item_key_path_mapping map, with a
 * string key at tag 1 and a string value at tag 2.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

public object SearchAndSelectPaneResponseResultItemKeyPathMappingEntryDescriptor : () -> MessageDescriptor<SearchAndSelectPane.Rendering.SearchAPI.ResponseResultItemKeyPathMappingEntry> {
    /**
     * The layout has to match the entry shape protobuf uses for map<string, string> fields,
     * because each pair in the map is written as one such entry. When parsed input repeats a key,
     * protobuf keeps the last entry for it. Neither field is a oneof member.
     */
    override fun invoke(): MessageDescriptor<SearchAndSelectPane.Rendering.SearchAPI.ResponseResultItemKeyPathMappingEntry> = MessageDescriptor(
        SearchAndSelectPane.Rendering.SearchAPI.ResponseResultItemKeyPathMappingEntry::class,
        SearchAndSelectPane.Rendering.SearchAPI.ResponseResultItemKeyPathMappingEntry.Companion,
        listOf(
            FieldDescriptor(
                SearchAndSelectPane.Rendering.SearchAPI.ResponseResultItemKeyPathMappingEntry.Companion::descriptor,
                "key",
                1,
                FieldDescriptor.Type.Primitive.String(),
                SearchAndSelectPane.Rendering.SearchAPI.ResponseResultItemKeyPathMappingEntry::key,
                false,
                "key"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Rendering.SearchAPI.ResponseResultItemKeyPathMappingEntry.Companion::descriptor,
                "value",
                2,
                FieldDescriptor.Type.Primitive.String(),
                SearchAndSelectPane.Rendering.SearchAPI.ResponseResultItemKeyPathMappingEntry::value,
                false,
                "value"
            )
        )
    )
}
