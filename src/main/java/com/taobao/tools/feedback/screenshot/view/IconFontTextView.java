/*
 * Draws text with an icon font loaded from app assets. All three constructors call init, which
 * loads the font once into a static cache shared by every instance and applies it.
 */
package com.taobao.tools.feedback.screenshot.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * IconFont文字
 */
public class IconFontTextView extends TextView {

    public static transient volatile IpChange $ipChange;

    /**
     * Static, so a single Typeface is shared by all instances after the first successful load.
     */
    private static Typeface iconfont = null;

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconFontTextView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        try {
            if (iconfont == null) {
                // Loaded only when the cache is empty, so the asset is read once per process
                // unless loading fails.
                iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/ssfb_iconfont.ttf");
            }
            setTypeface(iconfont);
        } catch (Exception e) {
            // Clearing the cache lets the next instance try loading again; this view keeps its
            // default typeface.
            iconfont = null;
        }
        // Runs even after a font failure, so padding is always removed.
        setIncludeFontPadding(false);
    }
}
