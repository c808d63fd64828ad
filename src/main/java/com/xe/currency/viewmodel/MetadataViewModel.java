package com.xe.currency.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xe.android.commons.tmi.request.MetadataRequest;
import com.xe.android.commons.tmi.response.MetadataResponse;
import com.xe.currency.api.RateService;
import com.xe.currency.data.CurrencyFilter;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.shared.utils.ObjectStore;

/**
 * Loads currency metadata. A successful response is stored (and saved) before it is emitted, and
 * the user's currencies get their names and flags from it.
 */
public class MetadataViewModel extends ViewModel {
    private final RateService rateService;
    private final MutableLiveData<MetadataResponse> loaded = new MutableLiveData<>();
    private final MediatorLiveData<MetadataResponse> metadataResponse = new MediatorLiveData<>();

    public MetadataViewModel(Context context, RateService rateService, MetadataProvider metadataProvider,
                             CurrencyListProvider currencyListProvider, CurrencyFilter currencyFilter) {
        this.rateService = rateService;
        metadataResponse.addSource(loaded, response -> {
            if (response != null && response.getError() == null) {
                metadataProvider.update(response);
                currencyFilter.setCurrencyList(currencyListProvider.getCurrencyList());
                ObjectStore.writeObjectToFile(metadataProvider, "metadata_provider", context);
            }
            metadataResponse.setValue(response);
        });
    }

    public LiveData<MetadataResponse> getMetadataResponse() {
        return metadataResponse;
    }

    public void loadMetadata(MetadataRequest request) {
        rateService.getMetadata(request, loaded);
    }
}
