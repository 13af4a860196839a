/*
 * Footer for a pull-to-load list. onLoad shows the inner refresh view with a spinning progress bar
 * and the loading tip. onStop clears the loading flag and redraws the footer for a numeric status,
 * and isLoading reports that flag. A separate centered tip text, hidden at first, takes over for
 * statuses 2 and 3. Detaching stops the animation, so onAttachedToWindow uses the flag to restart
 * the loading display.
 */
package com.taobao.android.bifrost.refresh.headerfooter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.android.bifrost.refresh.nested.PullRefreshLayout;
import com.taobao.homeai.R;

public class DefaultLoadFooter extends FrameLayout implements PullRefreshLayout.LoadView {

    /**
     * Set only by onLoad and cleared only by onStop. isLoading reads it, and so does
     * onAttachedToWindow to decide whether to resume.
     */
    private boolean mLoading = false;
    private int mStatus;

    private int mColor = Color.parseColor("#999999");
    /**
     * Read by fixed index: 2 while loading, and 3, 4 and 5 for statuses 1, 2 and 3. Field
     * initializers run after super(context), so getContext() is already usable here.
     */
    private String[] mRefreshTips = new String[]{
            getContext().getString(R.string.uik_push_to_refresh),
            getContext().getString(R.string.uik_release_to_loading),
            getContext().getString(R.string.uik_push_loading),
            getContext().getString(R.string.uik_push_finished),
            getContext().getString(R.string.uik_load_failed),
            getContext().getString(R.string.uik_load_no_more)
    };

    private TextView mTipsTextView;
    private TextView mArrowTextView;
    private CustomProgressBar mRefreshProgressView;
    private TextView mRefreshTipView;
    private DefaultRefreshView mRefreshHeadView;

    public DefaultLoadFooter(Context context) {
        super(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // The inner view starts invisible with an empty arrow text, so the footer shows nothing
        // until onLoad or a status update.
        mRefreshHeadView = new DefaultRefreshView(context, "");
        mRefreshHeadView.setVisibility(View.INVISIBLE);
        addView(mRefreshHeadView, layoutParams);

        mTipsTextView = new TextView(context);
        LayoutParams tvLayoutParam = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        tvLayoutParam.gravity = Gravity.CENTER;
        mTipsTextView.setLayoutParams(tvLayoutParam);
        mTipsTextView.setIncludeFontPadding(false);
        mTipsTextView.setTextSize(12);
        mTipsTextView.setGravity(Gravity.CENTER);
        mTipsTextView.setTextColor(mColor);
        mTipsTextView.setVisibility(View.GONE);

        addView(mTipsTextView);
        mArrowTextView = mRefreshHeadView.getArrow();
        mRefreshTipView = mRefreshHeadView.getRefreshStateText();
        mRefreshProgressView = mRefreshHeadView.getProgressbar();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After each measure pass the progress bar gets the footer's measured height as its pull
        // distance.
        mRefreshProgressView.setPullDownDistance(getMeasuredHeight());
    }

    public void onStop(int status) {
        mLoading = false;
        this.mStatus = status;
        updateFooterView();
    }

    /**
     * A status other than 1, 2 or 3 leaves every view as it was, though onStop has already cleared
     * the loading flag.
     */
    private void updateFooterView() {
        switch (mStatus) {
            case 1:
                mRefreshTipView.setText(mRefreshTips[3]);
                mRefreshProgressView.stopLoadingAnimation();
                break;

            case 2:
                mRefreshProgressView.stopLoadingAnimation();
                mArrowTextView.setVisibility(View.INVISIBLE);
                mRefreshHeadView.setVisibility(View.INVISIBLE);
                mTipsTextView.setVisibility(View.VISIBLE);
                mTipsTextView.setText(mRefreshTips[4]);
                break;

            case 3:
                mRefreshProgressView.stopLoadingAnimation();
                mArrowTextView.setVisibility(View.INVISIBLE);
                mRefreshTipView.setVisibility(View.INVISIBLE);
                // Both children share this frame and the inner refresh view was added first, so
                // raising the tip text keeps it drawn on top.
                mTipsTextView.bringToFront();
                mTipsTextView.setVisibility(View.VISIBLE);
                mTipsTextView.setText(mRefreshTips[5]);
                setVisibility(View.VISIBLE);
                break;
        }
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void onLoad() {
        mLoading = true;
        mRefreshHeadView.setVisibility(View.VISIBLE);
        mRefreshProgressView.setVisibility(View.VISIBLE);
        mRefreshTipView.setVisibility(View.VISIBLE);
        // Hides any status 2 or 3 tip left from an earlier onStop so it cannot overlap the loading
        // text.
        mTipsTextView.setVisibility(View.INVISIBLE);
        mRefreshProgressView.startLoadingAnimaton();
        mRefreshTipView.setText(mRefreshTips[2]);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRefreshProgressView.stopLoadingAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animation stopped on detach, but only when no onStop came in between.
        if (mLoading) {
            onLoad();
        }
    }
}
