package com.xe.currency.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xe.currency.api.RateService;

/**
 * Asks the API whether the privacy notice applies in the device's country: 1 yes, 0 no, null when
 * the API could not be reached.
 */
public class EuropeanNoticeViewModel extends ViewModel {
    private final RateService rateService;
    private final MutableLiveData<Integer> noticeStatus = new MutableLiveData<>();

    public EuropeanNoticeViewModel(RateService rateService) {
        this.rateService = rateService;
    }

    public LiveData<Integer> getNoticeStatus() {
        return noticeStatus;
    }

    public void fetchNoticeStatus() {
        rateService.getNoticeStatus(noticeStatus);
    }
}
