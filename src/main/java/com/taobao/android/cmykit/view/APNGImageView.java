/*
 * Draws an image view whose content can be clipped by a RoundCornerHelper owned by each instance.
 * setRadius turns a dp string into pixels and hands it to the helper. onDraw wraps the normal
 * image drawing between the helper's beginLayer and draw calls unless the helper reports
 * isClipped. Every public method first forwards to an installed IpChange if one is set, and skips
 * its own body.
 */
package com.taobao.android.cmykit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.component.RoundCornerHelper;
import com.taobao.uikit.feature.view.TImageView;

import app.media.DimenUtil;

public class APNGImageView extends TImageView {
    public static transient volatile IpChange $ipChange;
    /**
     * Created with the view, so setRadius can be called at any point after construction.
     */
    private RoundCornerHelper cLipRadiusHandler = new RoundCornerHelper();

    public APNGImageView(Context context) {
        this(context, null);
    }

    public APNGImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public APNGImageView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else if (cLipRadiusHandler == null) {
            super.onDraw(canvas);
        } else if (cLipRadiusHandler.isClipped()) {
            super.onDraw(canvas);
        } else {
            // beginLayer runs before the superclass paints the image and draw runs after it, so
            // the helper's output is applied over the finished image.
            cLipRadiusHandler.beginLayer(this, canvas);
            super.onDraw(canvas);
            cLipRadiusHandler.draw(this, canvas);
        }

    }

    public void setRadius(String r) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRadius.(Ljava/lang/String;)V", new Object[]{this, r});
        } else {
            try {
                // For example "8" is parsed to 8 and converted from dp to pixels; a null or
                // non-numeric string throws, the catch swallows it, and the previous radius stays.
                int radius = DimenUtil.dpToPx(getContext(), Integer.valueOf(Integer.parseInt(r)), 0);
                cLipRadiusHandler.setRadius(this, radius);
            } catch (Exception e) {
            }
        }

    }

    // Routes hot-patch calls to the superclass implementation.
    public static Object ipc$super(APNGImageView view, String s, Object... os) throws InstantReloadException {
        // Only one method-name hash is accepted; any other name throws instead of reaching a
        // superclass method.
        if (s.hashCode() != -1117127205) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/android/cmykit/view/APNGImageView"));
        }
        view.super$onDraw((Canvas) os[0]);
        return null;
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
