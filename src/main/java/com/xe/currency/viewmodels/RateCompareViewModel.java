package com.xe.currency.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xe.android.commons.tmi.request.HistoricRateRequest;
import com.xe.android.commons.tmi.response.HistoricRateResponse;
import com.xe.currency.api.RateService;

/**
 * Loads the rate of a pair at a moment: from the API, or from the request itself when it was made
 * from the rates kept on the device.
 */
public class RateCompareViewModel extends ViewModel {
    private final RateService rateService;
    private final MutableLiveData<HistoricRateResponse> historicRateResponse = new MutableLiveData<>();

    public RateCompareViewModel(RateService rateService) {
        this.rateService = rateService;
    }

    public LiveData<HistoricRateResponse> getHistoricRateResponse() {
        return historicRateResponse;
    }

    public void loadHistoricRate(HistoricRateRequest request) {
        if (request.getCachedRate() != null) {
            historicRateResponse.setValue(new HistoricRateResponse(request.getFrom(), request.getTo(),
                    request.getCachedRate(), request.getTimestamp()));
        } else {
            rateService.getHistoricRate(request, historicRateResponse);
        }
    }
}
