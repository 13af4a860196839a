/*
 * Paints text with this span's style applied on top of the default typeface, discarding any
 * typeface set earlier on the paint.
 */
package com.taobao.homeai.search.ui.span;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.StyleSpan;

/**
 * 在应用样式前先把字体重置为默认字体。
 */
public class SearchNormalStyleSpan extends StyleSpan {
    public SearchNormalStyleSpan(int style) {
        super(style);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(Typeface.DEFAULT);
        super.updateDrawState(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Reset here as well, so measured text widths match the drawn glyphs.
        paint.setTypeface(Typeface.DEFAULT);
        super.updateMeasureState(paint);
    }
}
