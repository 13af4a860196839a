/*
 * Pull-to-refresh header for NestedRefreshLayout that shows a centered, looping animation. The
 * constructor loads the animation file and image folder into one HPAnimationView. onPull and
 * doRefresh start looping playback once, guarded by isPlaying, and stop cancels it and clears the
 * flag so the next pull can start it again. When $ipChange is set, each method hands the call to
 * it and skips its own body.
 */
package com.taobao.homeai.view.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.view.HPAnimationView;

public class HPRefreshHeader extends FrameLayout implements NestedRefreshLayout.PullHeaderListener {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "HPRefreshHeader";
    /**
     * Default animation path used by the one-argument constructor; its images are read from the
     * folder set in the constructor.
     */
    private static final String ANIMATION = "animation/pull_down_loading.json";
    private HPAnimationView animationView;
    /**
     * True between palyAnimation and stop, so repeated pull callbacks do not restart playback.
     */
    private boolean isPlaying = false;
    private int mOffset;
    private int mTotal;

    public HPRefreshHeader(@NonNull Context context) {
        this(context, ANIMATION);
    }

    public HPRefreshHeader(@NonNull Context context, String animationPath) {
        super(context);
        animationView = new HPAnimationView(context);
        animationView.setAnimation(animationPath);
        animationView.setImageAssetsFolder("animation/images/");
        // Wrap-content size with center gravity keeps the animation centered within the header
        // frame.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        animationView.setLayoutParams(layoutParams);
        animationView.setHardwareEnable(true);

        addView(animationView);
    }

    @Override
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("stop.()V", new Object[]{this});
            return;
        }
        animationView.cancelAnimation();
        isPlaying = false;
    }

    @Override
    public void doRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("doRefresh.()V", new Object[]{this});
            return;
        }
        if (!isPlaying) {
            palyAnimation();
        }
    }

    @Override
    public void onPull(int offset, int total, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPull.(III)V", new Object[]{this, new Integer(offset), new Integer(total), new Integer(height)});
            return;
        }
        mOffset = offset;
        mTotal = total;
        // Progress is reset to the start on every pull callback, before the playing check.
        animationView.setProgress(0);
        if (!isPlaying) {
            palyAnimation();
        }
    }

    @Override
    public void onPullActionUp(boolean canRefresh) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPullActionUp.(Z)V", new Object[]{this, new Boolean(canRefresh)});
            return;
        }
    }


    private void palyAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("palyAnimation.()V", new Object[]{this});
            return;
        }
        animationView.setVisibility(VISIBLE);
        animationView.playAnimation();
        // Looping is enabled so the animation repeats until stop cancels it.
        animationView.loop(true);
        isPlaying = true;
    }
}
