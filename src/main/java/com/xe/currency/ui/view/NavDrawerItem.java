package com.xe.currency.ui.view;

/**
 * One row of the navigation drawer: its title and icon resources.
 */
public class NavDrawerItem {
    private final int title;
    private final int icon;

    public NavDrawerItem(int title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
