/*
 * Shows a rotating loading image above a line of white text, centered in a RelativeLayout, and
 * ties the rotation to the view's visibility and window attachment. setVisibility starts or
 * cancels a single shared ObjectAnimator. onDetachedFromWindow records whether the animator was
 * running and then cancels it, and onAttachedToWindow restarts it only if it had been running and
 * the view is still visible. The constructor never starts the animator, so the image stays still
 * until setVisibility(VISIBLE) is called.
 */
package com.taobao.taopai.business.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.DisplayUtils2;

/**
 * 搜索结果页面 loading
 */
public class DefaultLoadingView extends RelativeLayout {

    private ImageView mLoadingView;

    private ValueAnimator mAnimator;

    /**
     * Set only on detach, so the first attach never starts the animation on its own.
     */
    private boolean mResumeOnAttach;


    public DefaultLoadingView(@NonNull Context context) {
        super(context);

        initView();
        initAnim();
    }

    /**
     * Every visibility change passes through here, so INVISIBLE and GONE both cancel the rotation.
     * VISIBLE while already spinning does nothing, because startAnim checks isRunning first.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startAnim();
        } else {
            stopAnim();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeOnAttach && getVisibility() == VISIBLE) {
            startAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Read before stopAnim runs, because cancelling makes isRunning false and the state would
        // be lost.
        mResumeOnAttach = mAnimator.isRunning();
        stopAnim();
        super.onDetachedFromWindow();
    }

    private void initView() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(container, layoutParams);

        mLoadingView = new ImageView(getContext());
        mLoadingView.setImageResource(R.drawable.load_more);
        mLoadingView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
                DisplayUtils2.dpToPx(getContext(), 35f),
                DisplayUtils2.dpToPx(getContext(), 35f)
        );
        imageViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(mLoadingView, imageViewParams);

        TextView textView = new TextView(getContext());
        textView.setText(getResources().getString(R.string.taopai_loading_music));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textViewParams.topMargin = DisplayUtils2.dpToPx(getContext(), 12f);
        container.addView(textView, textViewParams);
    }

    private void initAnim() {
        // Makes one full turn per second and repeats without end, so it runs until stopAnim
        // cancels it.
        mAnimator = ObjectAnimator.ofFloat(mLoadingView, View.ROTATION, 0f, 360f);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    private void startAnim() {
        if (!mAnimator.isRunning()) {
            mAnimator.start();
        }
    }

    private void stopAnim() {
        if (mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }
}
