/*
 * Pull-to-refresh header driven by NestedRefreshLayout's PullHeaderListener callbacks. onPull
 * compares the drag distance with the trigger threshold and sets the tip text and arrow.
 * onPullActionUp decides on release whether to collapse, doRefresh starts the spinner, and stop
 * shows the finished text and clears the view after a short delay. When the threshold is reached,
 * the arrow shrinks and fades once per pull, and mNeedAnimation blocks repeats until stop re-arms
 * it. Methods that read $ipChange forward the call to it when it is set and skip their own body.
 */
package com.taobao.android.cmykit.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.view.refresh.NestedRefreshLayout.PullHeaderListener;

public class DownGradeRefreshHeader extends FrameLayout implements PullHeaderListener {

    public static transient volatile IpChange $ipChange;

    private DownGradeRefreshView mRefreshHeadView;
    private TextView mRefreshTipView;
    private CustomProgressBar mRefreshProgressView;
    private TextView mArrowTextView;


    /**
     * Last offset and threshold from onPull, kept so onPullActionUp can decide on release.
     */
    private int mOffset;
    private int mTotal;
    /**
     * Created lazily in startArrowAnim and reused afterwards. stop and doRefresh cancel it.
     */
    private ObjectAnimator mFadeAnimationSet;
    /**
     * Set to false once the threshold has been crossed and the fade started, and set back to true
     * only by stop.
     */
    private boolean mNeedAnimation = true;
    /**
     * The code reads index 0 below the threshold, 1 at or past it, 2 while refreshing and 3 when
     * finished. A field initializer runs after super(context), so getContext() is valid here.
     */
    private String[] mRefreshTips = {getContext().getString(R.string.uik_pull_to_refresh),
            getContext().getString(R.string.uik_release_to_refresh),
            getContext().getString(R.string.uik_refreshing),
            getContext().getString(R.string.uik_refresh_finished)};

    public DownGradeRefreshHeader(Context context) {
        super(context);

        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mRefreshHeadView = new DownGradeRefreshView(context,"\u2193");
        addView(mRefreshHeadView, params);

        mRefreshTipView = mRefreshHeadView.getRefreshStateText();
        mRefreshProgressView = mRefreshHeadView.getProgressbar();
        mArrowTextView = mRefreshHeadView.getArrow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this,new Integer(widthMeasureSpec),new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Gives the progress bar the header's measured height as its pull distance, so this must
        // follow super.onMeasure.
        mRefreshProgressView.setPullDownDistance(getMeasuredHeight());
    }

    private void startArrowAnim(){
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("startArrowAnim.()V", new Object[]{this});
            return;
        }
        // Returns if a fade is already running or one has already played during this pull.
        if ((mFadeAnimationSet != null && mFadeAnimationSet.isRunning()) || !mNeedAnimation) {
            return;
        }
        if (mFadeAnimationSet == null) {
            // Shrinks the arrow to zero on both axes and fades it out together over 350 ms.
            // ObjectAnimator sets these named properties through the arrow's setters.
            PropertyValuesHolder scaleXholder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
            PropertyValuesHolder scaleYholder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            mFadeAnimationSet = ObjectAnimator.ofPropertyValuesHolder(mArrowTextView,scaleXholder, scaleYholder, alphaHolder);
            mFadeAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            mFadeAnimationSet.setDuration(350);
        }
        mFadeAnimationSet.start();
    }

    private void showArrow(){
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("showArrow.()V", new Object[]{this});
            return;
        }
        // A finished or cancelled fade leaves scale and alpha at 0 or partway, so they are reset
        // before showing the arrow.
        mArrowTextView.setScaleX(1f);
        mArrowTextView.setScaleY(1f);
        mArrowTextView.setAlpha(1f);
        mArrowTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("stop.()V", new Object[]{this});
            return;
        }
        // Re-arms the fade for the next pull.
        mNeedAnimation = true;
        mRefreshTipView.setText(mRefreshTips[3]);
        if (mFadeAnimationSet != null) {
            mFadeAnimationSet.cancel();
        }
        // The finished text stays visible for 300 ms, and then the spinner stops and the tip and
        // arrow are hidden.
        postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange!=null&&ipChange instanceof IpChange){
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                mRefreshProgressView.stopLoadingAnimation();
                mRefreshTipView.setVisibility(View.INVISIBLE);
                mArrowTextView.setVisibility(View.INVISIBLE);
            }
        }, 300);
    }

    @Override
    public void doRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("doRefresh.()V", new Object[]{this});
            return;
        }
        // Cancelling the fade stops it from driving the arrow's scale and alpha after the arrow is
        // hidden.
        if (mFadeAnimationSet != null) {
            mFadeAnimationSet.cancel();
        }
        mRefreshProgressView.startLoadingAnimaton();
        mRefreshTipView.setText(mRefreshTips[2]);
        mRefreshTipView.setVisibility(View.VISIBLE);
        mArrowTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPull(int offset, int total, int time) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onPull.(III)V", new Object[]{this,new Integer(offset),new Integer(total), new Integer(time)});
            return;
        }
        // Stored so onPullActionUp can tell whether the release happened past the threshold.
        mOffset = offset;
        mTotal = total;
        mRefreshProgressView.changeProgressBarState(offset);
        mRefreshTipView.setVisibility(View.VISIBLE);
        mArrowTextView.setVisibility(View.VISIBLE);
        // For example, with total 100: offset 60 restores the arrow and shows tip 0; offset 120
        // shows tip 1 and starts the fade; a later offset of 130 calls startArrowAnim again, which
        // returns because mNeedAnimation is now false.
        if (offset < total) {
            showArrow();
            // Checking first skips the setText call on each pull event when the tip text is
            // already correct.
            if (!TextUtils.equals(mRefreshTipView.getText(), mRefreshTips[0])) {
                mRefreshTipView.setText(mRefreshTips[0]);
            }
        } else if (offset >= total) {
            if (!TextUtils.equals(mRefreshTipView.getText(), mRefreshTips[1])) {
                mRefreshTipView.setText(mRefreshTips[1]);
            }
            startArrowAnim();
            mNeedAnimation = false;
        }
    }

    @Override
    public void onPullActionUp(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onPullActionUp.(Z)V", new Object[]{this,new Boolean(success)});
            return;
        }
        // A release short of the threshold always collapses. Past the threshold, only an
        // unsuccessful release calls stop; a successful one leaves the header as it is.
        if (mOffset < mTotal) {
            stop();
        } else {
            if (!success) {
                stop();
            }
        }
    }

    // Routes a patch's super calls, selected by the hash of the method descriptor
    public static Object ipc$super(DownGradeRefreshHeader header, String name, Object... args) throws InstantReloadException {
        // Only one descriptor hash is handled here; any other name throws.
        if (name.hashCode() != 650865254) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/android/cmykit/view/DownGradeRefreshHeader"));
        }
        header.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
        return null;
    }

    /**
     * Gives the static ipc$super access to FrameLayout's onMeasure.
     */
    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
