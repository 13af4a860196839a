/*
 * Passes each touch event down through the normal FrameLayout dispatch but always reports it as
 * handled to its parent. When $ipChange is set, dispatchTouchEvent forwards to it instead, and
 * ipc$super reaches the superclass dispatch through a private helper.
 */
package com.taobao.android.community.biz.imageviewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ImageViewerFrameLayout extends FrameLayout {
    public static volatile transient /* synthetic */ IpChange $ipChange;

    public ImageViewerFrameLayout(Context context) {
        super(context);
    }

    public ImageViewerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }
        // The superclass result is dropped and true is returned, so the parent treats every event,
        // ACTION_DOWN included, as consumed and keeps sending the gesture here.
        super.dispatchTouchEvent(ev);
        return true;
    }

    // Routes patched calls to the superclass implementation by method name hash.
    public static Object ipc$super(ImageViewerFrameLayout layout, String methodName, Object... args) throws InstantReloadException {
        // Only one method name is accepted; any other name throws with its hash.
        if (methodName.hashCode() != 2075560917) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/android/community/biz/imageviewer/view/ImageViewerFrameLayout"));
        }
        boolean dispatchTouchEvent = layout.super$dispatchTouchEvent((MotionEvent) args[0]);
        return new Boolean(dispatchTouchEvent);
    }

    private boolean super$dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
