/*
 * Header bar showing a clock and a label that switches between the app heading and a cancel
 * action. A self-reposting Runnable on a main-thread Handler redraws the clock every second from
 * onStart until onStop removes it. In the cancel state, tapping the label closes the calculator
 * through the handler and restores the heading.
 */
package com.xe.currency.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.interfaces.CalculatorHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NavBarFragment extends Fragment {
    /**
     * Delay between clock redraws, in milliseconds.
     */
    private final int UPDATE_TIME_SECOND = 1000;
    private CalculatorHandler calculatorHandler;
    private TextView timeText = null;
    private TextView indicatorText;
    private Handler handler = new Handler();
    /**
     * Each run posts itself again, so a single post in onStart keeps the clock ticking until
     * onStop removes it. The time is shown in the default locale, as hour, minutes and AM/PM.
     */
    private Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            SimpleDateFormat dateFormat
                    = new SimpleDateFormat("h:mm a", Locale.getDefault());
            // If the view is not built yet, this tick is skipped but the loop continues.
            if (timeText != null) {
                String currentTimeText
                        = dateFormat.format(Calendar.getInstance().getTime());
                timeText.setText(currentTimeText);
            }
            handler.postDelayed(this, UPDATE_TIME_SECOND);
        }
    };

    public NavBarFragment() {
        super();
    }

    public void setCalculatorHandler(CalculatorHandler cHandler) {
        this.calculatorHandler = cHandler;
    }

    @Override
    public void onStop() {
        if (handler != null && updateTimeRunnable != null) {
            handler.removeCallbacks(updateTimeRunnable);
        }
        super.onStop();

    }

    @Override
    public void onStart() {
        // The first redraw happens one second after start, not immediately.
        handler.postDelayed(updateTimeRunnable, UPDATE_TIME_SECOND);
        super.onStart();
    }

    public void switchToCancelState() {
        if (indicatorText != null) {
            indicatorText.setText(getString(R.string.cancel_heading));
            // The listener is replaced on each call. calculatorHandler is used without a null
            // check, so it must be set before the label can be tapped.
            indicatorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    calculatorHandler.closeCalculator();
                    switchToNormalState();
                }
            });
        }
    }

    /**
     * Only the text is reset; the cancel listener stays attached to the label.
     */
    public void switchToNormalState() {
        if (indicatorText != null) {
            indicatorText.setText(getString(R.string.xecurrency));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.navbarfragment, container, false);

        timeText = (TextView) rootView.findViewById(R.id.timeText);
        indicatorText = (TextView) rootView.findViewById(R.id.indicatorText);

        return rootView;
    }

}
