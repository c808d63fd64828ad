// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by any registry this build uses): only
// the members this app calls. Not that library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class Chart extends View {

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
