package com.xe.currency.data;

import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.android.commons.tmi.request.MetadataRequest;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets which currencies the user's list holds, filling each in from the metadata known so far,
 * and asks for the metadata still missing.
 */
public class CurrencyFilter {
    private final CurrencyListProvider currencyListProvider;
    private final MetadataProvider metadataProvider;

    public CurrencyFilter(CurrencyListProvider currencyListProvider, MetadataProvider metadataProvider) {
        this.currencyListProvider = currencyListProvider;
        this.metadataProvider = metadataProvider;
    }

    /**
     * The list becomes these codes in this order. Currencies already listed keep their rate;
     * when the base currency is dropped, the first one becomes the base.
     */
    public void setCurrencyList(ArrayList<String> codes) {
        List<CurrencyListInfo> infos = new ArrayList<>();
        for (String code : codes) {
            CurrencyListInfo info = null;
            for (CurrencyListInfo listed : currencyListProvider.getCurrencyListInfoList()) {
                if (listed.getCurrencyMetadata().getCurrencyCode().equals(code)) {
                    info = listed;
                }
            }
            if (info == null) {
                CurrencyMetadata metadata = new CurrencyMetadata();
                metadata.setCurrencyCode(code);
                info = new CurrencyListInfo(metadata);
            }
            CurrencyMetadata known = metadataProvider.getCurrencyMetadataMap().get(code);
            if (known != null) {
                info.setCurrencyMetadata(known);
            }
            if (metadataProvider.getEncodedFlags().containsKey(code)) {
                info.setEncodedFlag(metadataProvider.getEncodedFlags().get(code));
            }
            infos.add(info);
        }
        currencyListProvider.setCurrencyListInfoList(infos);
        if (!codes.contains(currencyListProvider.getBaseCode()) && !codes.isEmpty()) {
            currencyListProvider.setBaseCode(codes.get(0));
        }
    }

    public MetadataRequest createMetadataRequest(ArrayList<String> versions, ArrayList<String> currencyFilters) {
        return new MetadataRequest(versions, currencyFilters);
    }
}
