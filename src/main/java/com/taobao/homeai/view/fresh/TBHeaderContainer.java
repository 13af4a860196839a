/*
 * Pull-down refresh header that inflates its layout, places a TBHeadView at the bottom of the
 * header frame, and drives that view's animation from state changes. changeToState is the central
 * path: it ignores a repeated state, records the new one in the inherited mState, and maps it to
 * visibility changes and calls on the PullRefreshListener taken from the head view. A
 * caller-supplied second-floor view can be swapped into the same frame, where it is drawn beneath
 * the head view.
 */
package com.taobao.homeai.view.fresh;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.view.DensityUtils;

public class TBHeaderContainer extends TBHeaderBaseContainer {
  /**
   * When this is non-null, every overridden method below passes its name-and-signature string and
   * arguments to ipc$dispatch and returns that result instead of running its own body.
   */
  public static transient volatile IpChange $ipChange;
  private static final String TAG = TBHeaderContainer.class.getSimpleName();
  private FrameLayout mRefreshHeaderView;
  private TextView mRefreshTipView;
  private TBHeadView mTBHeadView;
  private String mFliggyFloorTip;
  /**
   * Fallback array. Field initializers run after super(context) returns, so getContext() is
   * already usable here. setRefreshTips assigns this same array object, not a copy, to
   * mRefreshTips.
   */
  private String[] mDefaultRefreshTips = {getContext().getString(R.string.uik_pull_to_refresh), getContext().getString(R.string.uik_release_to_refresh)
			, getContext().getString(R.string.uik_refreshing), getContext().getString(R.string.uik_refresh_finished)};
  /**
   * Holds four tips in the order pull, release, refreshing, finished; setRefreshTips only replaces
   * it with another array of exactly four.
   */
  private String[] mRefreshTips = {getContext().getString(R.string.uik_pull_to_refresh), getContext().getString(R.string.uik_release_to_refresh)
          , getContext().getString(R.string.uik_refreshing), getContext().getString(R.string.uik_refresh_finished)};
  private View mSecondFloorView;
  private ImageView mSlogan;
  private PullRefreshListener iRefreshView;

  public TBHeaderContainer(Context context) {
    super(context);

    // Attaches the inflated layout to this container; the lookups below depend on its ids
    // uik_refresh_header and uik_refresh_header_second_floor.
    LayoutInflater.from(context).inflate(R.layout.uik_swipe_refresh_header_old, this, true);
    setBackgroundColor(Color.WHITE);//背景为白色

    mRefreshHeaderView = (FrameLayout)findViewById(R.id.uik_refresh_header);
    // The head view fills the width and sits bottom-centered, 30dp above the frame's bottom edge,
    // with the margin converted to pixels for the device's density.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    layoutParams.bottomMargin = DensityUtils.dipToPx(context, 30.0F);

    mTBHeadView = new TBHeadView(context);
    mRefreshHeaderView.addView(mTBHeadView, layoutParams);
    mRefreshTipView = mTBHeadView.getRefreshStateText();
    mRefreshTipView.setVisibility(View.GONE); //Change UI and hide refresh text
    mSlogan = mTBHeadView.getSlogan();
    // The cast requires the head view's refresh view to implement PullRefreshListener, otherwise
    // construction fails with ClassCastException; changeToState calls this field in four of its
    // states.
    iRefreshView = (PullRefreshListener) mTBHeadView.getIRefreshView();
    mSecondFloorView = findViewById(R.id.uik_refresh_header_second_floor);
    // Has an effect only if the inherited mState is not already NONE, because changeToState
    // returns early when the state is unchanged.
    changeToState(TBHeaderBaseContainer.RefreshState.NONE);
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
  public void changeToState(TBHeaderBaseContainer.RefreshState state) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("changeToState.(Lcom/taobao/homeai/view/fresh/TBHeaderBaseContainer$RefreshState;)V", new Object[]{this, state});
      return;
    }

