/*
 * Describes the Events message of a Rendering to pbandk, mapping four SDKEvent fields to wire tags
 * and JSON names so the runtime can read and write them.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

public object SearchAndSelectPaneRenderingEventsDescriptor : () -> MessageDescriptor<SearchAndSelectPane.Rendering.Events> {
    /**
     * on_appear (tag 1) is repeated, so it holds a list of SDKEvent messages. on_search, on_submit
     * and on_tap_no_results (tags 2 to 4) each hold at most one. None is a oneof member, so any
     * mix of them can be set together. Proto names stay snake_case while JSON names are camelCase;
     * for example, on_tap_no_results becomes onTapNoResults.
     */
    override fun invoke(): MessageDescriptor<SearchAndSelectPane.Rendering.Events> = MessageDescriptor(
        SearchAndSelectPane.Rendering.Events::class,
        SearchAndSelectPane.Rendering.Events.Companion,
        listOf(
            FieldDescriptor(
                SearchAndSelectPane.Rendering.Events.Companion::descriptor,
                "on_appear",
                1,
                FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(SDKEvent.Companion)),
                SearchAndSelectPane.Rendering.Events::onAppear,
                false,
                "onAppear"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Rendering.Events.Companion::descriptor,
                "on_search",
                2,
                FieldDescriptor.Type.Message(SDKEvent.Companion),
                SearchAndSelectPane.Rendering.Events::onSearch,
                false,
                "onSearch"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Rendering.Events.Companion::descriptor,
                "on_submit",
                3,
                FieldDescriptor.Type.Message(SDKEvent.Companion),
                SearchAndSelectPane.Rendering.Events::onSubmit,
                false,
                "onSubmit"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Rendering.Events.Companion::descriptor,
                "on_tap_no_results",
                4,
                FieldDescriptor.Type.Message(SDKEvent.Companion),
                SearchAndSelectPane.Rendering.Events::onTapNoResults,
                false,
                "onTapNoResults"
            )
        )
    )
}
