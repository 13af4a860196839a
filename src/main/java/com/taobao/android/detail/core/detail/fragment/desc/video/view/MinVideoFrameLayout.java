/*
 * A FrameLayout that keeps every touch gesture for itself rather than passing it to its child
 * views. A static IpChange hook can replace its intercept decision when one is set.
 */
package com.taobao.android.detail.core.detail.fragment.desc.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MinVideoFrameLayout extends FrameLayout {
    /**
     * Shared by all instances. When it is non-null, onInterceptTouchEvent hands the call to it
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public MinVideoFrameLayout(Context context) {
        super(context);
    }

    public MinVideoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinVideoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Matches no signature. For any input it throws InstantReloadException, naming the signature,
     * its hash code and this class path.
     */
    public static Object ipc$super(MinVideoFrameLayout layout, String methodSignature, Object... args)
            throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodSignature, methodSignature.hashCode(),
                "com/taobao/android/detail/core/detail/fragment/desc/video/view/MinVideoFrameLayout"));
    }

    // Intercepts every touch event so children never receive them.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange change = $ipChange;
        if (change != null) {
            // The string names the method, its MotionEvent parameter and its boolean return. The
            // result is cast to Boolean and unboxed, so the dispatch must return a non-null
            // Boolean.
            return (Boolean) change.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z",
                    new Object[]{this, ev});
        }
        return true;
    }
}
