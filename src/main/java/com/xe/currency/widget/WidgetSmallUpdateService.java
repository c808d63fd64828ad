/*
 * Supplies the base update service with a rate request and the views for the small widget. The
 * request carries a user and analytics tagged with the widget device type, a widget token and the
 * widget app id. The views show both flags, both codes and the rate when a rate is available;
 * otherwise the rate is dimmed, the update time turns red and an update prompt is shown. In both
 * cases a tap opens SplashScreen.
 */
package com.xe.currency.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.xe.android.commons.tmi.model.Analytics;
import com.xe.android.commons.tmi.model.User;
import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.currency.R;
import com.xe.currency.activity.SplashScreen;
import com.xe.currency.api.common.TmiModelFactory;
import com.xe.currency.api.common.UserTokenProvider;
import com.xe.currency.api.request.RateRequestBuilder;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.util.ActiveCurrencyLimit;
import com.xe.shared.utils.enums.DeviceType;

public class WidgetSmallUpdateService extends WidgetUpdateServiceBase {

    /**
     * Set only in buildRateRequest, so it stays null until that method has run.
     */
    private Context appContext;

    @Override
    protected RateRequest buildRateRequest() {
        appContext = getApplicationContext();
        RateRequest request = new RateRequestBuilder(appContext).build();
        User user = TmiModelFactory.createUser(appContext);
        // The enum name is lowercased, so WIDGET is sent as "widget".
        user.setDeviceType(DeviceType.WIDGET.name().toLowerCase());
        user.setToken(UserTokenProvider.getToken(appContext, DeviceType.WIDGET));
        Analytics analytics = TmiModelFactory.createAnalytics(appContext);
        analytics.setDeviceType(DeviceType.WIDGET.name().toLowerCase());
        analytics.setAppId(ActiveCurrencyLimit.getInstance(appContext).getAppId(DeviceType.WIDGET));
        request.setUser(user);
        request.setAnalytics(analytics);
        return request;
    }

    @Override
    protected RemoteViews buildWidgetViews(int appWidgetId, boolean hasRate, CurrencyData from, CurrencyData to) {
        RemoteViews widget_small = new RemoteViews(getApplicationContext().getPackageName(), R.layout.widget_small);
        Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
        // This branch does not touch from or to, so they may be null here; flags and codes keep
        // whatever the layout already holds.
        if (!hasRate) {
            widget_small.setTextColor(R.id.updated, Color.RED);
            widget_small.setTextColor(R.id.rate, ContextCompat.getColor(getApplicationContext(), R.color.widget_dim));

            widget_small.setViewVisibility(R.id.please_update, View.VISIBLE);
            widget_small.setTextViewText(R.id.updated, outdatedText);
        } else {
            // The rate branch dereferences both currencies and their flags, so from and to must be
            // non-null.
            widget_small.setImageViewBitmap(R.id.flag_from, (from.getFlag().getBitmap()));
            widget_small.setImageViewBitmap(R.id.flag_to, (to.getFlag().getBitmap()));
            widget_small.setTextViewText(R.id.rate, to.getUnitStringAmount(from, true));
            widget_small.setTextViewText(R.id.code_from, from.getCode());
            widget_small.setTextViewText(R.id.code_to, to.getCode());

            widget_small.setTextColor(R.id.updated, Color.WHITE);
            widget_small.setTextColor(R.id.rate, ContextCompat.getColor(getApplicationContext(), R.color.widget_text));

            widget_small.setViewVisibility(R.id.please_update, View.GONE);
            widget_small.setTextViewText(R.id.updated, updatedText);

        }
        // Request code 0 with FLAG_UPDATE_CURRENT means every widget shares one pending intent,
        // which each update replaces in place.
        widget_small.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        return widget_small;
    }
}
