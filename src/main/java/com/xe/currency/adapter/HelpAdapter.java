/*
 * Shows a fixed six-row help menu. Each key is the name of a string resource that supplies a row's
 * label. A tap converts the row position to a HelpTour constant by ordinal and opens the matching
 * screen: the app tour, FAQ, changelog, a web view with a title and link for the terms or privacy
 * pages, or an email chooser for contact.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xe.currency.R;
import com.xe.currency.activity.AppTourActivity;
import com.xe.currency.activity.ChangelogActivity;
import com.xe.currency.activity.FAQActivity;
import com.xe.currency.activity.WebviewActivity;
import com.xe.currency.utils.enums.HelpTour;
import com.xe.currency.utils.EmailUtils;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {
    /**
     * The order must match the order of the HelpTour constants, since a row's position indexes
     * HelpTour.values(). Each key is also looked up by name as a string resource.
     */
    private final String[] helpKeys = { "app_tour", "faq", "terms_of_use", "privacy_policy", "contact_us", "change_log" };

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_item, parent, false);
        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return helpKeys.length;
    }

    class HelpViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.help_text) TextView helpText;

        private Context context;
        /**
         * Set on every bind, so a recycled holder acts on the row it shows now.
         */
        private int tourPosition;

        HelpViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        void bindItem(int position) {
            tourPosition = position;
            // getIdentifier returns 0 when no string has that name, and setText then throws
            // Resources.NotFoundException, so every key needs a matching string resource.
            helpText.setText(context.getResources().getIdentifier(helpKeys[position], "string", context.getPackageName()));
        }

        @OnClick(R.id.help_layout) void goToHelpMenu() {
            Intent intent;
            // Row 2 selects the third constant, which must be HELP_ADAPTER_TERMS_OF_USE. A
            // position at or past the number of constants throws ArrayIndexOutOfBoundsException.
            switch (HelpTour.values()[tourPosition]) {
                case HELP_ADAPTER_APP_TOUR:
                    intent = new Intent(context, AppTourActivity.class);
                    break;
                case HELP_ADAPTER_FAQS:
                    intent = new Intent(context, FAQActivity.class);
                    break;
                case HELP_ADAPTER_TERMS_OF_USE:
                    intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("webview_title", context.getString(R.string.terms_of_use));
                    intent.putExtra("webview_url", context.getString(R.string.xe_legal_url));
                    break;
                case HELP_ADAPTER_PRIVACY_POLICY:
                    intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("webview_title", context.getString(R.string.privacy_policy));
                    intent.putExtra("webview_url", context.getString(R.string.xe_privacy_url));
                    break;
                case HELP_ADAPTER_CONTACT_US:
                    // A mailto URI built from the support address string, with a prefilled body.
                    // The chooser lets the user pick an email app, and the early return skips the
                    // shared startActivity below.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", context.getString(R.string.xe_email), null));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, EmailUtils.getEmailBody(context));
                    context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_email_title)));
                    return;
                case HELP_ADAPTER_CHANGE_LOG:
                    intent = new Intent(context, ChangelogActivity.class);
                    break;
                // Any other constant starts nothing.
                default:
                    return;
            }

            context.startActivity(intent);
        }
    }
}
