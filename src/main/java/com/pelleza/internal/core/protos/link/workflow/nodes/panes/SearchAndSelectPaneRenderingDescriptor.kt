/*
 * Describes SearchAndSelectPane.Rendering to pbandk: a list of initial items, the search API
 * settings, localized texts for the title and the no-results state, a no-results button, and the
 * event hooks. Each FieldDescriptor ties a proto field name and wire tag to a Kotlin property and
 * a JSON name. Nested types point at their companions, so parsing and writing recurse into
 * ListItem, SearchAPI, LocalizedString, ButtonContent and Events.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

public object SearchAndSelectPaneRenderingDescriptor : () -> MessageDescriptor<SearchAndSelectPane.Rendering> {
    /**
     * Tags run from 1 to 5 and then jump to 12 for events. The wire form depends only on these
     * numbers, so changing one breaks reading data written with the old tag. initial_items is
     * repeated and holds any number of ListItem messages. The owning descriptor is passed as a
     * property reference, so it is not read while this list is built.
     */
    override fun invoke(): MessageDescriptor<SearchAndSelectPane.Rendering> = MessageDescriptor(
        SearchAndSelectPane.Rendering::class,
        SearchAndSelectPane.Rendering.Companion,
        listOf(
            FieldDescriptor(
                SearchAndSelectPane.Rendering.Companion::descriptor,
                "initial_items",
                1,
                FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(ListItem.Companion)),
                SearchAndSelectPane.Rendering::initialItems,
                false,
                "initialItems"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Rendering.Companion::descriptor,
                "search_api",
                2,
                FieldDescriptor.Type.Message(SearchAndSelectPane.Rendering.SearchAPI.Companion),
                SearchAndSelectPane.Rendering::searchApi,
                false,
                "searchApi"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Rendering.Companion::descriptor,
                "title",
                3,
                FieldDescriptor.Type.Message(LocalizedString.Companion),
                SearchAndSelectPane.Rendering::title,
                false,
                "title"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Rendering.Companion::descriptor,
                "search_no_results",
                4,
                FieldDescriptor.Type.Message(LocalizedString.Companion),
                SearchAndSelectPane.Rendering::searchNoResults,
                false,
                "searchNoResults"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Rendering.Companion::descriptor,
                "search_no_results_button",
                5,
                FieldDescriptor.Type.Message(ButtonContent.Companion),
                SearchAndSelectPane.Rendering::searchNoResultsButton,
                false,
                "searchNoResultsButton"
            ),
            FieldDescriptor(
                SearchAndSelectPane.Rendering.Companion::descriptor,
                "events",
                12,
                FieldDescriptor.Type.Message(SearchAndSelectPane.Rendering.Events.Companion),
                SearchAndSelectPane.Rendering::events,
                false,
                "events"
            )
        )
    )
}
