package com.xe.currency.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.api.RateService;

/**
 * Loads the latest rates; each result, or null when the API could not be reached, is emitted.
 */
public class RateViewModel extends ViewModel {
    private final RateService rateService;
    private final MutableLiveData<RateResponse> rateResponse = new MutableLiveData<>();

    public RateViewModel(RateService rateService) {
        this.rateService = rateService;
    }

    public LiveData<RateResponse> getRateResponse() {
        return rateResponse;
    }

    public void loadRates(RateRequest request) {
        rateService.getRates(request, rateResponse);
    }
}
