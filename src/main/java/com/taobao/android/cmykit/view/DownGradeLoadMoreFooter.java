/*
 * Shows the state of a load-more action at the bottom of a list. A DownGradeRefreshView supplies
 * the arrow, state text and progress bar, and a separate centered TextView lies over it to show
 * failure and no-more-data messages. A caller starts a load with onLoad, which shows the spinner
 * and loading text and sets mLoading, and ends it with onStop, whose status code drives
 * updateFooterView. Detaching from the window stops the spinner, and attaching restarts it while
 * mLoading is still set. Methods that read $ipChange hand the whole call to it when it is set and
 * skip their own body.
 */
package com.taobao.android.cmykit.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class DownGradeLoadMoreFooter extends FrameLayout {

    /**
     * When non-null, each method that checks it forwards its name and boxed arguments through
     * ipc$dispatch instead of running its own code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Status codes accepted by onStop. Any other value, including the default 0 of mStatus,
     * matches no case in updateFooterView and changes nothing.
     */
    private final int LOAD_STATUS_FINISH = 1; // 加载完成

    private final int LOAD_STATUS_FAILED = 2; // 加载失败

    private final int LOAD_STATUS_OVER = 3; //加载完毕

    /**
     * Last status passed to onStop; only updateFooterView reads it.
     */
    private int mStatus;

    private DownGradeRefreshView mRefreshHeadView;
    private TextView mRefreshTipView;
    private TextView mTipsTextView;
    private TextView mArrowTextView;
    private CustomProgressBar mRefreshProgressView;

    /**
     * True from onLoad until onStop. onAttachedToWindow reads it to restart the spinner that
     * onDetachedFromWindow stopped.
     */
    private boolean mLoading = false;

    private int mColor = Color.parseColor("#999999");

    /**
     * Built in a field initializer, which Java runs after super(context) returns, so getContext()
     * is already valid here. The code reads index 2 while loading, 3 on finish, 4 on failure and 5
     * when there is no more data.
     */
    private String[] mRefreshTips = {
            getContext().getString(R.string.uik_push_to_refresh),
            getContext().getString(R.string.uik_release_to_loading),
            getContext().getString(R.string.uik_push_loading),
            getContext().getString(R.string.uik_push_finished),
            getContext().getString(R.string.uik_load_failed),
            getContext().getString(R.string.uik_load_no_more)};

    public DownGradeLoadMoreFooter(Context context) {
        super(context);

        // The footer fills its parent's width, and its height wraps the head view.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        mRefreshHeadView = new DownGradeRefreshView(context,"");
        mRefreshHeadView.setVisibility(View.VISIBLE);
        addView(mRefreshHeadView, params);

        // Added after the head view so it draws on top of it. It stays hidden until
        // updateFooterView shows a failure or no-more-data message.
        mTipsTextView = new TextView(context);
        LayoutParams params2 = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        mTipsTextView.setLayoutParams(params2);
        mTipsTextView.setIncludeFontPadding(false);
        mTipsTextView.setTextSize(12);
        mTipsTextView.setGravity(Gravity.CENTER);
        mTipsTextView.setTextColor(mColor);
        mTipsTextView.setVisibility(GONE);
        addView(mTipsTextView);

        // These children belong to the head view. Holding references lets the state methods toggle
        // them directly.
        mArrowTextView = mRefreshHeadView.getArrow();
        mRefreshTipView = mRefreshHeadView.getRefreshStateText();
        mRefreshProgressView = mRefreshHeadView.getProgressbar();

    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec){
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this,new Integer(widthMeasureSpec),new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Passes the footer's measured height to the progress bar as its pull distance. This needs
        // the height that super.onMeasure has just set.
        mRefreshProgressView.setPullDownDistance(getMeasuredHeight());
    }

    public void onStop( int status){
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onStop.(I)V", new Object[]{this,new Integer(status)});
            return;
        }
        // Clearing the flag first means a later reattach will not restart the spinner for a load
        // that has already ended.
        mLoading = false;
        mStatus = status;
        updateFooterView();
    }

    private void updateFooterView(){
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("updateFooterView.()V", new Object[]{this});
            return;
        }
        // FAILED hides the whole head view. OVER hides only the arrow and state text, so the tips
        // view is brought to front to draw above the still-visible head view, and the footer
        // itself is forced visible. For example, onStop(2) stops the spinner, hides the head view
        // and shows mRefreshTips[4] in the overlay.
        switch (mStatus){
            case LOAD_STATUS_FINISH:
                mRefreshTipView.setText(mRefreshTips[3]);
                mRefreshProgressView.stopLoadingAnimation();
                return;
            case LOAD_STATUS_FAILED:
                mRefreshProgressView.stopLoadingAnimation();
                mArrowTextView.setVisibility(INVISIBLE);
                mRefreshHeadView.setVisibility(View.INVISIBLE);
                mTipsTextView.setVisibility(View.VISIBLE);
                mTipsTextView.setText(mRefreshTips[4]);
                return;
            case LOAD_STATUS_OVER:
                mRefreshProgressView.stopLoadingAnimation();
                mArrowTextView.setVisibility(INVISIBLE);
                mRefreshTipView.setVisibility(INVISIBLE);
                mTipsTextView.bringToFront();
                mTipsTextView.setVisibility(View.VISIBLE);
                mTipsTextView.setText(mRefreshTips[5]);
                setVisibility(View.VISIBLE);
                return;
        }
    }

    public void onLoad(){
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onLoad.()V", new Object[]{this});
            return;
        }
        // Undoes what either overlay state hid by showing the head view, bar and tip and hiding
        // the overlay. This lets a new load follow a failed or no-more-data state.
        mLoading = true;
        mRefreshHeadView.setVisibility(View.VISIBLE);
        mRefreshProgressView.setVisibility(View.VISIBLE);
        mRefreshTipView.setVisibility(View.VISIBLE);
        mTipsTextView.setVisibility(View.INVISIBLE);
        mRefreshProgressView.startLoadingAnimaton();
        mRefreshTipView.setText(mRefreshTips[2]);
    }

    @Override
    public void onDetachedFromWindow(){
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        // Stops the spinner while the view is off-window. mLoading is left unchanged so
        // onAttachedToWindow can tell whether to resume.
        mRefreshProgressView.stopLoadingAnimation();
    }

    @Override
    public void onAttachedToWindow(){
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // Calling onLoad again restarts the animation and reapplies the loading visibility and
        // text.
        if (mLoading){
            onLoad();
        }
    }

    // Routes a patch's super calls, selected by the hash of the method descriptor
    public static Object ipc$super(DownGradeLoadMoreFooter footer, String name, Object... args) throws InstantReloadException {
        // Each case calls the matching private super$ helper with its unboxed arguments. Any
        // unmatched name throws InstantReloadException naming the method and class.
        switch (name.hashCode()){
            case 650865254:
                footer.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                return null;
            case 949399698:
                footer.super$onDetachedFromWindow();
                return null;
            case 1626033557:
                footer.super$onAttachedToWindow();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/android/cmykit/view/DownGradeLoadMoreFooter"));
        }
    }

    /**
     * These helpers expose FrameLayout's own implementations to the static ipc$super, where super
     * cannot be used.
     */
    private void super$onAttachedToWindow(){
        super.onAttachedToWindow();
    }

    private void super$onDetachedFromWindow(){
        super.onDetachedFromWindow();
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
