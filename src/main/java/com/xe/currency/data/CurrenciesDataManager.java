package com.xe.currency.data;

import android.content.Context;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.xe.currency.util.Utilities;
import com.xe.proto.currency.CurrencyRecord.ActiveList;
import com.xe.proto.currency.CurrencyRecord.CurrencyItem;
import com.xe.tmi.service.CurrencyMessage.CurrencyInfo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The active currencies of the older screens: the list, which one is the base and its amount, and
 * when the rates were last updated. It is loaded from CurrencyListStore and saved back there after
 * each change; the base is the stored currency that carries an amount.
 */
public class CurrenciesDataManager {
    private static CurrenciesDataManager instance;

    private final Context context;
    private ArrayList<CurrencyData> activeList = new ArrayList<CurrencyData>();
    private int basePosition;
    private long lastUpdate;
    private CurrenciesDataListener listener;

    private CurrenciesDataManager(Context context) {
        this.context = context;
        try {
            int position = 0;
            for (CurrencyItem item : CurrencyListStore.loadActiveList(context)) {
                CurrencyData data = new CurrencyData(context, item);
                data.migrateInfoIntoMetadata();
                if (item.hasAmount()) {
                    basePosition = position;
                }
                activeList.add(data);
                position++;
            }
        } catch (Exception e) {
            Utilities.log(Log.ERROR, "XECurrency", "Error loading Active List: " + Utilities.getStackTraceString(e));
        }
        if (!activeList.isEmpty() && !getBaseCurrency().hasAmount()) {
            getBaseCurrency().setAmount(BigDecimal.ONE);
        }
        convertCurrencies();
    }

    public static synchronized CurrenciesDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new CurrenciesDataManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setCurrenciesDataListener(CurrenciesDataListener listener) {
        this.listener = listener;
    }

    /** A copy of the list; its currencies are the manager's own. */
    public ArrayList<CurrencyData> getActiveList() {
        return new ArrayList<CurrencyData>(activeList);
    }

    public CurrencyData getActiveCurrency(int position) {
        return activeList.get(position);
    }

    public int getCount() {
        return activeList.size();
    }

    public int getPosition(String code) {
        for (int i = 0; i < activeList.size(); i++) {
            if (activeList.get(i).getCode().equals(code)) {
                return i;
            }
        }
        return -1;
    }

    public CurrencyData findCurrencyByCode(String code) {
        int position = getPosition(code);
        return position < 0 ? null : activeList.get(position);
    }

    /** The position of another currency than the one at the given position. */
    public int getUniqueCurrency(int position) {
        return position == 0 ? 1 : 0;
    }

    public CurrencyData getBaseCurrency() {
        return activeList.get(basePosition);
    }

    public int getBasePosition() {
        return basePosition;
    }

    public BigDecimal getBaseAmount() {
        return getBaseCurrency().getBigDecimalAmount();
    }

    public void setBaseByPosition(int position) {
        basePosition = position;
    }

    public void setBaseByCode(String code) {
        int position = getPosition(code);
        if (position >= 0) {
            basePosition = position;
        }
    }

    public void setBaseAmount(BigDecimal amount) {
        getBaseCurrency().setAmount(amount);
    }

    /** The base amount back to 1, the others converted from it. */
    public void resetBaseCurrency() {
        setBaseAmount(BigDecimal.ONE);
        convertCurrencies();
    }

    /** Every other currency's amount from the base amount and the rates. */
    public void convertCurrencies() {
        if (activeList.isEmpty()) {
            return;
        }
        CurrencyData base = getBaseCurrency();
        if (!base.hasAmount()) {
            base.setAmount(BigDecimal.ONE);
        }
        for (CurrencyData data : activeList) {
            if (data != base) {
                data.setAmount(base);
            }
        }
        if (listener != null) {
            listener.currenciesDataChanged();
        }
    }

    /** Stores the list with its new base. */
    public void updatePrevCurrencies() {
        save();
    }

    /** Takes the currencies with new rates (TmiResponseParser.getActiveList) and converts again. */
    public void updateActiveList(ArrayList<CurrencyData> updated) {
        if (!updated.isEmpty()) {
            String baseCode = getBaseCurrency().getCode();
            activeList = new ArrayList<CurrencyData>(updated);
            setBaseByCode(baseCode);
        }
        convertCurrencies();
        save();
    }

    /** The rates a widget's refresh brought, stored as a screen's refresh stores them. */
    public void updateActiveListFromWidget(ArrayList<CurrencyData> updated) {
        updateActiveList(updated);
    }

    /** A new order or set of the same currencies; the caller sets the base afterwards. */
    public void updateActiveListOnly(ArrayList<CurrencyData> list) {
        activeList = new ArrayList<CurrencyData>(list);
        save();
        if (listener != null) {
            listener.currenciesInListChanged();
        }
    }

    public void add(CurrencyData data) {
        if (data.getCurrencyMetadata() == null) {
            data.migrateInfoIntoMetadata();
        }
        activeList.add(data);
        data.setAmount(getBaseCurrency());
        save();
        if (listener != null) {
            listener.currenciesInListChanged();
        }
    }

    public void remove(String code) {
        int position = getPosition(code);
        if (position < 0) {
            return;
        }
        activeList.remove(position);
        if (basePosition > position || basePosition >= activeList.size()) {
            basePosition = Math.max(0, basePosition - 1);
        }
        save();
        if (listener != null) {
            listener.currenciesInListChanged();
        }
    }

    /** When the rates were last updated in this session (ms), 0 before. */
    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /** Names and symbols again from the main list, after a list in another language arrived. */
    public void reloadCurrencyInfo(Context context) {
        try {
            for (CurrencyInfo info : CurrencyListStore.loadMainList(context).getCurList()) {
                CurrencyData data = findCurrencyByCode(info.getCode());
                if (data != null) {
                    data.setInfo(info);
                    data.migrateInfoIntoMetadata();
                }
            }
            save();
        } catch (Exception e) {
            Utilities.log(Log.ERROR, "XECurrency", "Error loading Main List: " + Utilities.getStackTraceString(e));
        }
    }

    private void save() {
        ActiveList.Builder list = ActiveList.newBuilder();
        for (int i = 0; i < activeList.size(); i++) {
            CurrencyData data = activeList.get(i);
            CurrencyItem.Builder item = CurrencyItem.newBuilder().setInfo(data.getInfo());
            if (i == basePosition && data.hasAmount()) {
                item.setAmount(data.getBigDecimalAmount().toPlainString());
            }
            if (data.hasRate()) {
                item.setRate(data.getRate().toPlainString());
            }
            if (data.getFlagByteArray() != null) {
                item.setFlag(ByteString.copyFrom(data.getFlagByteArray()));
            }
            list.addCurrency(item);
        }
        CurrencyListStore.saveActiveList(list.build(), context);
    }
}
