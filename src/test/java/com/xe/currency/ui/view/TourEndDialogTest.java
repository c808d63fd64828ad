package com.xe.currency.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

/** The tour's end dialog: restart and skip are reported to the hosting activity, exit only closes it. */
@RunWith(RobolectricTestRunner.class)
public class TourEndDialogTest {

    public static class TourHost extends Activity implements AppTourEventListener {
        final List<String> events = new ArrayList<>();

        @Override public void onTourExit() { events.add("exit"); }

        @Override public void onAppTourRestart() { events.add("restart"); }

        @Override public void onAppTourEnd() { events.add("end"); }
    }

    @Test
    public void restartAndSkipReachTheHostExitOnlyCloses() {
        TourHost host = Robolectric.buildActivity(TourHost.class).setup().get();
        int[] buttons = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL};
        for (int button : buttons) {
            TourEndDialog dialog = new TourEndDialog();
            dialog.show(host.getFragmentManager(), "tourEndDialog");
            host.getFragmentManager().executePendingTransactions();
            AlertDialog alert = (AlertDialog) dialog.getDialog();
            alert.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(alert.isShowing());
        }
        assertEquals(List.of("restart", "end"), host.events);
    }
}
