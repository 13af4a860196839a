/*
 * Pull-to-refresh header that turns the drag reported by onPull into a tip text and an arrow.
 * doRefresh switches it to a spinning progress bar, and stop shows a finished tip. A forward drag
 * at or past total switches to the release tip and runs a one-shot shrink-and-fade animation on
 * the arrow. A shorter drag or any roll-back resets the arrow to full size with the pull tip.
 * doRefresh and stop cancel that animation, and stop clears the spinner, tip and arrow 300 ms
 * later.
 */
package com.taobao.android.bifrost.refresh.headerfooter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.android.bifrost.refresh.nested.NestedRefreshLayout;
import com.taobao.homeai.R;

public  class DefaultRefreshHeader extends FrameLayout implements NestedRefreshLayout.RefreshHeader{
    private int mOffset;
    private int mTotal;
    private boolean mNeedAnimation = true;

    /**
     * Index 0 is the pull tip, 1 the release tip, 2 the refreshing tip and 3 the finished tip.
     * They are built after super(context), so getContext() works here.
     */
    private String[] mRefreshTips = new String[] {getContext().getString(R.string.uik_pull_to_refresh), getContext().getString(R.string.uik_release_to_refresh),
            getContext().getString(R.string.uik_refreshing), getContext().getString(R.string.uik_refresh_finished)};

    private TextView mArrowTextView;
    private CustomProgressBar mRefreshProgressView;
    private TextView mRefreshTipView;
    private DefaultRefreshView mRefreshHeadView;
    private ObjectAnimator mFadeAnimationSet;

    public DefaultRefreshHeader(Context context) {
        super(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // The inner view gets "↓" as its arrow text, and the three children fetched below are then
        // changed directly by every state method.
        mRefreshHeadView = new DefaultRefreshView(context, "↓");
        addView(mRefreshHeadView, layoutParams);
        mRefreshTipView = mRefreshHeadView.getRefreshStateText();
        mRefreshProgressView = mRefreshHeadView.getProgressbar();
        mArrowTextView = mRefreshHeadView.getArrow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // As in the footer, the progress bar takes this header's measured height as its pull
        // distance.
        mRefreshProgressView.setPullDownDistance(getMeasuredHeight());
    }

    private void startArrowAnim() {
        // Because onPull fires repeatedly past total, returning while the animation runs keeps the
        // fade from restarting at full size.
        if (mFadeAnimationSet != null && mFadeAnimationSet.isRunning())
            return;
        // Built once and reused; over 350 ms it drives the arrow's X scale, Y scale and alpha from
        // 1 to 0.
        if (mFadeAnimationSet == null) {
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1, 0);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1, 0);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            mFadeAnimationSet = ObjectAnimator.ofPropertyValuesHolder(mArrowTextView, scaleX, scaleY, alpha);
            mFadeAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            mFadeAnimationSet.setDuration(350);
        }
        mFadeAnimationSet.start();
    }

    /**
     * The fade leaves scale and alpha at 0 (or wherever a cancel stopped it), and setting
     * visibility alone would keep the arrow shrunk and transparent.
     */
    private void showArrow() {
        mArrowTextView.setScaleX(1);
        mArrowTextView.setScaleY(1);
        mArrowTextView.setAlpha(1);
        mArrowTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void stop() {
        mRefreshTipView.setText(mRefreshTips[3]);
        if (mFadeAnimationSet != null) {
            mFadeAnimationSet.cancel();
        }
        // The finished tip stays on screen for 300 ms before the spinner, tip and arrow are
        // cleared by this runnable posted to the view.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshProgressView.stopLoadingAnimation();
                mRefreshTipView.setVisibility(View.INVISIBLE);
                mArrowTextView.setVisibility(View.INVISIBLE);

            }
        }, 300);
    }

    @Override
    public void doRefresh() {
        if (mFadeAnimationSet != null) {
            mFadeAnimationSet.cancel();
        }
        mRefreshProgressView.startLoadingAnimaton();
        mRefreshTipView.setText(mRefreshTips[2]);
        mRefreshTipView.setVisibility(View.VISIBLE);
        mArrowTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPull(int offset, int total, int dragState) {
        mOffset = offset;
        mTotal = total;
        // Every pull event makes the tip and arrow visible again, undoing what doRefresh and the
        // delayed part of stop hid.
        mRefreshTipView.setVisibility(View.VISIBLE);
        mArrowTextView.setVisibility(View.VISIBLE);
        if (dragState < 0 ) {
            // roll back
            showArrow();
            // Comparing first skips setting the same text again on every pull event while the
            // state is unchanged.
            if (!TextUtils.equals(mRefreshTipView.getText(), mRefreshTips[0])) {
                mRefreshTipView.setText(mRefreshTips[0]);
            }
        } else {
            // The release tip and arrow fade start only once the drag reaches total; a shorter
            // forward drag shows the pull tip and the arrow.
            if (offset >= total) {
                if (!TextUtils.equals(mRefreshTipView.getText(), mRefreshTips[1])) {
                    mRefreshTipView.setText(mRefreshTips[1]);
                }
                // 启动箭头离开动画
                startArrowAnim();
            } else {
                showArrow();
                if (!TextUtils.equals(mRefreshTipView.getText(), mRefreshTips[0])) {
                    mRefreshTipView.setText(mRefreshTips[0]);
                }
            }
        }

    }

    /**
     * Releasing the drag changes nothing here; the refresh look comes only from doRefresh.
     */
    @Override
    public void onPullActionUp() {

    }
}
