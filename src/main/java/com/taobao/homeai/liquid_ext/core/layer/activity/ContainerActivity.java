/*
 * Shows a translucent layer split into a fragment region and an empty space area, whose heights
 * come from an optional "ratio" query parameter of the launching URI. onCreate sizes both regions
 * by layout weight, copies the URI's query parameters into a new ContainerFragment, and starts
 * fade-in and float-in animations. onPostCreate then makes the status bar transparent. Tapping the
 * space area, back presses and finish() all route to one exit path, which animates out and only
 * afterwards calls the real finish.
 */
package com.taobao.homeai.liquid_ext.core.layer.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.taobao.homeai.R;

import me.yokeyword.fragmentation.SupportActivity;

public class ContainerActivity extends SupportActivity {

    /**
     * Percentage of the height given to the fragment container: 62 by default, leaving weight 38
     * for the space area.
     */
    private int ratio = 62;
    private View rootView;
    private View fragmentContainer;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_liquid_layer);
        rootView = findViewById(R.id.root_view);
        String ratio = getIntent().getData() != null ? getIntent().getData().getQueryParameter("ratio") : null;
        if (!TextUtils.isEmpty(ratio)) {
            // The parameter is read as a fraction, so "0.75" gives 75, which sets fragment weight
            // 75 and space weight 25; the float-to-int cast truncates any further digits.
            this.ratio = (int) (Float.valueOf(ratio) * 100);
        }
        View space = findViewById(R.id.space_area);
        LinearLayout.LayoutParams spaceParams = (LinearLayout.LayoutParams) space.getLayoutParams();
        spaceParams.weight = 100 - this.ratio;
        View fragment = findViewById(R.id.fl_fragment_container);
        LinearLayout.LayoutParams fragmentParams = (LinearLayout.LayoutParams) fragment.getLayoutParams();
        fragmentParams.weight = this.ratio;
        // The fragment is created only when none is found, so a recreated activity keeps the
        // restored fragment instead of adding a second one.
        ContainerFragment containerFragment = findFragment(ContainerFragment.class);
        if (containerFragment == null) {
            Bundle vendorBundle = new Bundle();
            if (getIntent().getData() != null) {
                // Every query value, ratio included, is passed to the fragment as a string
                // argument.
                for (String key : getIntent().getData().getQueryParameterNames()) {
                    vendorBundle.putString(key, getIntent().getData().getQueryParameter(key));
                }
            }
            containerFragment = ContainerFragment.newInstance(vendorBundle);
            loadRootFragment(R.id.fl_fragment_container, containerFragment);
        }
        Animation bgAlphaInAni = AnimationUtils.loadAnimation(this, R.anim.liquid_ext_alpha_in);
        rootView.setAnimation(bgAlphaInAni);
        Animation fragmentFloatInAni = AnimationUtils.loadAnimation(this, R.anim.liquid_ext_float_translate_in);
        fragmentContainer = findViewById(R.id.fl_fragment_container);
        fragmentContainer.setAnimation(fragmentFloatInAni);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyImmersiveMode();
    }

    /**
     * On M and above, the status bar gets dark icons and content is laid out beneath it. On
     * Lollipop up to M only the layout flags are set. Both paths then clear the status bar color.
     */
    private void applyImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Treats a tap on the space area as a back press, so it also leaves through the exit
     * animation.
     */
    public void onSpaceAreaClick(View view) {
        onBackPressedSupport();
    }

    /**
     * Because finish is overridden, every finish() call animates first; the activity actually
     * closes only through super.finish in the delayed runnable.
     */
    @Override
    public void finish() {
        exitWithAnimation();
    }

    @Override
    public void onBackPressedSupport() {
        exitWithAnimation();
    }

    // Plays the exit animations, then really finishes once the background fade has run.
    private void exitWithAnimation() {
        Animation bgAlphaOutAni = AnimationUtils.loadAnimation(this, R.anim.liquid_ext_alpha_out);
        rootView.setAnimation(bgAlphaOutAni);
        final Animation fragmentFloatOutAni = AnimationUtils.loadAnimation(this, R.anim.liquid_ext_float_translate_out);
        fragmentFloatOutAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the container keeps it from jumping back to its start position once the
                // animation is cleared.
                fragmentContainer.setVisibility(View.GONE);
                fragmentFloatOutAni.setAnimationListener(null);
                fragmentContainer.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fragmentContainer.startAnimation(fragmentFloatOutAni);
        // The real finish is timed from the background fade's duration, independently of the
        // float-out listener above.
        fragmentContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                ContainerActivity.super.finish();
                // A zero transition replaces the system exit animation, since the layer has
                // already animated itself out.
                ContainerActivity.this.overridePendingTransition(0, 0);
            }
        }, bgAlphaOutAni.getDuration());
    }
}
