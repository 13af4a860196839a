/*
 * Pull-up load-more footer that inflates its layout and reflects each LoadMoreState in a progress
 * view and a tip text. changeToState drives everything: it ignores a repeated state, tells the
 * inherited mPushLoadMoreListener the old and new state, then starts or stops the progress view
 * through LoadStatusListener, sets visibility and picks the tip text. Tips set through
 * setLoadMoreTips and setLoadMoreOverTip are only read at the next state change.
 */
package com.taobao.homeai.view.fresh;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class TBLoadMoreFooterView extends TBBaseLoadMoreFooter {
  /**
   * When this is non-null, each overridden method below hands its signature string and arguments
   * to ipc$dispatch and returns that result instead of running its own body.
   */
  public static transient volatile IpChange $ipChange;
  private TBProgressBar mProgressbar;
  private View mLoadMoreView;
  private TextView mLoadMoreTextView;
  /**
   * This field is initialized after super() returns. The constructor's changeToState(NONE)
   * therefore finds it already NONE and returns without running the NONE branch, so the footer's
   * first look comes from the layout.
   */
  private TBBaseLoadMoreFooter.LoadMoreState mState = TBBaseLoadMoreFooter.LoadMoreState.NONE;

  /**
   * Fallback texts, read whenever mLoadMoreTips is null, in the order push, release, loading,
   * finished.
   */
  private String[] mDefaultLoadMoreTips = {getContext().getString(R.string.uik_load_more), getContext().getString(R.string.uik_release_to_load)
			, getContext().getString(R.string.uik_loading), getContext().getString(R.string.uik_load_more_finished)};
  private String[] mLoadMoreTips = {getContext().getString(R.string.uik_load_more), getContext().getString(R.string.uik_release_to_load)
          , getContext().getString(R.string.uik_loading), getContext().getString(R.string.uik_load_more_finished)};
  /**
   * The tips after loading more: 0 when it failed, 1 when nothing more comes.
   */
  private String[] mLoadMoreOverTips;

  public TBLoadMoreFooterView(Context context) {
    super(context);

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The ids looked up below must exist in this layout, and the uik_load_more_footer view must
    // implement LoadStatusListener, because changeToState casts it on every change.
    inflater.inflate(R.layout.homeai_swipe_refresh_footer, this, true);
    setBackgroundColor(Color.WHITE);

    mProgressbar = (TBProgressBar) findViewById(R.id.uik_load_more_footer_progress);
    mLoadMoreTextView = (TextView) findViewById(R.id.uik_load_more_footer_text);
    mLoadMoreView = findViewById(R.id.uik_load_more_footer);
    changeToState(LoadMoreState.NONE);
  }

  @Override
  public void setProgress(float progress) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setProgress.(F)V", new Object[]{this, new Float(progress)});
      return;
    }
  }

  @Override
  public void changeToState(LoadMoreState state) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("changeToState.(Lcom/taobao/homeai/view/fresh/TBBaseLoadMoreFooter$LoadMoreState;)V", new Object[]{this, state});
      return;
    }

    // Until the tip view has been found, state changes are dropped entirely, including the
    // recorded state and the listener call.
    if (mLoadMoreTextView != null) {
      if (mState == state) {
        return;
      }
      LoadMoreState oldState = mState;
      mState = state;
      // The listener hears each change before the views update, and it never hears a repeated
      // state.
      if (mPushLoadMoreListener != null) {
        mPushLoadMoreListener.onLoadMoreStateChanged(oldState, state);
      }

      switch (mState) {
      // Returning to idle stops and hides the progress view and sets the text to the finished tip
      // at index 3.
      case NONE:
        ((LoadStatusListener) mLoadMoreView).onStop(1);
        mLoadMoreView.setVisibility(View.GONE);
        mLoadMoreTextView.setText(mLoadMoreTips == null ? mDefaultLoadMoreTips[3] : mLoadMoreTips[3]); //最后一个状态
        break;
      // The three active states start and show the progress view, show this footer, and differ
      // only in the tip index: 0 for push, 1 for release, 2 for loading.
      case PUSH_TO_LOAD:
        ((LoadStatusListener) mLoadMoreView).onLoad();
        mLoadMoreView.setVisibility(View.VISIBLE);
        mLoadMoreTextView.setText(mLoadMoreTips == null ? mDefaultLoadMoreTips[0] : mLoadMoreTips[0]);
        setVisibility(View.VISIBLE);
        break;
      case RELEASE_TO_LOAD:
        ((LoadStatusListener) mLoadMoreView).onLoad();
        mLoadMoreView.setVisibility(View.VISIBLE);
        mLoadMoreTextView.setText(mLoadMoreTips == null ? mDefaultLoadMoreTips[1] : mLoadMoreTips[1]);
        setVisibility(View.VISIBLE);
        break;
      case LOADING:
        ((LoadStatusListener) mLoadMoreView).onLoad();
        mLoadMoreView.setVisibility(View.VISIBLE);
        mLoadMoreTextView.setText(mLoadMoreTips == null ? mDefaultLoadMoreTips[2] : mLoadMoreTips[2]);
        setVisibility(View.VISIBLE);
        break;
      // A failed load stops and hides the progress view but keeps the footer visible, showing
      // over-tip 0, or empty text when no valid over-tips were set.
      case LOAD_MORE_FAILED:
        ((LoadStatusListener) mLoadMoreView).onStop(1);
        mLoadMoreView.setVisibility(View.GONE);
        mLoadMoreTextView.setText(mLoadMoreOverTips == null ? "" : mLoadMoreOverTips[0]);
        setVisibility(View.VISIBLE);
        break;
      }
    }
  }

  /** The two tips after loading more (failed, nothing more); another length clears them. */
  public void setLoadMoreOverTip(String[] overTips) {
    // For example, an array of three strings leaves this null, so LOAD_MORE_FAILED then shows
    // empty text.
    mLoadMoreOverTips = overTips != null && overTips.length == 2 ? overTips : null;
  }

  @Override
  public void setLoadMoreTips(String[] loadMoreTips) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setLoadMoreTips.([Ljava/lang/String;)V", new Object[]{this, loadMoreTips});
      return;
    }

    // A bad array is stored as null rather than replaced with defaults; the display code then
    // falls back to mDefaultLoadMoreTips, so after a null argument LOADING shows the default
    // loading tip.
    if (loadMoreTips == null || loadMoreTips.length != 4) {
      mLoadMoreTips = null;
      return;
    }
    mLoadMoreTips = loadMoreTips;
  }

  @Override
  public void setLoadMoreTipColor(@ColorInt int colorInt) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setLoadMoreTipColor.(I)V", new Object[]{this, new Integer(colorInt)});
      return;
    }

    if (mLoadMoreTextView != null) {
      // Only the tip text colour changes. The same TextView is reused across states, so the colour
      // also applies to later tips.
      mLoadMoreTextView.setTextColor(colorInt);
    }
  }

  @Override
  public TBBaseLoadMoreFooter.LoadMoreState getCurrentState() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (TBBaseLoadMoreFooter.LoadMoreState) ipChange.ipc$dispatch("getCurrentState.()Lcom/taobao/homeai/view/fresh/TBBaseLoadMoreFooter$LoadMoreState;", new Object[]{this});
    }
    // Reports the last state that changeToState accepted, which starts as NONE.
    return mState;
  }

  @Override
  public TextView getLoadMoreTipView() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (TextView) ipChange.ipc$dispatch("getLoadMoreTipView.()Landroid/widget/TextView;", new Object[]{this});
    }
    // Returns the same TextView that changeToState writes, so any text set on it directly is
    // overwritten at the next state change.
    return mLoadMoreTextView;
  }

}
