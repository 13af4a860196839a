/*
 * Full-screen overlay for the group given by the launching URI's groupId parameter, offering two
 * actions that open a topic or a vote web page for that group. onCreate configures a transparent
 * immersive window, binds views with their hidden start state and runs a set of timed entry
 * animations. The animating flag is shared by the entry and exit animations and makes onClick
 * ignore taps while it is set. Closing goes through dismiss, which plays the exit animation and
 * finishes only when the close button's Lottie animation ends. Choosing an action navigates and
 * finishes at once, without the exit animation.
 */
package com.taobao.homeai.topic.ui.topic.entry;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.utils.TrackingUtils;
import com.ut.mini.UTAnalytics;

import java.net.URLEncoder;

import app.media.CubicBezierInterpolator;

public class TopicEntryActivity extends Activity implements View.OnClickListener {
    private View dimView;
    private View backgroundView;
    private View contentView;
    private View bottomView;
    private View titleView;
    private View entryNameView;
    private LottieAnimationView closeButton;
    private View leftIcon;
    private View rightIcon;
    private View dividerView;

    /**
     * Start translations for the two icons, computed in bindViews and animated back to 0 on entry.
     */
    private int leftOffset = 0;
    private int rightOffset = 0;

    private String groupId;
    /**
     * Set when entry or exit starts. Cleared when the divider fade ends (entry) or when the close
     * button's reversed Lottie ends (exit).
     */
    private boolean animating = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so no window transition plays and the custom entry
        // animation is the only one seen.
        overridePendingTransition(0,0);
        UTAnalytics.getInstance().getDefaultTracker().skipPage(this);
        super.onCreate(savedInstanceState);
        // Requires the intent to carry a data URI; a missing one makes getData() return null and
        // this line throws.
        groupId = getIntent().getData().getQueryParameter("groupId");
        if (TextUtils.isEmpty(groupId)) {
            // finish() only schedules teardown, so return to skip the rest of onCreate.
            finish();
            return;
        }
        TrackingUtils.trackClickEvent("Page_iHomeAPP_Group","groupactivity",null);
        setContentView(R.layout.activity_topic_entry);
        setupWindow();
        bindViews();
        startEntryAnimation();
    }

    private void setupWindow() {
        // Lets the layout extend under the status bar with stable insets. On API 23+ the status
        // bar uses dark icons, and on API 21+ it is made transparent so the dim view shows
        // through.
        int uiFlags =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (Build.VERSION.SDK_INT >= 23) {
            uiFlags = uiFlags
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        getWindow().getDecorView().setSystemUiVisibility(uiFlags);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void bindViews() {
        dimView = findViewById(R.id.v_dim);
        backgroundView = findViewById(R.id.v_background);
        contentView = findViewById(R.id.v_content);
        bottomView = findViewById(R.id.v_bottom);
        closeButton = (LottieAnimationView) findViewById(R.id.v_close);
        titleView = findViewById(R.id.tv_title);
        entryNameView = findViewById(R.id.tv_entry_name);
        leftIcon = findViewById(R.id.iv_left);
        rightIcon = findViewById(R.id.iv_right);
        dividerView = findViewById(R.id.v_divider);

        // Title and entry name start invisible and fade in 300 ms after entry begins.
        titleView.setAlpha(0);
        entryNameView.setAlpha(0);

        // Example: a 1080 px wide screen with dp2px(125) = 375 gives leftOffset 165. The left icon
        // then starts 165 px to the right and the right icon 165 px to the left, and both spring
        // back to their layout positions.
        leftOffset = (DensityUtils.getScreenWidth() / 2) - DensityUtils.dp2px(125);
        rightOffset = -leftOffset;

        // Scale 0 keeps the icons invisible until iconScaleAnimator grows them.
        leftIcon.setScaleX(0);
        leftIcon.setScaleY(0);
        leftIcon.setTranslationX(leftOffset);
        rightIcon.setScaleX(0);
        rightIcon.setScaleY(0);
        rightIcon.setTranslationX(rightOffset);

        // The same Lottie asset is played forward on entry and backward on exit.
        closeButton.setAnimation("anim_publish_entry_button.json");

        backgroundView.setOnClickListener(this);
        dimView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    /**
     * Timeline in ms: dim 0–300, background slides up 365 dp over 0–500, divider 0.15→0 over
     * 0–500, title and name fade 300–600, icons scale 100–600 and slide 300–1300. animating clears
     * at 500, so taps are accepted while the icons are still settling.
     */
    private void startEntryAnimation() {
        animating = true;
        // dim
        ObjectAnimator dimAnimator = new ObjectAnimator();
        dimAnimator = ObjectAnimator.ofFloat(dimView, "alpha", 0, 1f);
        dimAnimator.setDuration(300);
        dimAnimator.start();

        // bottom
        ObjectAnimator bottomAnimator = new ObjectAnimator();
        bottomAnimator = ObjectAnimator.ofFloat(backgroundView, "translationY", DensityUtils.dp2px(365), 0);
        bottomAnimator.setDuration(500);
        bottomAnimator.setInterpolator(new CubicBezierInterpolator(0.71f, 0.29f, 0.02f, 1));
        bottomAnimator.start();

        //divider
        ObjectAnimator dividerAnimator = new ObjectAnimator();
        dividerAnimator = ObjectAnimator.ofFloat(dividerView, "alpha", 0.15f, 0);
        dividerAnimator.setDuration(500);
        dividerAnimator.setInterpolator(new CubicBezierInterpolator(0.71f, 0.29f, 0.02f, 1));
        dividerAnimator.start();

        // title
        ObjectAnimator titleAnimator = new ObjectAnimator();
        titleAnimator = ObjectAnimator.ofFloat(titleView, "alpha", 0, 1f);
        titleAnimator.setDuration(300);
        titleAnimator.setStartDelay(300);
        titleAnimator.setInterpolator(new CubicBezierInterpolator(0.25f, 0.25f, 0.1f, 1));
        titleAnimator.start();

        // name alpha
        ObjectAnimator nameAnimator = new ObjectAnimator();
        nameAnimator = ObjectAnimator.ofFloat(entryNameView, "alpha", 0, 1f);
        nameAnimator.setDuration(300);
        nameAnimator.setStartDelay(300);
        nameAnimator.setInterpolator(new CubicBezierInterpolator(0.25f, 0.25f, 0.1f, 1));
        nameAnimator.start();

        // icon scale
        ValueAnimator iconScaleAnimator = ValueAnimator.ofFloat(0, 1f);
        iconScaleAnimator.setStartDelay(100);
        iconScaleAnimator.setDuration(500);
        iconScaleAnimator.setInterpolator(new CubicBezierInterpolator(0.25f, 0.25f, 0.1f, 1));
        // A single animator drives both icons' X and Y scale, so they grow in step.
        iconScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                leftIcon.setScaleX((Float) animation.getAnimatedValue());
                leftIcon.setScaleY((Float) animation.getAnimatedValue());
                rightIcon.setScaleX((Float) animation.getAnimatedValue());
                rightIcon.setScaleY((Float) animation.getAnimatedValue());
            }
        });
        iconScaleAnimator.start();

        // left icon
        ObjectAnimator leftIconAnimator = new ObjectAnimator();
        leftIconAnimator = ObjectAnimator.ofFloat(leftIcon, "translationX", leftOffset, 0);
        leftIconAnimator.setDuration(1000);
        leftIconAnimator.setStartDelay(300);
        // The elastic curve overshoots and oscillates around 0 before settling, giving the icons a
        // springy arrival.
        leftIconAnimator.setInterpolator(new ElasticOutInterpolator(0.4f));
        leftIconAnimator.start();

        // right icon
        ObjectAnimator rightIconAnimator = new ObjectAnimator();
        rightIconAnimator = ObjectAnimator.ofFloat(rightIcon, "translationX", rightOffset, 0);
        rightIconAnimator.setDuration(1000);
        rightIconAnimator.setStartDelay(300);
        rightIconAnimator.setInterpolator(new ElasticOutInterpolator(0.4f));
        rightIconAnimator.start();

        // The listener is added after start(), but it still fires because the animation runs on
        // later frames.
        dividerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                TopicEntryActivity.this.animating = false;
            }
        });

        closeButton.setSpeed(1.875f);
        closeButton.playAnimation();
    }

    /**
     * contentView is hidden at once. Over 300 ms the background slides down 365 dp, the dim fades
     * out and the divider fades back to 0.15. The callback is tied to the close button's reversed
     * Lottie, not to bottomTopAnimator.
     */
    private void playExitAnimation(final FinishCallback callback) {
        animating = true;
        contentView.setAlpha(0);
        closeButton.setSpeed(2.143f);
        // With speed set to 2.143 first, reversing gives a negative speed, so playAnimation runs
        // the Lottie backward.
        closeButton.reverseAnimationSpeed();
        closeButton.playAnimation();

        ValueAnimator bottomTopAnimator = ValueAnimator.ofFloat(0, DensityUtils.dp2px(365));
        bottomTopAnimator.setDuration(300);
        bottomTopAnimator.setInterpolator(new CubicBezierInterpolator(0.25f, 0.25f, 0.1f, 1));
        bottomTopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example at fraction 0.5: divider alpha 0.075, dim alpha 0.5, and the background
                // is halfway down (182.5 dp in px).
                dividerView.setAlpha(animation.getAnimatedFraction() * 0.15f);
                dimView.setAlpha(1 - animation.getAnimatedFraction());
                backgroundView.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        closeButton.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.onFinish();
                }
                TopicEntryActivity.this.animating = false;
            }
        });

        bottomTopAnimator.start();
    }

    private void dismiss() {
        playExitAnimation(new FinishCallback(){
            @Override
            public void onFinish() {
                finish();
                // Called right after finish() so no system close transition plays after the custom
                // exit.
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the exit animation instead of finishing immediately. Unlike onClick,
        // it does not check animating.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (animating) {
            return;
        }
        if (v.getId() == R.id.v_dim) {
            dismiss();
        } else if (v.getId() == R.id.v_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_left || v.getId() == R.id.tv_left) {
            // Records the click, opens the topic page in a float layer, then finishes without the
            // exit animation.
            TrackingUtils.trackClickEvent("Page_iHomeAPP_Group","groupestablishtopic",null);
            if (AppConfig.isPreEnv){
                // groupId is appended raw to the inner URL, and the whole inner URL is encoded
                // once as the url parameter. isPreEnv selects the wapa host.
                Nav.from(this).toUri("ihome://m.ihome.com/floatLayer?ratio=1&_navigation_params=%7Banimated%3Afalse%7D&url=" + URLEncoder.encode(
                        "https://market.wapa.taobao.com/app/mtb/ihome-app/pages/topic?disableNav=YES&groupId="
                                + groupId));
            }else
            Nav.from(this).toUri("ihome://m.ihome.com/floatLayer?ratio=1&_navigation_params=%7Banimated%3Afalse%7D&url=" + URLEncoder.encode(
                    "https://market.m.taobao.com/app/mtb/ihome-app/pages/topic?disableNav=YES&groupId="
                            + groupId));
            finish();
        } else if (v.getId() == R.id.btn_right || v.getId() == R.id.tv_right) {
            // Same flow as the topic branch, but it records a vote event and opens the vote page.
            TrackingUtils.trackClickEvent("Page_iHomeAPP_Group","groupestablishvote",null);
            if (AppConfig.isPreEnv)
                Nav.from(this).toUri("ihome://m.ihome.com/floatLayer?ratio=1&_navigation_params=%7Banimated%3Afalse%7D&url=" + URLEncoder.encode(
                        "https://market.wapa.taobao.com/app/mtb/ihome-app/pages/vote?disableNav=YES&groupId="
                                + groupId));
            else
                Nav.from(this).toUri("ihome://m.ihome.com/floatLayer?ratio=1&_navigation_params=%7Banimated%3Afalse%7D&url=" + URLEncoder.encode(
                        "https://market.m.taobao.com/app/mtb/ihome-app/pages/vote?disableNav=YES&groupId="
                                + groupId));
            finish();
        }
    }

    /**
     * Lets dismiss run finish() only after the exit animation has completed.
     */
    interface FinishCallback {
        void onFinish();
    }

    /**
     * Elastic ease-out curve with a configurable oscillation period, given as a fraction of the
     * animation's progress.
     */
    public class ElasticOutInterpolator implements Interpolator {

        private float period;

        public ElasticOutInterpolator(float period) {
            this.period = period;
        }

        @Override
        public float getInterpolation(float t) {
            // f(t) = 2^(-10t)·sin((t − p/4)·2π/p) + 1. The p/4 shift makes f(0) = sin(−π/2) + 1 =
            // 0. With p = 0.4, f(1) = 1 + 2^(-10) ≈ 1.001, and the swing around 1 decays by half
            // every 0.1 of progress.
            return (float)(Math.pow(2, -10 * t) * Math.sin((t - period / 4) * (2 * Math.PI) / period) + 1.0);
        }
    }
}
