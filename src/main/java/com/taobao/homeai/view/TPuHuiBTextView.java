/*
 * Text view whose instances share one typeface loaded from a bundled font asset. The font is
 * loaded on the first attach to a window, and a static counter of attached instances lets it be
 * dropped when the last one detaches, so the next attach loads it again. ipc$super and the two
 * private bridge methods let forwarded calls still reach the superclass attach and detach code.
 */
package com.taobao.homeai.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.feature.view.TTextView;

public class TPuHuiBTextView extends TTextView {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared by every instance. It is null before the first attach, after the last detach, and
     * whenever loading the asset failed.
     */
    private static Typeface sIconfont;
    /**
     * Attach increments it and detach decrements it, and the typeface is released only when it
     * returns to exactly 0.
     */
    private static int sReference = 0; //引用计数

    public TPuHuiBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TPuHuiBTextView(Context context) {
        super(context);
    }

    public TPuHuiBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onAttachedToWindow.()V",new Object[]{this});
        }else {
            super.onAttachedToWindow();
            if (sIconfont == null) {
                try {
                    // If loading throws, sIconfont stays null, setTypeface(null) leaves the
                    // default face, and the next attach tries again.
                    sIconfont = Typeface.createFromAsset(getContext().getAssets(), "fonts/puhuiti_b.ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Is applied on every attach, even when the shared face is already loaded, because
            // detach resets this view to null.
            setTypeface(sIconfont);
            sReference++;
        }
    }
    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V",new Object[]{this});
        }else {
            // Clears this view's reference before the count may release the shared typeface.
            setTypeface(null);
            sReference--;
            if (sReference == 0) {
                sIconfont = null;
            }
            super.onDetachedFromWindow();
        }
    }

    // Patch entry point for invoking the superclass implementations
    public static Object ipc$super(TPuHuiBTextView view, String s, Object... os) throws InstantReloadException {
        // The string's hashCode selects which superclass method to run. Any other string throws
        // InstantReloadException naming the string and this class.
        switch (s.hashCode()) {
            case 949399698:
                view.super$onDetachedFromWindow();
                break;
            case 1626033557:
                view.super$onAttachedToWindow();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/view/TPuHuiBTextView"));
        }
        return null;
    }

    /**
     * This private bridge lets ipc$super reach the superclass implementation that this class's own
     * override would otherwise hide.
     */
    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
