/*
 * Tap-to-focus controller that consumes all touches on its container. A tap that moves at most 50
 * px between down and up places an animated focus indicator at the tap point and asks the camera
 * to focus there in normalized coordinates. When the camera reports completion, a FocusHideTask
 * posted to the indicator view hides it and clears the shown flag. New taps are ignored while the
 * indicator is shown.
 */
package com.taobao.taopai.business.degrade.record;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.taobao.homeai.R;
import com.taobao.taopai.business.degrade.camera.CameraControl;
import com.taobao.taopai.business.degrade.camera.CameraView;

/**
 * 点击对焦
 */
public class TouchFocusController implements View.OnTouchListener, CameraControl.AutoFocusCallback {
    private final View container;
    private final View focusView;
    private final Animation focusAnim;
    private final CameraView cameraView;
    private float downX;
    private float downY;
    /**
     * Set by showFocusAt and cleared only by the posted hide, so taps between those two points are
     * dropped.
     */
    private boolean focusShown;

    public TouchFocusController(View view, CameraView cameraView) {
        this.container = view;
        this.cameraView = cameraView;

        focusView = container.findViewById(R.id.img_focus);
        focusAnim = AnimationUtils.loadAnimation(container.getContext(), R.anim.taopai_recorder_autofocus);

        this.container.setOnTouchListener(this);
    }

    /**
     * Centers the indicator on the point, then shifts it to stay inside the container. Example:
     * with a 100 px indicator, a tap at x=20 gives left -30, which is clamped to 0..100. A missing
     * indicator view returns early without setting the shown flag.
     */
    public void showFocusAt(int x, int y) {
        if (focusView == null) {
            return;
        }

        focusShown = true;

        int todoWidth = container.getWidth();
        int todoHeight = container.getHeight();

        int todoFocusW = focusView.getWidth();
        int todoFocusH = focusView.getHeight();

        int todoLeft = x - (todoFocusW / 2);
        int todoTop = y - (todoFocusH / 2);
        int todoRight = x + (todoFocusW / 2);
        int todoBottom = y + (todoFocusH / 2);

        if (todoLeft < 0) {
            todoLeft = 0;
            todoRight = todoFocusW;
        }
        if (todoRight > todoWidth) {
            todoLeft = todoWidth - todoFocusW;
            todoRight = todoWidth;
        }

        if (todoTop < 0) {
            todoTop = 0;
            todoBottom = todoFocusH;
        }
        if (todoBottom > todoHeight) {
            todoTop = todoHeight - todoFocusH;
            todoBottom = todoHeight;
        }

        focusView.layout(todoLeft, todoTop, todoRight, todoBottom);
        focusView.setVisibility(View.VISIBLE);
        focusView.startAnimation(focusAnim);
    }

    private void autoFocusAt(float x, float y) {
        // The tap is converted to fractions of the container size; for example, a tap at 540 of
        // 1080 gives 0.5.
        float xPercent = x / container.getWidth();
        float yPercent = y / container.getHeight();
        cameraView.autoFocus(xPercent, yPercent, 1.0f, this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (focusShown) { // 正在对焦,防止闪烁
                    break;
                }

                // 对焦抖动容忍值
                float jitterTolerance = 50f;
                if (distance(downX, downY, event.getX(), event.getY()) > jitterTolerance) {// 对焦时抖动检测
                    break;
                }

                // 调用手动对焦
                showFocusAt((int) event.getX(), (int) event.getY());
                autoFocusAt(event.getX(), event.getY());
                break;
        }
        // Returning true consumes ACTION_DOWN, so the container keeps receiving the stream,
        // including the ACTION_UP that completes a tap.
        return true;
    }

    private float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public void onAutoFocus(boolean success) {
        // The indicator is hidden the same way whether or not focusing succeeded, through the
        // indicator view's message queue.
        focusView.post(new FocusHideTask(this));
    }

    private void hideFocus() {
        focusView.setVisibility(View.INVISIBLE);
        focusShown = false;
    }

    // Lets FocusHideTask hide the focus indicator
    public static void performHideFocus(TouchFocusController controller) {
        controller.hideFocus();
    }
}
