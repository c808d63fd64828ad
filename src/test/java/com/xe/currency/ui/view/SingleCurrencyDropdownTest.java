package com.xe.currency.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.xe.currency.DataLayer;
import com.xe.currency.R;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.ui.CurrencyChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The older profile's currency picker: it lists the active currencies; a pick is kept on okay and undone on cancel. */
@RunWith(RobolectricTestRunner.class)
public class SingleCurrencyDropdownTest {

    @Test
    public void pickIsConfirmedOrCancelled() throws Exception {
        DataLayer.forget();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CurrencyData> active = CurrenciesDataManager.getInstance(activity).getActiveList();
        SingleCurrencyDropdown dropdown = new SingleCurrencyDropdown(activity);
        activity.setContentView(dropdown);
        dropdown.setup(active.get(0));
        List<String> events = new ArrayList<>();
        dropdown.setChangeListener(new CurrencyChangeListener() {
            @Override
            public void onCurrencySelected(CurrencyData currency) {
                events.add("selected " + currency.getCode());
            }

            @Override
            public void onChangeConfirmed() {
                events.add("confirmed");
            }

            @Override
            public void onChangeCancelled(CurrencyData originalData) {
                events.add("cancelled " + originalData.getCode());
            }
        });
        ListView list = dropdown.findViewById(R.id.currencies_list);
        View container = dropdown.findViewById(R.id.drop_down_container);
        assertEquals(active.size(), list.getAdapter().getCount());

        dropdown.findViewById(R.id.selected_currency).performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
        events.clear();
        list.performItemClick(null, 1, 1);
        dropdown.findViewById(R.id.changeCurOkay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("selected " + active.get(1).getCode(), "confirmed"), events);

        dropdown.findViewById(R.id.selected_currency).performClick();
        events.clear();
        list.performItemClick(null, 2, 2);
        dropdown.findViewById(R.id.changeCurCancel).performClick();
        assertEquals(List.of("selected " + active.get(2).getCode(), "cancelled " + active.get(1).getCode()), events);
        CurrencyLongName shown = dropdown.findViewById(R.id.selected_currency);
        assertEquals(active.get(1).getInfoText(), ((android.widget.TextView) shown.findViewById(R.id.codeAndName)).getText().toString());
        assertNotEquals(active.get(1).getCode(), active.get(2).getCode());
    }
}
