package app.media;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Shows a cart price (written from the goods row and the charge bar): the price text with its
 * currency symbol in the small size the row's pre-sale price uses (9dp); without the symbol the
 * price shows as it is.
 */
public class PriceTextBinder {

    public static void setPriceText(TextView view, String price, String symbol) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(price)) {
            view.setText("");
            return;
        }
        int index = TextUtils.isEmpty(symbol) ? -1 : price.indexOf(symbol);
        if (index < 0) {
            view.setText(price);
            return;
        }
        SpannableString text = new SpannableString(price);
        text.setSpan(new AbsoluteSizeSpan(9, true), index, index + symbol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }
}
