/*
 * Implements a load-more list footer that stacks a looping loading animation and a tip text in one
 * centered FrameLayout slot. onLoad shows the animation and hides the tip. onStop stops the
 * animation and, depending on the event code, shows the load-failed or no-more tip. mLoading lets
 * a footer that is detached while loading start its animation again when it is reattached. A tap
 * on the tip reaches the caller's listener only while the load-failed text is shown.
 */
package com.taobao.android.cmykit.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;

public class HPLoadMoreFooter  extends FrameLayout {
    private static final String TAG = "HPRefreshHeader";

    private HPAnimationView animationView;
    private TextView mTipsTextView;
    /**
     * True between onLoad and onStop; onDetachedFromWindow leaves it set so that
     * onAttachedToWindow can restart the animation.
     */
    private boolean mLoading = false;
    private int mColor = Color.parseColor("#999999");

    private final int IDX_ERR = 0;
    private final int IDX_NO_MORE = 1;
    /**
     * Instance field initializers run after the super constructor returns, so getContext() already
     * returns the passed context here.
     */
    private String[] mRefreshTips = {
            getContext().getString(R.string.uik_load_failed),
            getContext().getString(R.string.uik_load_no_more),
    };

    @Deprecated
    public HPLoadMoreFooter(@NonNull Context context) {
        this(context, null);
    }

    /**
     * With a null listener, as the deprecated constructor passes, no click handler is set on the
     * tip.
     */
    public HPLoadMoreFooter(@NonNull Context context, View.OnClickListener listener) {
        super(context);

        setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        animationView = LoadingViewFactory.createLoadingView(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        animationView.setVisibility(INVISIBLE);
        addView(animationView, lp);
        animationView.setVisibility(INVISIBLE);
        mTipsTextView = new TextView(context);
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mTipsTextView.setIncludeFontPadding(false);
        mTipsTextView.setTextSize(12);
        mTipsTextView.setGravity(Gravity.CENTER);
        mTipsTextView.setTextColor(mColor);

        mTipsTextView.setVisibility(GONE);
        if (listener != null) {
            mTipsTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only retry when the error tip is shown
                    if (mRefreshTips[IDX_ERR].equalsIgnoreCase(mTipsTextView.getText().toString())) {
                        listener.onClick(v);
                    }
                }
            });
        }
        addView(mTipsTextView, lp);
    }

    /**
     * Every event stops and hides the animation and clears mLoading before the tip is handled.
     */
    public void onStop(int event) {
        animationView.cancelAnimation();
        animationView.setVisibility(INVISIBLE);

        mLoading = false;
        // Event 2 shows the load-failed tip and event 3 shows the no-more tip; event 1 and any
        // other value leave the tip's text and visibility as they were.
        switch (event) {
            case 1:
                break;
            case 2: {
                mTipsTextView.setVisibility(VISIBLE);
                mTipsTextView.setText(mRefreshTips[IDX_ERR]);
            }
            break;
            case 3: {
                mTipsTextView.setVisibility(VISIBLE);
                mTipsTextView.setText(mRefreshTips[IDX_NO_MORE]);
            }
        }
    }

    public void onLoad() {
        // INVISIBLE rather than GONE keeps the tip's space, so the footer height stays steady
        // while the animation plays.
        mTipsTextView.setVisibility(INVISIBLE);
        animationView.setVisibility(VISIBLE);
        animationView.playAnimation();
        animationView.loop(true);
        animationView.setSpeed(2);
        mLoading = true;

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops a looping animation from running while the footer is off screen;
        // mLoading is left as it is.
        animationView.cancelAnimation();
        animationView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Calls onLoad again to restart the animation cancelled on detach, which also hides the
        // tip again.
        if (mLoading) {
            onLoad();
        }
    }
}
