/*
 * RecyclerView that ignores the height limit from its parent and measures tall enough for all its
 * content, for example when nested inside another scrolling container. When the static $ipChange
 * hook is set, it takes over onMeasure.
 */
package com.taobao.homeai.myhome.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.feature.view.TRecyclerView;

public class MaxRecyclerView extends TRecyclerView {
  public static transient volatile IpChange $ipChange;

  private int[] mOffsetInWindow = new int[2];

  public MaxRecyclerView(Context context) {
    super(context);
  }

  public MaxRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onMeasure(int widthSpec, int heightSpec) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthSpec), new Integer(heightSpec)});
      return;
    }
    // Integer.MAX_VALUE >> 2 is 536870911, which still fits the 30 size bits of a MeasureSpec, so
    // AT_MOST with it lets the list report its full content height.
    super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    String log = getId() + "   onMeasure";
  }
}