    // A repeated state does nothing, so each animation call below runs once per transition; for
    // example, two PULL_TO_REFRESH calls in a row call onPull only once.
    if (mState == state) {
      return;
    }
    mState = state;
    switch (mState) {
    // Each of the four refresh states makes the head view visible again, which undoes the hiding
    // done for PREPARE_TO_SECOND_FLOOR.
    case NONE:
      mTBHeadView.setVisibility(View.VISIBLE);
      iRefreshView.stop();
      break;
    case PULL_TO_REFRESH:
      mTBHeadView.setVisibility(View.VISIBLE);
      iRefreshView.onPull(0, 50, 50);
      break;
    case RELEASE_TO_REFRESH:
      mTBHeadView.setVisibility(View.VISIBLE);
      iRefreshView.onPullActionUp(true);
      break;
    case REFRESHING:
      mTBHeadView.setVisibility(View.VISIBLE);
      iRefreshView.doRefresh();
      break;
    // This state and the two second-floor states below change neither visibility nor animation, so
    // the head view keeps whatever the previous state set.
    case RELEASE_TO_FLIGGY_FLOOR:
      if (!TextUtils.isEmpty(mFliggyFloorTip)) {
      }
      break;
    case PREPARE_TO_SECOND_FLOOR:
      // Only the head view is hidden; it stays hidden until NONE, PULL_TO_REFRESH,
      // RELEASE_TO_REFRESH or REFRESHING is entered.
      mTBHeadView.setVisibility(View.GONE);
      break;

    case SECOND_FLOOR_START:
      break;
    case SECOND_FLOOR_END:
      break;
    }
  }

  @Override
  public void setRefreshAnimation(String[] refreshTips, @Nullable String fliggyFloorTip) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setRefreshAnimation.([Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, refreshTips, fliggyFloorTip});
      return;
    }
  }

  @Override
  public View getRefreshView() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (View) ipChange.ipc$dispatch("getRefreshView.()Landroid/view/View;", new Object[]{this});
    }
    // Returns the head view itself, which is the view that plays the refresh animation.
    return mTBHeadView;
  }

  @Override
  public View getFliggyFloorView() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (View) ipChange.ipc$dispatch("getFliggyFloorView.()Landroid/view/View;", new Object[]{this});
    }
    // Returns a new, empty ImageView on every call; this header never adds it to its own layout.
    return new ImageView(getContext());
  }

  @Override
  public View getSecondFloorView() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (View) ipChange.ipc$dispatch("getSecondFloorView.()Landroid/view/View;", new Object[]{this});
    }
    // Null if the layout has no view with that id and setSecondFloorView has not yet supplied one.
    return mSecondFloorView;
  }

  @Override
  public void setSecondFloorView(View view) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setSecondFloorView.(Landroid/view/View;)V", new Object[]{this, view});
      return;
    }

    // Replacing an existing view reuses that view's layout params, which must be FrameLayout
    // params, so the new view takes the old one's size and position.
    if (mSecondFloorView != null) {
      // If the header frame is missing, the call is ignored and the old second-floor view stays in
      // place.
      if (mRefreshHeaderView != null) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSecondFloorView.getLayoutParams();
        mRefreshHeaderView.removeView(mSecondFloorView);
        // Index 0 makes it the frame's first child, so it is drawn beneath the head view that the
        // constructor added.
        mRefreshHeaderView.addView(view, 0, layoutParams);
        mSecondFloorView = view;
        // Giving the new view the same id keeps findViewById lookups of the second floor pointing
        // at the current view.
        mSecondFloorView.setId(R.id.uik_refresh_header_second_floor);
      }
    } else {
      if (mRefreshHeaderView != null) {
        // With no previous second floor to copy from, the new view gets wrap-content size and the
        // frame's default placement.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRefreshHeaderView.addView(view, 0, layoutParams);
        mSecondFloorView = view;
        mSecondFloorView.setId(R.id.uik_refresh_header_second_floor);
      }
    }
  }

  @Override
  public void setRefreshTips(String[] refreshTips) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setRefreshTips.([Ljava/lang/String;)V", new Object[]{this, refreshTips});
      return;
    }

    // Only an array of exactly four tips is accepted; null or any other length, such as three
    // strings, restores the default array.
    if (refreshTips == null || refreshTips.length != 4) {
      mRefreshTips = mDefaultRefreshTips;
      return;
    }
    mRefreshTips = refreshTips;
  }

  @Override
  public void setRefreshTipColor(@ColorInt int colorInt) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setRefreshTipColor.(I)V", new Object[]{this, new Integer(colorInt)});
      return;
    }
  }
}
