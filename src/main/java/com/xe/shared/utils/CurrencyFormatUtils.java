package com.xe.shared.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.xe.android.commons.tmi.model.CurrencyMetadata;

import java.util.Map;

/**
 * Currency symbols in amounts. A symbol the API sends as an image (Base64) is drawn as an image
 * span in front of the number; otherwise the metadata's text symbol is written before it.
 */
public class CurrencyFormatUtils {
    private CurrencyFormatUtils() {
    }

    /**
     * The text symbol to write before an amount: empty when the symbol comes as an image, or when
     * the currency has none.
     */
    public static String symbolFor(Map<String, String> encodedSymbols, CurrencyMetadata metadata) {
        if (metadata == null || encodedSymbols.get(metadata.getCurrencyCode()) != null
                || metadata.getSymbol() == null) {
            return "";
        }
        return metadata.getSymbol();
    }

    /**
     * A one-character text holding the symbol image, tinted with the text colour, or null when
     * there is no image. The fallback colour is used while the text colour is fully transparent.
     */
    public static SpannableString buildSymbolSpan(Context context, String encodedSymbol, int textColor,
                                                  int fallbackColor) {
        if (encodedSymbol == null) {
            return null;
        }
        ImageSpan symbolSpan = createSymbolSpan(context, encodedSymbol,
                context.getResources().getDisplayMetrics().scaledDensity * 16,
                (textColor >>> 24) == 0 ? fallbackColor : textColor);
        if (symbolSpan == null) {
            return null;
        }
        SpannableString span = new SpannableString(" ");
        span.setSpan(symbolSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Whether the currency's symbol comes as an image.
     */
    public static boolean containsSymbol(Map<String, String> encodedSymbols, String currencyCode) {
        return encodedSymbols.get(currencyCode) != null;
    }

    /**
     * The symbol image as a span of the given text size (px), tinted with the colour, or null when
     * the image cannot be read.
     */
    public static ImageSpan createSymbolSpan(Context context, String encodedSymbol, float textSizePx, int color) {
        Bitmap bitmap = BitmapUtils.decodeFlag(encodedSymbol, textSizePx);
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return new ImageSpan(drawable);
    }

    /**
     * The text followed by the symbol image; the text alone when there is no image.
     */
    public static SpannableString withSpan(String text, ImageSpan symbolSpan) {
        if (symbolSpan == null) {
            return new SpannableString(text);
        }
        SpannableString span = new SpannableString(text + " ");
        span.setSpan(symbolSpan, text.length(), text.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static float getTextSizePx(TextView textView) {
        return textView.getTextSize();
    }

    public static CharSequence joinAmount(String amountText, SpannableString symbolSpan) {
        if (symbolSpan == null) {
            return amountText;
        }
        return new SpannableStringBuilder(symbolSpan).append(amountText);
    }

    public static int currentTextColor(TextView textView) {
        return textView.getCurrentTextColor();
    }

    /**
     * Amounts keep their left-to-right order of symbol and digits in right-to-left layouts too.
     */
    public static void applyMetadata(TextView textView, CurrencyMetadata metadata) {
        textView.setTextDirection(View.TEXT_DIRECTION_LTR);
    }

    /**
     * The amount as read out by accessibility services: the shown text followed by the code.
     */
    public static String formatWithMetadata(String amountText, CurrencyMetadata metadata) {
        return metadata == null ? amountText : amountText.trim() + " " + metadata.getCurrencyCode();
    }

    /**
     * The text with the symbol image in front of it, or the text alone when there is no image.
     */
    public static CharSequence applySymbolSpan(String text, ImageSpan symbolSpan) {
        if (symbolSpan == null) {
            return text;
        }
        SpannableString symbol = new SpannableString(" ");
        symbol.setSpan(symbolSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder(symbol).append(text);
    }
}
