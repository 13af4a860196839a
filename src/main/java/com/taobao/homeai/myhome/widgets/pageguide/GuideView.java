package com.taobao.homeai.myhome.widgets.pageguide;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

public abstract class GuideView extends GuideElement {
  public static transient volatile IpChange $ipChange;

  private ArrayMap<String, JSONObject> ninePatch = new ArrayMap<>();
  private Runnable pendingAction = null;
  private View view;

  public void attachTo(FrameLayout rootView) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("a.(Landroid/widget/FrameLayout;)V", new Object[]{this, rootView});
    } else {
      // The first call creates and adds the view. Every later call reuses it, even if a different
      // rootView is passed.
      if (view == null) {
        view = createView(rootView.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bounds.width(), bounds.height());
        // With unspecified gravity, FrameLayout places children at the top-left, so these margins
        // give the absolute position taken from bounds.
        lp.leftMargin = bounds.left;
        lp.topMargin = bounds.top;
        lp.width = bounds.width();
        lp.height = bounds.height();
        view.setAlpha(alpha);
        rootView.addView(view, lp);
        // Runs at most once, right after the view is first added, and is then cleared.
        if (pendingAction != null) {
          pendingAction.run();
          pendingAction = null;
        }
      } else {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // This cast relies on the view still sitting in a FrameLayout, as added in the first
        // branch.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)lp;
        layoutParams.leftMargin = bounds.left;
        layoutParams.topMargin = bounds.top;
        layoutParams.width = bounds.width();
        layoutParams.height = bounds.height();
        view.setLayoutParams(layoutParams);
        view.setAlpha(alpha);
      }
    }
  }

  public abstract View createView(Context context);
}
