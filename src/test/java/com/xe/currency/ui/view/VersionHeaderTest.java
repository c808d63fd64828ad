package com.xe.currency.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.xe.currency.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The older version header shows the app's version name and the current year's copyright line. */
@RunWith(RobolectricTestRunner.class)
public class VersionHeaderTest {

    @Test
    public void showsVersionNameAndThisYearsCopyright() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VersionHeader header = new VersionHeader(activity);
        String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals(String.format(activity.getString(R.string.version), versionName),
                ((TextView) header.findViewById(R.id.version)).getText().toString());
        assertEquals(String.format(activity.getString(R.string.copyright), Calendar.getInstance().get(Calendar.YEAR)),
                ((TextView) header.findViewById(R.id.copyright)).getText().toString());
    }
}
