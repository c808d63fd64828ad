/*
 * Lets a paired watch ask this phone service for exchange rates, the currency list or device info,
 * chosen by the message path. For a rate request it builds a watch request with the current
 * currency list. If the last stored timestamp is over a minute old it starts a fetch through
 * rateService, handing it rateLiveData. Otherwise it sends the current rates at once. The observer
 * registered on rateLiveData in onCreate stores a good response and then sends rates. Injection in
 * onCreate must come before any of this, because both the message handler and the observer use the
 * injected fields.
 */
package com.xe.currency.services;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.wearable.WearableListenerService;
import com.google.android.gms.wearable.MessageEvent;
import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.XeApplication;
import com.xe.currency.api.RateService;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.data.RateRepository;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.enums.DeviceType;

import java.util.Collections;

import javax.inject.Inject;

public class WearableService extends WearableListenerService {
    @Inject RateService rateService;
    @Inject CurrencyListProvider currencyListProvider;
    @Inject RateRepository rateRepository;
    @Inject CurrencyListStore wearableMessenger;
    Observer<RateResponse> rateObserver;

    private MutableLiveData<RateResponse> rateLiveData;

    public WearableService() {
        super();
        // The observer is built here, before injection, but it is only registered in onCreate
        // after inject, so its calls to the injected fields come after they are set.
        rateObserver = rateResponse -> onRateResponse(rateResponse);
        rateLiveData = new MutableLiveData<>();
    }

    private void onRateResponse(RateResponse rateResponse) {
        BitmapUtils.log(3, "XE_CURRENCY_WEAR", "RateResponse received");
        // A null response, or one that carries an error, is dropped: nothing is stored and this
        // path sends nothing to the watch.
        if (rateResponse != null && rateResponse.getError() == null) {
            // Rates are stored before sendRates is called, and this order is kept.
            rateRepository.updateRates(rateResponse, Collections.emptyList());
            wearableMessenger.sendRates();
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        BitmapUtils.log(3, "XE_CURRENCY_WEAR", "Message event received");
        // A switch on a String throws NullPointerException for a null path; any path not listed
        // below is ignored.
        switch (messageEvent.getPath()) {
            case "/currency_list_rate_request":
                BitmapUtils.log(3, "XE_CURRENCY_WEAR", "Rate message received");
                RateRequest rateRequest = rateRepository.getRateRequest(DeviceType.WATCH);
                rateRequest.setCurrencies(currencyListProvider.getCurrencyList());
                // Elapsed milliseconds against a 60,000 ms threshold: a timestamp 90 s old gives
                // 90000 > 60000 and starts a fetch, and one 30 s old sends the current rates. A
                // timestamp of 0 makes the difference the whole epoch time, so it fetches.
                long difference = System.currentTimeMillis() - currencyListProvider.getSystemTimestamp();
                if (difference > 60 * 1000) {
                    rateService.getRates(rateRequest, rateLiveData);
                } else {
                    wearableMessenger.sendRates();
                }
                break;
            case "/currency_list_request":
                BitmapUtils.log(3, "XE_CURRENCY_WEAR", "Currency info list message received");
                wearableMessenger.update();
                break;
            case "/device_info":
                BitmapUtils.log(3, "XE_CURRENCY_WEAR", "Device info request message received");
                wearableMessenger.sendDeviceInfo();
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BitmapUtils.log(3, "XE_CURRENCY_WEAR", "Wear service created");
        ((XeApplication) getApplication()).getAppComponent().inject(this);
        rateLiveData.observeForever(rateObserver);
        BitmapUtils.log(3, "XE_CURRENCY_WEAR", "Wear service onCreate done");
    }
}
