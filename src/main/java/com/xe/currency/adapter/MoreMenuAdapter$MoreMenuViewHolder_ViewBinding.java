/*
 * Wires a MoreMenuViewHolder to its row layout. The constructor looks up the icon and text views,
 * reads the icon description string, and puts a debounced click listener on the row that calls
 * goToSecondaryMenu. unbind reverses this by nulling the view fields and removing the listener,
 * and it may run only once per binding.
 */
package com.xe.currency.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class MoreMenuAdapter$MoreMenuViewHolder_ViewBinding implements Unbinder {

    private MoreMenuAdapter.MoreMenuViewHolder target;
    private View moreMenuLayout;

    public MoreMenuAdapter$MoreMenuViewHolder_ViewBinding(final MoreMenuAdapter.MoreMenuViewHolder holder, View source) {
        target = holder;
        holder.menuIcon = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'menuIcon'", ImageView.class);
        holder.menuText = Utils.findRequiredViewAsType(source, R.id.menu_text, "field 'menuText'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.more_menu_layout, "method 'goToSecondaryMenu'");
        moreMenuLayout = view;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickSource) {
                holder.goToSecondaryMenu();
            }
        });

        holder.moreMenuIconDescription = source.getContext().getResources().getString(R.string.more_menu_icon_description);
    }

    @Override
    public void unbind() {
        MoreMenuAdapter.MoreMenuViewHolder MoreMenuViewHolder = target;
        if (MoreMenuViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind fail at the check above.
        target = null;

        MoreMenuViewHolder.menuIcon = null;
        MoreMenuViewHolder.menuText = null;

        moreMenuLayout.setOnClickListener(null);
        moreMenuLayout = null;
    }
}
