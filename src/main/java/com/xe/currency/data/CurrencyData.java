/*
 * Holds one currency's state for display: its identity as a CurrencyInfo or a CurrencyMetadata, an
 * optional amount and rate, and flag and symbol image bytes. Amounts and rate texts come from the
 * ratio of two instances' rates, so the rates compared must share one base. Text is formatted with
 * a new CurrencyFormat on each call, so it follows the current decimals preference. Flag and
 * symbol images are decoded from their bytes on first use and then cached. Many display methods
 * read currencyMetadata without a null check, so instances built from CurrencyInfo or CurrencyItem
 * need setCurrencyMetadata or migrateInfoIntoMetadata first.
 */
package com.xe.currency.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;

import com.google.android.gms.wearable.DataMap;
import com.xe.proto.currency.CurrencyRecord.CurrencyItem;
import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.currency.R;
import com.xe.tmi.service.CurrencyMessage.CurrencyInfo;
import com.xe.tmi.service.CurrencyMessage.Rate;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public final class CurrencyData {
    /**
     * Set by the CurrencyInfo and CurrencyItem constructors; read by getCode when there is no
     * metadata and by migrateInfoIntoMetadata.
     */
    private CurrencyInfo info;
    private CurrencyMetadata currencyMetadata;

    private BigDecimal amount;
    /**
     * Decoded from flag on the first getFlag call and reused after that.
     */
    private BitmapDrawable flagBmp;
    private Bitmap symbolBmp;
    private Context context;
    private byte[] flag;
    private byte[] symbolImage;

    private BigDecimal rate;
    

    public CurrencyData(Context context, CurrencyInfo info) {
        this.info = info;
        this.context = context;
        this.amount = null; // amount not set initially.
    }

    /**
     * Each optional field is copied only when present, so a missing amount, flag or rate stays
     * null.
     */
    public CurrencyData(Context context, CurrencyItem currencyItem) {
        this.info = currencyItem.getInfo();
        this.context = context;
        if (currencyItem.hasAmount()) {
            this.amount = new BigDecimal(currencyItem.getAmount());
        }
        if (currencyItem.hasFlag()) {
            this.flag = currencyItem.getFlag().toByteArray();
        }
        if (currencyItem.hasRate()) {
            this.rate = new BigDecimal(currencyItem.getRate());
        }
    }
    
    public CurrencyData(Context context, CurrencyMetadata currencyMetadata) {
        this.currencyMetadata = currencyMetadata;
        this.context = context;
        this.amount = null; // amount not set initially.
    }
    
    public CurrencyMetadata getCurrencyMetadata() {
        return currencyMetadata;
    }
    
    public void setCurrencyMetadata(CurrencyMetadata currencyMetadata) {
        this.currencyMetadata = currencyMetadata;
    }

    /**
     * Packs the currency into a wearable DataMap. Amount and rate are written only as a pair, when
     * both are set. The flag may be null, and currencyMetadata must be set.
     */
    public DataMap toDataMap(int decimals) {
        DataMap configmap = new DataMap();
        if (this.amount != null && this.rate != null) {
            configmap.putString("amount", this.amount.toPlainString());
            configmap.putDouble("rate", this.rate.doubleValue());
        }
        configmap.putByteArray("flag", this.flag);
        configmap.putString("symbol", currencyMetadata.getSymbol());
        configmap.putString("code", currencyMetadata.getCurrencyCode());
        configmap.putInt("decimals", decimals);
        return configmap;
    }

    public BigDecimal getBigDecimalAmount(){
        return this.amount;
    }
    
    public String getStringAmount(boolean grouping) {
        if (this.amount == null) {
            return null;
        } else {
            // A fresh formatter picks up the current decimals preference and grouping choice.
            return (new CurrencyFormat(context, grouping)).formatNumber(this.amount);
        }
    }
    
    /**
     * Divides this rate by the other currency's rate at 34 significant digits; for example, 0.9
     * over 1.0 gives 0.9. If either rate is missing or the divisor is zero, unit stays null and
     * formatNumber returns "".
     */
    public String getUnitStringAmount(CurrencyData unitCd, boolean grouping) {
        BigDecimal unit = null;
        
        if (this.rate != null && unitCd.rate != null) {
            if (unitCd.rate.signum() != 0) {
                unit = this.rate.divide(unitCd.rate, MathContext.DECIMAL128);
            }
        }
        return (new CurrencyFormat(context, grouping)).formatNumber(unit);
    }

    /**
     * Metadata takes priority over info when both are present.
     */
    public String getCode() {
        if (currencyMetadata != null) {
            return currencyMetadata.getCurrencyCode();
        } else {
            return info.getCode();
        }
    }

    public BitmapDrawable getFlag() {
        if (flag == null) {
            return null;
        }
        else if (flagBmp == null) {
            Bitmap stale = BitmapFactory.decodeByteArray(this.flag, 0, this.flag.length);
            flagBmp = new BitmapDrawable(context.getResources(), stale);
        }
        return flagBmp;
    }
    
    public byte[] getFlagByteArray() {
        return flag;
    }

    public String getInfoText() {
        return currencyMetadata.getCurrencyCode() + " - " + currencyMetadata.getCurrencyName();
    }

    public String getCurrencyName() {
        return currencyMetadata.getCurrencyName();
    }

    /**
     * Returns a SpannedString if this CurrencyData has amount set.
     * Otherwise it will return null.
     */
    public SpannedString getFormattedAmount(boolean withCurrencyCode) {
        Resources r = context.getResources();
        ForegroundColorSpan leftColor = new ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.number_left_color));
        ForegroundColorSpan rightColor = new ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.number_right_color));

        // Null when no amount is set, which ends the method early.
        String maxSymbolAmount = getStringAmount(true);

        if (maxSymbolAmount == null) {
            return null;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The text symbol is added only when no symbol image is set, because otherwise the image
        // stands in for it.
        if (withCurrencyCode && symbolImage == null) {
            stringBuilder.append(currencyMetadata.getSymbol());
        }
        stringBuilder.append(maxSymbolAmount);
        CurrencyFormat form = new CurrencyFormat(context, true);
        int separatorPosition = -1;

        // The two-colour split applies only when the user shows more fraction digits than the
        // currency uses. The digits beyond the currency's own precision get rightColor.
        if ((form.getMaximumFractionDigits() > currencyMetadata.getDecimals())) {
            // Scans from the end to find the last decimal separator, using the separator
            // CurrencyFormat reports for this context.
            for (int i = stringBuilder.length() - 1; i >= 0; --i) {
                if (stringBuilder.charAt(i) ==
                        CurrencyFormat.getDecimalSeparator(context)) {
                    separatorPosition = i;
                    break;
                }
            }

            // For a currency with no decimals, everything from the separator onward is coloured as
            // extra digits.
            if ((separatorPosition != -1) &&
                    (currencyMetadata.getDecimals() == 0)) {
                stringBuilder.setSpan(leftColor, 0, separatorPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(rightColor, separatorPosition, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return new SpannedString(stringBuilder);
            } else if (separatorPosition != -1) {
                // Moves past the separator and the currency's own decimals. For example, "12.3456"
                // for a 2-decimal currency has the separator at 2 and splits at 5, giving "12.34"
                // and "56".
                separatorPosition = separatorPosition + (currencyMetadata.getDecimals() + 1);
                if (separatorPosition < stringBuilder.length()) {
                    stringBuilder.setSpan(leftColor, 0, separatorPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.setSpan(rightColor, separatorPosition, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return new SpannedString(stringBuilder);
                }
            }
        }
        // With no split, the whole text is coloured left.
        stringBuilder.setSpan(leftColor, 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(stringBuilder);
    }


    /**
     * Returns a reciprocal rate -- that is, a rate to convert units of this
     * currency to the base.
     */
    public String getUnitInverseText(CurrencyData base) {
        BigDecimal reciprocalRate = null;

        if (this.rate != null && base.rate != null) {
            // Divides the base rate by this rate, using the larger input scale plus 6 fraction
            // digits and half-even rounding. For example, 1.00 / 0.80 at scale 8 gives 1.25000000.
            reciprocalRate = base.rate.divide(this.rate, Math.max(base.rate.scale(), this.rate.scale()) + 6, RoundingMode.HALF_EVEN);
        }

        NumberFormat numberFormat = NumberFormat.getInstance();
        CurrencyFormat currencyFormat = new CurrencyFormat(context, true);

        // Empty when either rate is missing. The "1" is formatted in the default locale.
        return (reciprocalRate == null) ? "" :
                numberFormat.format(1) + " " + this.currencyMetadata.getCurrencyCode() + " = " +
                currencyFormat.formatNumber(reciprocalRate) + " " +
                base.currencyMetadata.getCurrencyCode();
    }

    /**
     * Returns a number expressed in this currency at a rate to convert to
     * the base units. 
     */
    public String getInverseText(CurrencyData base) {
        BigDecimal reverse = null;

        if (this.rate != null && base.rate != null) {
            // The same ratio, multiplied by the base amount, so base.amount must be set whenever
            // both rates are set.
            BigDecimal unit = base.rate.divide(this.rate, Math.max(base.rate.scale(), this.rate.scale()) + 6, RoundingMode.HALF_EVEN);
            reverse = base.amount.multiply(unit);
        }

        CurrencyFormat currencyFormat = new CurrencyFormat(context, true);

        return (reverse == null) ? "" :
                currencyFormat.formatNumber(base.amount) + " " + this.currencyMetadata.getCurrencyCode() + " = " +
                currencyFormat.formatNumber(reverse) + " " + base.currencyMetadata.getCurrencyCode();
    }

    /**
     * Returns a rate to convert to the base currency from this currency.
     */
    public String getUnitText(CurrencyData base) {
        BigDecimal reverse = null;

        if (this.rate != null && base.rate != null) {
            // Divides this rate by the base rate; for example, this 0.80 over base 1.00 gives
            // 0.80000000. The result is the number of this currency's units for one base unit.
            reverse = this.rate.divide(base.rate, Math.max(this.rate.scale(), base.rate.scale()) + 6, RoundingMode.HALF_EVEN);
        }

        NumberFormat numberFormat = NumberFormat.getInstance();
        CurrencyFormat currencyFormat = new CurrencyFormat(context, true);

        return (reverse == null) ? "" :
                numberFormat.format(1) + " " + base.currencyMetadata.getCurrencyCode() + " = " +
                currencyFormat.formatNumber(reverse) + " " +
                this.currencyMetadata.getCurrencyCode();
    }

    public BigDecimal getRate() {
        return this.rate;
    }

    /**
     * Returns the image of the symbol of this currency.
     *
     * @return the decoded symbol bitmap, or null if there is no symbol image.
     */
    public Bitmap getSymbolImage() {
        if (symbolImage == null) {
            return null;
        }
        else if (symbolBmp == null) {
            // Decoded once and cached; later calls return the same Bitmap.
            symbolBmp = BitmapFactory.decodeByteArray(this.symbolImage, 0, this.symbolImage.length);
        }
        return symbolBmp;
    }

    public String getSymbol() {
        // Empty when a symbol image exists, so callers do not show the image and the text symbol
        // together.
        return (symbolImage != null) ? "" : currencyMetadata.getSymbol();
    }

    public byte[] getSymbolBytes() {
        return symbolImage;
    }

    public boolean hasRate() {
        return rate != null;
    }

    public boolean hasAmount() {
        return amount != null;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Automatically sets amount of the "this" based on the amount on the passed in
     * currency and their relative exchange rates.
     */
    public void setAmount(CurrencyData sourceCurrency) {
        // sourceCurrency.amount must be non-null. BigDecimal.equals compares scale too, so 0.00 is
        // not matched here, but it still yields zero through the multiplication.
        if (sourceCurrency.amount.equals(BigDecimal.ZERO)) {
            amount = BigDecimal.ZERO;
        } else {
            if (this.rate != null && sourceCurrency.rate != null) {
                // The rate ratio is taken at 34 digits. For example, 100 at source rate 1.25 with
                // this rate 0.80 gives 100 × 0.64 = 64.
                this.amount = sourceCurrency.amount.multiply(this.rate.divide(sourceCurrency.rate,
                        MathContext.DECIMAL128));
            } else {
                // A missing rate clears the amount, so hasAmount then returns false.
                this.amount = null;
            }
        }
    }

    public void setFlag(byte[] flag) {
        this.flag = flag;
    }

    public void setRate(Rate rate) {
        this.rate = new BigDecimal(rate.getValue());
    }

    public void setRate(BigDecimal rate) { this.rate = rate; }

    public void setSymbolImage(byte[] symbolImage) {
        this.symbolImage = symbolImage;
    }    

    public CurrencyInfo getInfo() {
        return info;
    }
    
    public void setInfo(CurrencyInfo info) {
        this.info = info;
    }
    
    /**
     * Replaces any existing metadata. The name is the one of the list, in the list's language.
     */
    public void migrateInfoIntoMetadata() {
        // Requires info to be set, and builds fresh metadata that replaces any existing metadata.
        currencyMetadata = new CurrencyMetadata();
        currencyMetadata.setCurrencyCode(this.info.getCode());
        currencyMetadata.setCurrencyName(this.info.getName());
        currencyMetadata.setSymbol(this.info.getSymbol());
        currencyMetadata.setDecimals(this.info.getDecimals());
    }
    
}
