/*
 * Provides a Weex render container whose size-change callback has no effect by itself: it only
 * forwards the new and old width and height to the $ipChange hook, when one is set.
 */
package com.taobao.message.container.ui.component.weex;

import android.content.Context;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.RenderContainer;

public class OreoWXRenderContainer extends RenderContainer {
    /**
     * Shared by every instance; it is read once into a local so that the check and the call use
     * the same object.
     */
    public static transient volatile IpChange $ipChange;

    public OreoWXRenderContainer(Context context) {
        super(context);
    }

    public OreoWXRenderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OreoWXRenderContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Size changes are deliberately not passed on to the superclass.
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so with no hook set the method returns without doing
        // anything.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSizeChanged.(IIII)V", new Object[]{this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)});
        }
    }
}
