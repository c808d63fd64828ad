package com.xe.currency.utils.list;

import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.currency.providers.CurrencyListProvider;

import java.util.List;

/**
 * Finding, adding and removing currencies of the user's list by code.
 */
public class CurrencyListUtils {
    private CurrencyListUtils() {
    }

    /**
     * Position of the code in the list, or -1.
     */
    public static int getCurrencyIndex(CurrencyListProvider provider, String code) {
        List<CurrencyListInfo> infos = provider.getCurrencyListInfoList();
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).getCurrencyMetadata().getCurrencyCode().equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Appends the code unless it is empty or already listed. Its name and flag come with the next
     * metadata update, its rate with the next rates.
     */
    public static CurrencyListProvider addCurrency(CurrencyListProvider provider, String code) {
        if (code != null && !code.isEmpty() && getCurrencyIndex(provider, code) == -1) {
            CurrencyMetadata metadata = new CurrencyMetadata();
            metadata.setCurrencyCode(code);
            provider.getCurrencyListInfoList().add(new CurrencyListInfo(metadata));
        }
        return provider;
    }

    public static CurrencyListProvider removeCurrency(CurrencyListProvider provider, String code) {
        int index = getCurrencyIndex(provider, code);
        if (index != -1) {
            provider.getCurrencyListInfoList().remove(index);
        }
        return provider;
    }
}
