/*
 * Shows one row per changelog key. Each row is titled with a version taken from the key and filled
 * with the lines of the string-array resource that has the same name. The adapter has one view
 * type and hands creation and binding to public helpers, while the holder's bind does the resource
 * lookup and formatting.
 */
package com.xe.currency.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.xe.currency.R;

import java.util.ArrayList;

public class ChangelogAdapter extends RecyclerView.Adapter {

    /**
     * Each key must also be the name of an array resource for its row to get any content.
     */
    private ArrayList<String> changelogKeys;

    public ChangelogAdapter(ArrayList<String> changelogKeys) {
        this.changelogKeys = changelogKeys;
    }

    public ChangelogViewHolder createChangelogViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.changelog_list_item, parent, false);
        return new ChangelogViewHolder(view);
    }

    public void bindChangelogViewHolder(ChangelogViewHolder holder, int position) {
        holder.bind(changelogKeys.get(position));
    }

    @Override
    public int getItemCount() {
        return changelogKeys.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChangelogViewHolder((ChangelogViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChangelogViewHolder(parent, viewType);
    }

    public class ChangelogViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;
        @BindString(R.string.whats_new)
        String whatsNewInTitle;
        @BindString(R.string.change_line)
        String changeLineText;

        ChangelogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        // Turns a key like "name_1_2_3" into "1.2.3", using "0" for missing parts
        private String formatVersion(String changelogKey) {
            String[] keyParts = changelogKey.split("_");
            // For example, "v_4_1" splits into v, 4 and 1 and becomes "4.1.0". A key with no
            // underscore gives "0.0.0", and any parts past the fourth are ignored.
            return (keyParts.length > 1 ? keyParts[1] : "0") + "."
                    + (keyParts.length > 2 ? keyParts[2] : "0") + "."
                    + (keyParts.length > 3 ? keyParts[3] : "0");
        }

        void bind(String changelogKey) {
            // The whats-new string takes the version text as its only argument.
            title.setText(String.format(whatsNewInTitle, formatVersion(changelogKey)));

            // getIdentifier returns 0 when no array has this name, and in that case the content
            // view is left as it was.
            int id = itemView.getContext().getResources().getIdentifier(changelogKey, "array",
                    itemView.getContext().getPackageName());

            if (id != 0) {
                String[] changeLines = itemView.getContext().getResources().getStringArray(id);

                StringBuilder changeLineBuilder = new StringBuilder();
                for (String changeLine: changeLines) {
                    // Each line goes through the change-line format and is followed by a newline,
                    // so two lines give two formatted lines and a trailing newline.
                    changeLineBuilder.append(String.format(changeLineText, changeLine));
                    changeLineBuilder.append("\n");
                }
                content.setText(changeLineBuilder);
            }
        }
    }

}
