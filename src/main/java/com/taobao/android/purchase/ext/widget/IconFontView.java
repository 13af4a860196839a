/*
 * Text view that draws with an icon font loaded from the app's assets. The typeface is cached in a
 * static field, so the file is read once and later instances reuse it.
 */
package com.taobao.android.purchase.ext.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconFontView extends TextView {

    private static Typeface iconfont = null;

    public IconFontView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconFontView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        try {
            if (iconfont == null) {
                iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/ali_purchase_ext_iconfont.ttf");
            }
            setTypeface(iconfont);
        } catch (Exception e) {
            // If loading or applying the font throws, the cache is cleared and this view keeps its
            // default typeface. The next instance tries loading the font again.
            iconfont = null;
        }
        setIncludeFontPadding(false);
    }
}
