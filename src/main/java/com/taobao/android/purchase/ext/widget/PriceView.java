/*
 * Text view that formats prices. setText splits the text at its first digit and makes sure a space
 * separates any prefix from the number. The prefix, and everything from the first '.' onward, are
 * drawn at three quarters of the text size, while the whole-number part keeps the full size.
 */
package com.taobao.android.purchase.ext.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class PriceView extends TextView {
    public PriceView(Context context) {
        super(context);
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Empty text clears the view. For example, with a 40px text size "¥12.50" becomes "¥ 12.50",
     * with "¥ " at 30px, "12" at 40px and ".50" at 30px. If a span can't be applied, for instance
     * when a '.' comes before the first digit, the plain text is shown, with its inserted space if
     * any.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text)) {
            super.setText(null, type);
        } else {
            String content = text.toString();

            int numberStartIndex = getNumberStartIndex(content);
            // An index of zero means the text starts with a digit or has no digit at all. Either
            // way nothing is inserted, and the prefix span below covers no characters.
            if (numberStartIndex > 0 && content.charAt(numberStartIndex - 1) != (char) 32) {
                StringBuilder builder = new StringBuilder(content);
                builder.insert(numberStartIndex, (char) 32);
                content = builder.toString();
                numberStartIndex += 1;
            }

            try {
                float textSize = getTextSize();
                // Spans take whole pixels, so the casts truncate, e.g. a 42px text size gives a
                // 31px prefix.
                float priceUnitSize = (textSize * 3) / 4;
                int pointIndex = content.indexOf(".");

                Spannable spannable = new SpannableString(content);
                spannable.setSpan(new AbsoluteSizeSpan((int) priceUnitSize), 0, numberStartIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (pointIndex > 0) {
                    spannable.setSpan(new AbsoluteSizeSpan((int) textSize), numberStartIndex, pointIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan((int) priceUnitSize), pointIndex, content.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(new AbsoluteSizeSpan((int) textSize), numberStartIndex, content.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                super.setText(spannable, type);

            } catch (Throwable e) {
                super.setText(content, type);
            }
        }
    }

    /**
     * Returns the index of the first digit, or 0 when there is none, e.g. "¥12" gives 1 and "free"
     * gives 0.
     */
    private int getNumberStartIndex(String text) {
        int startIndex = 0;
        if (TextUtils.isEmpty(text)) {
            return startIndex;
        }

        char[] charArray = text.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (Character.isDigit(charArray[i])) {
                startIndex = i;
                break;
            }
        }

        return startIndex;
    }

}
