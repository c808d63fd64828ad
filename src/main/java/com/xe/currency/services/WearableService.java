package com.xe.currency.services;

import androidx.lifecycle.Observer;
import androidx.lifecycle.n;

import com.google.android.gms.wearable.WearableListenerService;
import com.google.android.gms.wearable.k;
import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.XeApplication;
import com.xe.currency.api.RateService;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.repositories.RateRepository;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.enums.DeviceType;

/**
 * Answers messages arriving from a paired watch by path. A rate request calls rateService only
 * when the stored list timestamp is more than a minute old.
 */
public class WearableService extends WearableListenerService {
    RateService rateService;
    CurrencyListProvider currencyListProvider;
    RateRepository rateRepository;
    CurrencyListStore wearableMessenger;
    Observer<RateResponse> rateObserver;

    private n<RateResponse> rateLiveData;

    public WearableService() {
        super();
        // Built once so that the same observer instance is the one registered in onCreate.
        rateObserver = rateResponse -> onRateResponse(rateResponse);
        rateLiveData = new n<>();
    }

    private void onRateResponse(RateResponse rateResponse) {
        BitmapUtils.a(3, "XE_CURRENCY_WEAR", "RateResponse received");
        // A null response, or one carrying an error, leaves the repository untouched and sends
        // nothing to the watch.
        if (rateResponse != null && rateResponse.getError() == null) {
            rateRepository.a(rateResponse);
            wearableMessenger.a();
        }
    }

    @Override
    public void a(k messageEvent) {
        BitmapUtils.a(3, "XE_CURRENCY_WEAR", "Message event received");
        // Paths not listed here fall through with no action.
        switch (messageEvent.a()) {
            case "/currency_list_rate_request":
                BitmapUtils.a(3, "XE_CURRENCY_WEAR", "Rate message received");
                RateRequest rateRequest = rateRepository.a(DeviceType.WATCH);
                rateRequest.setCurrencies(currencyListProvider.getCurrencyList());
                long difference = System.currentTimeMillis() - currencyListProvider.getSystemTimestamp();
                // 60 * 1000 ms is one minute. A list refreshed less than a minute ago is answered
                // from what is already stored, with no service call.
                if (difference > 60 * 1000) {
                    rateService.a(rateRequest, rateLiveData);
                } else {
                    wearableMessenger.a();
                }
                break;
            case "/currency_list_request":
                BitmapUtils.a(3, "XE_CURRENCY_WEAR", "Currency info list message received");
                wearableMessenger.b();
                break;
            case "/device_info":
                BitmapUtils.a(3, "XE_CURRENCY_WEAR", "Device info request message received");
                wearableMessenger.c();
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BitmapUtils.a(3, "XE_CURRENCY_WEAR", "Wear service created");
        ((XeApplication) getApplication()).getAppComponent().a(this);
        rateLiveData.a(rateObserver);
        BitmapUtils.a(3, "XE_CURRENCY_WEAR", "Wear service onCreate done");
    }
}
