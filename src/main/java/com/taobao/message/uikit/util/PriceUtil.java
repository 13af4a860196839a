package com.taobao.message.uikit.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Price text for goods cards.
 */
public class PriceUtil {

    /**
     * The integer part (everything before the first '.') is set at textSize pixels; the point and
     * the decimals keep the view's own size. A price without '.' is sized whole.
     */
    public static SpannableString processPrice(String price, int textSize) {
        SpannableString spannable = new SpannableString(price == null ? "" : price);
        int dot = spannable.toString().indexOf('.');
        int end = dot < 0 ? spannable.length() : dot;
        if (end > 0) {
            spannable.setSpan(new AbsoluteSizeSpan(textSize), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
