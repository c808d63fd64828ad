package com.xe.currency.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xe.android.commons.tmi.request.ChartRequest;
import com.xe.android.commons.tmi.response.ChartResponse;
import com.xe.currency.api.RateService;

/**
 * Loads the rates of a pair over a period from the API.
 */
public class ChartsViewModel extends ViewModel {
    private final RateService rateService;
    private final MutableLiveData<ChartResponse> chartResponse = new MutableLiveData<>();

    public ChartsViewModel(RateService rateService) {
        this.rateService = rateService;
    }

    public LiveData<ChartResponse> getChartResponse() {
        return chartResponse;
    }

    public void loadChart(String fromCode, String toCode, long start, long end) {
        rateService.getChart(new ChartRequest(fromCode, toCode, start, end), chartResponse);
    }
}
