package com.xe.currency.ui;

import android.view.View;
import android.widget.LinearLayout;
import com.xe.currency.activity.BaseCurrencyActivity;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.ui.view.CurrencyView;

/**
 * Told by a currency row of its swipe menu: toggled, a tool opened, the rate shared.
 */
public interface SwipeListener {
    void toggleMenu(View view, boolean open, LinearLayout menu);

    void openScreen(CurrencyData currency, BaseCurrencyActivity.ScreenType screen);

    void onShare(CurrencyView currency);
}
