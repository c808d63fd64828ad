/*
 * Fills a RecyclerView with a fixed menu of six rows, each an icon and a title, and opens a screen
 * when a row is tapped. The two name arrays are parallel: bind looks up the drawable and the
 * string for its position by resource name at runtime. goToSecondaryMenu maps the same position to
 * an activity, so the array order and the switch cases must stay in step.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xe.currency.R;
import com.xe.currency.activity.CurrencyProfileActivity;
import com.xe.currency.activity.HelpActivity;
import com.xe.currency.activity.MarketAnalysisActivity;
import com.xe.currency.activity.MoneyTransferActivity;
import com.xe.currency.activity.RateAlertsActivity;
import com.xe.currency.activity.SettingsActivity;

import java.util.Locale;

public class MoreMenuAdapter extends RecyclerView.Adapter<MoreMenuAdapter.MoreMenuViewHolder> {

    /**
     * Drawable names that bind looks up by name. The array length also sets the row count, so
     * titleKeys must have the same length.
     */
    private final String[] iconNames = {
        "ic_nav_send_money_white",
        "ic_top_rate_alert_white",
        "ic_menu_market_analysis_white",
        "ic_menu_currency_profile_white",
        "ic_menu_setting_white",
        "ic_menu_help_white"
    };
    private final String[] titleKeys = {
        "money_transfer_title",
        "rate_alerts_title",
        "market_analysis_title",
        "currency_profile_title",
        "settings_title",
        "help_title"
    };

    @Override
    public MoreMenuViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_menu_item, parent, false);
        return new MoreMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreMenuViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return iconNames.length;
    }

    class MoreMenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.menu_icon)
        ImageView menuIcon;

        @BindView(R.id.menu_text)
        TextView menuText;

        @BindString(R.string.more_menu_icon_description)
        String moreMenuIconDescription;

        /**
         * Taken from the item view and used both to resolve resources and to start the chosen
         * activity.
         */
        private Context context;
        /**
         * Saved by bind so the click handler knows which row this holder currently shows. Holders
         * are reused, so the value changes on each rebind.
         */
        private int position;

        MoreMenuViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        void bind(int position) {
            this.position = position;
            // getIdentifier searches this app's package, so each name in the arrays must match a
            // resource shipped with it. It returns 0 when nothing matches.
            int resId = context.getResources().getIdentifier(iconNames[position], "drawable", context.getPackageName());
            menuIcon.setImageResource(resId);
            resId = context.getResources().getIdentifier(titleKeys[position], "string", context.getPackageName());
            menuText.setText(resId);
            // The title just set is read back and inserted into the description format, so screen
            // readers announce the row's own title.
            menuIcon.setContentDescription(String.format(Locale.getDefault(), moreMenuIconDescription, menuText.getText().toString()));
        }

        @OnClick(R.id.more_menu_layout)
        void goToSecondaryMenu() {
            Intent intent;
            switch (position) {
            case 0:
                intent = new Intent(context, MoneyTransferActivity.class);
                break;
            case 1:
                intent = new Intent(context, RateAlertsActivity.class);
                break;
            case 2:
                intent = new Intent(context, MarketAnalysisActivity.class);
                break;
            case 3:
                intent = new Intent(context, CurrencyProfileActivity.class);
                break;
            case 4:
                intent = new Intent(context, SettingsActivity.class);
                break;
            case 5:
                intent = new Intent(context, HelpActivity.class);
                break;
            default:
                return;
            }
            context.startActivity(intent);
        }

    }
}
