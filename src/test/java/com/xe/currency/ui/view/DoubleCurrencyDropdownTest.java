package com.xe.currency.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xe.currency.DataLayer;
import com.xe.currency.R;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.ui.ChartCurrenciesListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The older from/to picker of charts and rate advisor: a new pair is reported as changed, the same pair inverted as a redraw. */
@RunWith(RobolectricTestRunner.class)
public class DoubleCurrencyDropdownTest {

    @Test
    public void newPairIsReportedAndAnInvertedPairRedraws() throws Exception {
        DataLayer.forget();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CurrencyData> active = CurrenciesDataManager.getInstance(activity).getActiveList();
        DoubleCurrencyDropdown dropdown = new DoubleCurrencyDropdown(activity);
        activity.setContentView(dropdown);
        dropdown.setCurrencies(active.get(0).getCode(), active.get(1).getCode());
        List<String> events = new ArrayList<>();
        dropdown.setChartCurrenciesListener(new ChartCurrenciesListener() {
            @Override
            public void onCurrenciesChanged(CurrencyData fromCurrency, CurrencyData toCurrency) {
                events.add(fromCurrency.getCode() + "/" + toCurrency.getCode());
            }

            @Override
            public void refreshChart() {
                events.add("redraw");
            }
        });
        View container = dropdown.findViewById(R.id.drop_down_container);

        dropdown.findViewById(R.id.selectedFrom).performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
        ((ListView) dropdown.findViewById(R.id.listFrom)).performItemClick(null, 2, 2);
        dropdown.findViewById(R.id.changeCurOkay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dropdown.findViewById(R.id.selectedTo).performClick();
        dropdown.findViewById(R.id.inverseButton).performClick();
        dropdown.findViewById(R.id.changeCurOkay).performClick();

        assertEquals(List.of(active.get(2).getCode() + "/" + active.get(1).getCode(), "redraw"), events);
    }

    @Test
    public void theSameCodeOnBothSidesShowsOnBoth() throws Exception {
        DataLayer.forget();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String code = CurrenciesDataManager.getInstance(activity).getActiveList().get(0).getCode();
        DoubleCurrencyDropdown dropdown = new DoubleCurrencyDropdown(activity);
        activity.setContentView(dropdown);
        dropdown.setCurrencies(code, code);

        assertEquals(code, ((TextView) dropdown.findViewById(R.id.selectedTo).findViewById(R.id.codeLabel)).getText().toString());
    }
}
