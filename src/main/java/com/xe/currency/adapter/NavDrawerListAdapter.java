package com.xe.currency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.ui.view.NavDrawerItem;

import java.util.ArrayList;

/**
 * Rows of the navigation drawer, one per tool; the selected tool's row is shown selected.
 */
public class NavDrawerListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<NavDrawerItem> navDrawerItems;
    private int selectedIndex;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.nav_drawer_item, parent, false);
        NavDrawerItem item = navDrawerItems.get(position);
        ((ImageView) convertView.findViewById(R.id.nav_drawer_item_icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.nav_drawer_item_title)).setText(item.getTitle());
        convertView.setSelected(position == selectedIndex);
        return convertView;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
