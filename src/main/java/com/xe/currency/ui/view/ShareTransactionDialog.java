package com.xe.currency.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.xe.currency.R;
import com.xe.currency.controller.SocialShare;

/**
 * After a transaction is saved in the rate advisor, offers to share the rate advisor.
 */
public class ShareTransactionDialog extends AlertDialog {
    public ShareTransactionDialog(final Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.share_transaction_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.main_share), (dialog, which) ->
                activity.startActivity(Intent.createChooser(SocialShare.makeSocialShareIntent(activity),
                        activity.getString(R.string.main_share))));
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (OnClickListener) null);
    }
}
