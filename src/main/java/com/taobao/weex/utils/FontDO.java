package com.taobao.weex.utils;

import android.graphics.Typeface;

/**
 * A font registered under its font family, with its typeface once loaded.
 */
public class FontDO {
    private Typeface mTypeface;

    public Typeface getTypeface() {
        return mTypeface;
    }
}
