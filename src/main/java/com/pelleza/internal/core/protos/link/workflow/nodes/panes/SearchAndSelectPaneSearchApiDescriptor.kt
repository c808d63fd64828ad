/*
 * Describes SearchAPI to pbandk: a URL path, a POST body with a replacement token string, extra
 * request headers, the JSON key for the results, and a mapping of result item key paths. Four
 * fields are plain strings. The other two are string-to-string maps whose wire entries have the
 * same key/value shape as the ExtraHeadersEntry and ResponseResultItemKeyPathMappingEntry
 * descriptors.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

public object SearchAndSelectPaneSearchApiDescriptor : () -> MessageDescriptor<SearchAndSelectPane.Rendering.SearchAPI> {
    /**
     * Tags 1 to 6 are contiguous and no field is a oneof member, so all six can be set at once.
     * The maps are declared as Type.Map over two Primitive.String types, so extraHeaders and
     * responseResultItemKeyPathMapping are read as Kotlin maps. The wire still carries one
     * key=1/value=2 entry per pair; for example, two headers become two entries under tag 4.
     */
    override fun invoke(): MessageDescriptor<SearchAndSelectPane.Rendering.SearchAPI> = MessageDescriptor(
        SearchAndSelectPane.Rendering.SearchAPI::class,
        SearchAndSelectPane.Rendering.SearchAPI.Companion,
        listOf(
            FieldDescriptor(
                SearchAndSelectPane.Rendering.SearchAPI.Companion::descriptor,
                "url_path",
                1,
                FieldDescriptor.Type.Primitive.String(),
                SearchAndSelectPane.Rendering.SearchAPI::urlPath,
                false,
                "urlPath"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Rendering.SearchAPI.Companion::descriptor,
                "post_body",
                2,
                FieldDescriptor.Type.Primitive.String(),
                SearchAndSelectPane.Rendering.SearchAPI::postBody,
                false,
                "postBody"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Rendering.SearchAPI.Companion::descriptor,
                "post_body_query_replacement_token",
                3,
                FieldDescriptor.Type.Primitive.String(),
                SearchAndSelectPane.Rendering.SearchAPI::postBodyQueryReplacementToken,
                false,
                "postBodyQueryReplacementToken"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Rendering.SearchAPI.Companion::descriptor,
                "extra_headers",
                4,
                FieldDescriptor.Type.Map(FieldDescriptor.Type.Primitive.String(),
        FieldDescriptor.Type.Primitive.String()),
                SearchAndSelectPane.Rendering.SearchAPI::extraHeaders,
                false,
                "extraHeaders"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Rendering.SearchAPI.Companion::descriptor,
                "response_results_json_key",
                5,
                FieldDescriptor.Type.Primitive.String(),
                SearchAndSelectPane.Rendering.SearchAPI::responseResultsJsonKey,
                false,
                "responseResultsJsonKey"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Rendering.SearchAPI.Companion::descriptor,
                "response_result_item_key_path_mapping",
                6,
                FieldDescriptor.Type.Map(FieldDescriptor.Type.Primitive.String(),
        FieldDescriptor.Type.Primitive.String()),
                SearchAndSelectPane.Rendering.SearchAPI::responseResultItemKeyPathMapping,
                false,
                "responseResultItemKeyPathMapping"
            )
        )
    )
}
