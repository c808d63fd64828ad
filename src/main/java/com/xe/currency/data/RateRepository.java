package com.xe.currency.data;

import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.shared.utils.enums.DeviceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds rate requests for the user's currencies and stores the rates that come back.
 */
public class RateRepository {
    private final CurrencyListProvider currencyListProvider;

    public RateRepository(CurrencyListProvider currencyListProvider) {
        this.currencyListProvider = currencyListProvider;
    }

    public RateRequest getRateRequest() {
        RateRequest request = new RateRequest();
        request.setCurrencies(currencyListProvider.getCurrencyList());
        return request;
    }

    /** The same request, saying which kind of device asks. */
    public RateRequest getRateRequest(DeviceType deviceType) {
        RateRequest request = getRateRequest();
        request.setDeviceType(deviceType);
        return request;
    }

    /**
     * Sets each listed currency's rate (null when the response has none for it) and the times of
     * the update. Returns the response's metadata version when it is not among the loaded ones,
     * so that it can be requested; otherwise an empty list.
     */
    public ArrayList<String> updateRates(RateResponse response, List<String> metadataVersions) {
        for (CurrencyListInfo info : currencyListProvider.getCurrencyListInfoList()) {
            info.setRate(response.getRates().get(info.getCurrencyMetadata().getCurrencyCode()));
        }
        currencyListProvider.setTmiTimestamp(response.getTimestamp());
        currencyListProvider.setSystemTimestamp(System.currentTimeMillis());

        ArrayList<String> missing = new ArrayList<>();
        if (response.getMetadataVersion() != null && !metadataVersions.contains(response.getMetadataVersion())) {
            missing.add(response.getMetadataVersion());
        }
        return missing;
    }
}
