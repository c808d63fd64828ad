// Stand-in for the swipe-reveal-layout library (not served by any registry): only the members
// this app calls. Written for this app; not that library's code.
package com.xe.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps each row's open state by an id of its item while a list recycles its views, and can keep
 * at most one row open.
 */
public class SwipeStateHelper {
    private final Map<String, SwipeRevealLayout> layoutsById = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, String id) {
        layoutsById.values().remove(layout);
        layoutsById.put(id, layout);
        layout.setOnStateChangeListener(null);
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setOnStateChangeListener((changed, opened) -> {
            if (!opened) {
                openIds.remove(id);
                return;
            }
            if (openOnlyOne) {
                for (SwipeRevealLayout other : layoutsById.values()) {
                    if (other != changed && other.isOpened()) {
                        other.close(true);
                    }
                }
            }
            openIds.add(id);
        });
    }
}
