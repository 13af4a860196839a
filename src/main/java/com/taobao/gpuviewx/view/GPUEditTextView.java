/*
 * A text view that enters edit mode when clicked and then draws a pulsing coloured overlay over
 * its text. Each pulse fades the overlay in over mAnimationDuration milliseconds; after a further
 * 500 ms delay it restarts, and this repeats until editDone clears the flag. onRender both draws
 * the pulse and detects its end, so the cycle only advances while frames are rendered.
 */
package com.taobao.gpuviewx.view;

import android.util.DisplayMetrics;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.Color2;
import app.media.GpuCanvas;

public class GPUEditTextView extends GPUTextView {

    public static transient volatile IpChange $ipChange;
    private boolean mIsInEditMode = false;
    //Edit状态闪烁动画持续时间
    private long mAnimationDuration = 300;
    //edit状态闪烁颜色
    private final Color2 mEditColor = new Color2(0xFFAAAA44);
    /**
     * The start time of the current pulse, in milliseconds since the epoch.
     */
    private long mAnimationTime;
    private Interpolator mInterpolator = new AccelerateInterpolator();

    public GPUEditTextView( DisplayMetrics metrics) {
        super(metrics);

        setOnClickListener(view -> setIsInEditMode(view));
    }

    void setIsInEditMode(GPUView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lambda$new$42.(Lcom/taobao/gpuviewx/view/GPUView;)V", new Object[]{this, view});
            return;
        }
        mIsInEditMode = true;
        mAnimationTime = System.currentTimeMillis();

        invalidate();
    }

    public void editDone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("editDone.()V", new Object[]{this});
            return;
        }
        // This does not invalidate; the overlay disappears at the next render, and a restart that
        // was already posted still invalidates but draws nothing.
        mIsInEditMode = false;
    }

    private void animationEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("animationEnd.()V", new Object[]{this});
            return;
        }
        if (mIsInEditMode) {
            // A restart is posted only while the view is still in edit mode; startAnimation resets
            // the start time and requests a redraw.
            postWorkRunnableDelayed(() -> startAnimation(), 500);
        }
    }

    void startAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lambda$animationEnd$43.()V", new Object[]{this});
            return;
        }
        mAnimationTime = System.currentTimeMillis();
        invalidate();
    }

    @Override
    public void onRender(GpuCanvas canvas, boolean background) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRender.(Ltb/dls;Z)V", new Object[]{this, canvas, new Boolean(background)});
            return;
        }
        super.onRender(canvas, background);
        if (mIsInEditMode) {
            long tickNow = System.currentTimeMillis() - mAnimationTime;
            // With a duration of 300, a pulse 150 ms old gets alpha 0.25 from
            // AccelerateInterpolator (t squared), and one 300 ms old gets 1. After that the pulse
            // ends and this frame draws no overlay.
            if (tickNow > mAnimationDuration) {
//                这里设置动画结束动作，因为这里的onRender会在edit状态下一直产生，所以当屏幕内
//                textview处于edit模式时，这里会一直产生闪烁动画
                animationEnd();
                return;
            }
            Color2 color = new Color2(mEditColor.red, mEditColor.green, mEditColor.blue,
                    mInterpolator.getInterpolation((float) tickNow / mAnimationDuration));
            canvas.drawQuad(0, 0, v_size.width, v_size.height,
                    4, color, false);
        }
    }

}
