// Stand-in for the Appsnack ad SDK (an ad service, not served): the banner slot. Not Appsnack's
// code. A request fills the slot with a plain grey placeholder of the requested size that reads
// "Ad"; nothing is fetched.
package com.appsnack.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appsnack.ad.helpers.model.ASNKAdRequest;

public class AppsnackView extends FrameLayout {
    public AppsnackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void adRequest(ASNKAdRequest request) {
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        addView(placeholder, new LayoutParams(request.getAdSpaceWidth(), request.getAdSpaceHeight()));
    }
}
