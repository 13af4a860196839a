/*
 * An image view that draws its image and then fills the whole canvas with a tint color on top.
 * Both setColor and onDraw first check the static $ipChange hook; when it is set, they pass their
 * signature string and arguments to it and skip their own bodies. ipc$super and super$onDraw let
 * such a handler still run the superclass drawing.
 */
package com.taobao.android.detail.core.detail.kit.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;

public class FilterImageView extends DetailImageView {
    /**
     * Starts null, so both methods run their own bodies until a handler object is stored here.
     */
    public static transient volatile IpChange $ipChange;

    // faint translucent black overlay by default
    private int color = 0x08000000;

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        IpChange ipChange$exc = $ipChange;
        if (ipChange$exc != null) {
            ipChange$exc.ipc$dispatch("setColor.(I)V", new Object[]{this, new Integer(color)});
            return;
        }
        // Used on the next draw; nothing here requests a redraw.
        this.color = color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange$exc = $ipChange;
        if (ipChange$exc != null) {
            ipChange$exc.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        // drawColor blends source-over, so a low-alpha color only tints. Drawing it after
        // super.onDraw keeps the overlay above the image.
        canvas.drawColor(color);
    }

    // Routes hot-patched code back to the superclass implementations
    public static Object ipc$super(FilterImageView view, String s, Object... os) throws InstantReloadException {
        // Only the onDraw signature is matched; any other name throws InstantReloadException.
        switch (s.hashCode()) {
            case -1117127205:
                view.super$onDraw((Canvas) os[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/android/detail/core/detail/kit/view/widget/FilterImageView"));
        }
    }

    /**
     * A static method cannot use super, so this instance bridge exposes DetailImageView.onDraw to
     * ipc$super.
     */
    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
