/*
 * Shows a short-lived tip bubble over a parent layout: an animated background with a bold text
 * label on top. On first use, show builds the views and adds them to parentLayout. It then fades
 * the text in, starts the animation after a short delay, and schedules hideRunnable to fade the
 * text out once the fade-in ends. The container hides itself when the non-looping animation
 * finishes. The text view, animation view and end listener are reused on every call, so all calls
 * have to run on the UI thread like any view work.
 */
package app.media;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.homepage.view.TopCropLottieView;

public class RefreshTipBubble {


    public Context context;
    public FrameLayout parentLayout;
    private TextView textView;
    private TopCropLottieView lottieView;
    private FrameLayout ceilContainer;
    /**
     * Holds the listener last added to lottieView, so the next showTip can remove it before adding
     * a new one.
     */
    private Animator.AnimatorListener tipEndListener;
    public LiquidFeedView listener;

    public RefreshTipBubble(Context context, FrameLayout parentLayout, LiquidFeedView listener) {
        this.parentLayout = parentLayout;
        this.context = context;
        this.listener = listener;
    }

    /**
     * 显示错误提示气泡
     */
    @RequiresApi(api = 21)
    public void show(String text) {

        // Always uses the error style: white text over the error animation.
        showTip(text,true);
    }


    @RequiresApi(api = 21)
    private void showTip(String text,boolean isError) {
        // If a bubble container with this id exists and is not GONE, the new tip is dropped rather
        // than stacked.
        View view = parentLayout.findViewById(R.id.HOME_BUBBLE_CONTAINER);

        if(view != null)
        {
            if(view.getVisibility() != View.GONE) {
                //已经有弹窗存在了，直接return
                return;
            }
        }

        // createViews sets textView together with ceilContainer and lottieView, so a null textView
        // means none of the views exist yet.
        if (textView == null) {
            createViews();
        }
        textView.setText(text);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // Cancels a hide still pending from an earlier tip, so it cannot fade this text out early.
        textView.removeCallbacks(hideRunnable);
        // Stops and clears any running animation before a new composition is loaded.
        lottieView.cancelAnimation();
        lottieView.clearAnimation();
        if(isError) {
            lottieView.setAnimation("animation/home_refresh_error.json");
            textView.setTextColor(Color.WHITE);
        } else {
            // This style also sets an image assets folder for the composition it loads.
            lottieView.setAnimation("animation/home_follow_new_post_tip.json");
            lottieView.setImageAssetsFolder("animation/follow/");
            textView.setTextColor(Color.BLACK);
        }

        // Fade-in waits 350 ms, then runs 550 ms from transparent to opaque, so the text is fully
        // shown about 900 ms after the call.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(550);
        alphaAnimation.setStartOffset(350);
        alphaAnimation.setInterpolator(new PathInterpolator(0.4f, 0f, 0.2f, 1f));
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.clearAnimation();

                // With the 900 ms fade-in, the fade-out starts about 2400 ms after showTip and
                // ends about 2600 ms after it, given its 200 ms length.
                textView.postDelayed(hideRunnable, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Made visible before the fade starts, since hideTip leaves the text GONE and an animation
        // on a GONE view never runs.
        textView.setVisibility(View.VISIBLE);
        textView.startAnimation(alphaAnimation);
        ceilContainer.setVisibility(View.VISIBLE);
        // Playback starts 50 ms after the container is made visible.
        lottieView.postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieView.playAnimation();
            }
        }, 50);
        // Each call replaces the previous listener. The listener hides ceilContainer when the
        // non-looping animation ends.
        lottieView.removeAnimatorListener(tipEndListener);
        lottieView.addAnimatorListener(tipEndListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the container is hidden here. The text's own visibility is handled by the
                // fade-out.
                ceilContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void createViews() {
        // Runs once per instance: the animation fills the container, the text sits centred on top
        // at 54 dp high, and the container is added to parentLayout.
        ceilContainer = new FrameLayout(context);
        ceilContainer.setId(R.id.HOME_TOP_CEIL_CONTAINER);
        lottieView = createLottieView();
        FrameLayout.LayoutParams lottieLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ceilContainer.addView(lottieView, lottieLayoutParams);
        textView = new TextView(context);
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, (int) (54 * DensityUtils.getDensity()));
        textLayoutParams.gravity = Gravity.CENTER;
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        ceilContainer.addView(textView, textLayoutParams);

        ceilContainer.setBackgroundColor(Color.TRANSPARENT);
        // Height is 54 dp scaled by screen width over 375 (width divided by density, then by 375).
        // For example, width 1080 at density 3 gives 360 / 375 = 0.96, so 54 × 0.96 × 3 ≈ 155 px.
        FrameLayout.LayoutParams containerLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        (int) (54 * (DensityUtils.getScreenWidth() / DensityUtils.getDensity() / 375) * DensityUtils.getDensity()));
        parentLayout.addView(ceilContainer, containerLayoutParams);
    }

    private TopCropLottieView createLottieView() {
        TopCropLottieView topCropLottieView = new TopCropLottieView(context);
        topCropLottieView.setBackgroundColor(Color.TRANSPARENT);
        // A non-looping animation ends on its own, which fires the end listener that hides the
        // container.
        topCropLottieView.loop(false);
        return topCropLottieView;
    }

    /**
     * A single shared instance, so removeCallbacks in showTip can find and cancel a pending hide.
     */
    private Runnable hideRunnable = new Runnable() {
        @RequiresApi(api = 21)
        @Override
        public void run() {
            hideTip();
        }
    };

    @RequiresApi(api = 21)
    private void hideTip() {
        // Does nothing if the views were never built.
        if (textView != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(200);
            alphaAnimation.setInterpolator(new PathInterpolator(0.4f, 0f, 0.2f, 1f));
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    textView.clearAnimation();
                    // The text ends GONE after fading out, while the container stays until its
                    // animation ends.
                    textView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            textView.startAnimation(alphaAnimation);
        }
    }

}
