/*
 * Overlays the activity content to catch a press gesture that starts an in-app screenshot. Every
 * touch event passes through dispatchEvent: when the feature is enabled and the detector
 * recognises a press, the event is consumed and ScreenshotManager is asked to capture the hosting
 * Activity; otherwise the event is handed to the parent's first child. onMeasure sizes this layout
 * to match that same child.
 */
package com.taobao.tools.feedback.screenshot.trigger.gesture;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tools.feedback.screenshot.ScreenshotManager;

/**
 * 应用内截屏触发View
 */
public class GestureFrameLayout extends FrameLayout {

    public static transient volatile IpChange $ipChange;

    // 压感检测器
    private PressGestureDetector pressGesture;
    // 需要被加长View的子View（App原本的内容View）
    private View activityContent;

    public GestureFrameLayout(Context context) {
        super(context);
        // Timeout and slop are read once, at construction, so later config changes do not reach
        // this instance.
        pressGesture = new PressGestureDetector(GestureConfig.getPressTimeout(), GestureConfig.getPressSlop());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev}) : dispatchEvent(ev);
    }

    // 拦截事件传递
    private boolean dispatchEvent(MotionEvent event) {
        // isEnabled() is checked first, so the detector sees no events while the feature is
        // disabled.
        if (GestureConfig.isEnabled() && pressGesture.isPressGesture(event)) {
            // 压感动作生效的情况下，拦截事件
            ScreenshotManager.getInstance().startScreenshot((Activity) getContext());
            // Returning true consumes the event, so the content view never receives it.
            return true;
        }
        if (activityContent == null) {
            // Resolved lazily on first use and cached; assumes the parent is a ViewGroup whose
            // child at index 0 is the app content.
            activityContent = ((ViewGroup)getParent()).getChildAt(0);
        }
        // The result of the content view's own dispatch is returned, so consumption is decided
        // there.
        return activityContent.dispatchTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        // Uses the same lazy lookup as dispatchEvent; whichever runs first fills the cache.
        if (activityContent == null) {
            activityContent = ((ViewGroup)getParent()).getChildAt(0);
        }
        // 修改宽高
        setMeasuredDimension(activityContent.getMeasuredWidth(), activityContent.getMeasuredHeight());
    }
}
