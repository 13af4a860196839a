/*
 * Draws a group logo with a looping Lottie effect on top. initView stacks the cover image, a
 * static mask image and the animation, in that drawing order. setCover loads the logo by url.
 * playAnim and stopAnim swap which of the mask and the animation is visible, starting or pausing
 * the animation as needed. Both overlay views start VISIBLE, so until either call is made the mask
 * and the animation show together.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.view.widgets.TPImageView;

public class DXTPGroupAnimationLogoView extends FrameLayout {
    public static transient volatile IpChange $ipChange;
    private TPImageView imageView;
    private LottieAnimationView lottieAnimationView;
    private ImageView maskImageView;

    public DXTPGroupAnimationLogoView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Children are added without layout params, so FrameLayout gives each MATCH_PARENT defaults.
     * All three fill the frame and overlap, and each later addition is drawn over the earlier
     * ones.
     */
    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        this.maskImageView = new ImageView(getContext());
        this.maskImageView.setImageResource(R.drawable.mask_group_anim);
        this.imageView = new TPImageView(getContext());
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.lottieAnimationView = new LottieAnimationView(getContext());
        // Loaded from the app's assets path and set to repeat until paused.
        this.lottieAnimationView.setAnimation("animation/ihe_group_logo_mask_lottie.json");
        this.lottieAnimationView.loop(true);
        addView(this.imageView);
        addView(this.maskImageView);
        addView(this.lottieAnimationView);
    }

    public void setCover(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.imageView.setImageUrl(url);
        } else {
            ipChange.ipc$dispatch("setCover.(Ljava/lang/String;)V", new Object[]{this, url});
        }
    }

    /**
     * The isAnimating check keeps repeated calls from restarting an animation that is already
     * running.
     */
    public void playAnim() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!this.lottieAnimationView.isAnimating()) {
                this.lottieAnimationView.playAnimation();
            }
            // The mask and the animation swap places, and
            // INVISIBLE keeps their layout space.
            this.lottieAnimationView.setVisibility(View.VISIBLE);
            this.maskImageView.setVisibility(View.INVISIBLE);
            return;
        }
        ipChange.ipc$dispatch("playAnim.()V", new Object[]{this});
    }

    /**
     * Does the reverse of playAnim. It pauses only if the animation is running and then shows the
     * mask in its place, so calling it when already stopped just reapplies the visibilities.
     */
    public void stopAnim() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.lottieAnimationView.isAnimating()) {
                this.lottieAnimationView.pauseAnimation();
            }
            this.lottieAnimationView.setVisibility(View.INVISIBLE);
            this.maskImageView.setVisibility(View.VISIBLE);
            return;
        }
        ipChange.ipc$dispatch("stopAnim.()V", new Object[]{this});
    }

    /**
     * No super methods are routed for this view, so every name throws InstantReloadException.
     */
    public static Object ipc$super(DXTPGroupAnimationLogoView view, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/cmykit/componentNew/DXTPGroupAnimationLogoView"));
    }
}
