/*
 * A static counter tracks attached instances: the first attach loads the font from assets, and a
 * detach that brings the count to zero drops the shared Typeface, so the next attach reloads it.
 */
package com.taobao.homeai.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.taobao.uikit.feature.view.TTextView;

/**
 * TextView using the bundled PuHuiTi heavy font; the typeface is shared by all
 * attached instances and released when the last one is detached.
 */
public class TPuHuiHTextView extends TTextView {
    private static Typeface sIconfont;
    private static int sReference;

    public TPuHuiHTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TPuHuiHTextView(Context context) {
        super(context);
    }

    public TPuHuiHTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If loading throws, the trace is printed, sIconfont stays null so the view uses the
        // default typeface, and the next attach tries again.
        if (sIconfont == null) {
            try {
                sIconfont = Typeface.createFromAsset(getContext().getAssets(), "fonts/puhuiti_h.ttf");
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        setTypeface(sIconfont);
        sReference = sReference + 1;
    }

    @Override public void onDetachedFromWindow() {
        // The view drops its own typeface before the count is lowered.
        setTypeface(null);
        sReference = sReference - 1;
        if (sReference == 0) {
            sIconfont = null;
        }
        super.onDetachedFromWindow();
    }
}
