/*
 * Shows one page of up to three District entries from a shared list as tappable text labels
 * inflated from a layout. initView looks up the three slot containers, labels and circle views
 * once. updateView then fills the slots for a given page and hides those past the end of the list.
 * Tapping a label flips the selected flag on the District object itself, so the caller's list
 * carries the selection, and setTextViewSelected repaints the label to match.
 */
package com.taobao.homeai.designer.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.designer.DensityUtil2;
import com.taobao.homeai.designer.model.District;

import java.util.List;

public class GoodLineView extends LinearLayout {
  public static transient volatile IpChange $ipChange;

  private Context mContext;
  /**
   * The three arrays are index-aligned: slot i uses frameLayouts[i], textViews[i] and
   * circleViews[i].
   */
  private FrameLayout[] frameLayouts;

  private TextView[] textViews;

  private List<District> mList;
  /**
   * Index in mList of the item shown in slot 0; reset on every updateView.
   */
  private int mStart;
  private CircleView[] circleViews;

  public GoodLineView(Context context) {
    super(context);
    initView(context);
  }

  public GoodLineView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public GoodLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("initView.(Landroid/content/Context;)V", new Object[]{this, context});
      return;
    }

    mContext = context;
    View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_design_good_item, null);

    frameLayouts = new FrameLayout[3];
    frameLayouts[0] = (FrameLayout)view.findViewById(R.id.info_good_item_one);
    frameLayouts[1] = (FrameLayout)view.findViewById(R.id.info_good_item_two);
    frameLayouts[2] = (FrameLayout)view.findViewById(R.id.info_good_item_three);

    textViews = new TextView[3];
    textViews[0] = (TextView)view.findViewById(R.id.info_good_item_one_tv);
    textViews[1] = (TextView)view.findViewById(R.id.info_good_item_two_tv);
    textViews[2] = (TextView)view.findViewById(R.id.info_good_item_three_tv);

    circleViews = new CircleView[3];
    circleViews[0] = (CircleView)view.findViewById(R.id.info_good_item_one_circle);
    circleViews[1] = (CircleView)view.findViewById(R.id.info_good_item_two_circle);
    circleViews[2] = (CircleView)view.findViewById(R.id.info_good_item_three_circle);

    for(int i = 0; i < 3; i++) {
      // All three circles get the same 0.1 corner radius ratio; the loop relies on each id being
      // present in the inflated layout.
      circleViews[i].setCornerRadiusPercent(0.1f);
    }
    addView(view);
  }

  public void updateView(List<District> list, int page) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("updateView.(Ljava/util/List;I)V", new Object[]{this, list, new Integer(page)});
      return;
    }

    mList = list;
    // Pages are three items wide: page 2 starts at index 6, so with a list of 7 items slot 0 shows
    // item 6 and slots 1 and 2 are hidden.
    mStart = page * 3;

    // With no list, every slot is hidden and its click listener dropped, so old handlers cannot
    // reach a previous list.
    if(mList == null) {
      for(int i = 0; i < 3; i++) {
        frameLayouts[i].setVisibility(View.INVISIBLE);
        textViews[i].setOnClickListener(null);
      }
      return;
    }

    for(int i = 0; i < 3; i++) {
      if(mStart + i < mList.size()) {
        frameLayouts[i].setVisibility(View.VISIBLE);
        District district = mList.get(mStart + i);
        textViews[i].setText(district.name);
        setTextViewSelected(textViews[i], district.selected);
        // Only the slot index is captured; the handler reads mList and mStart when tapped, so
        // after a later updateView it acts on whatever item now occupies that slot.
        final int index = i;
        textViews[i].setOnClickListener(new OnClickListener() {
          public transient volatile IpChange $ipChange;

          @Override
          public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if(ipChange != null) {
              ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
              return;
            }

            District district = mList.get(index + mStart);
            TextView textView = textViews[index];
            // The model is toggled first and the label is then repainted from it, keeping view and
            // data in step.
            district.selected = !district.selected;

            setTextViewSelected(textView, district.selected);
          }
        });
      } else {
        frameLayouts[i].setVisibility(View.INVISIBLE);
        textViews[i].setOnClickListener(null);
      }
    }
  }

  private void setTextViewSelected(TextView textView, boolean isSelected) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setTextViewSelected.(Landroid/widget/TextView;Z)V", new Object[]{this, textView, new Boolean(isSelected)});
      return;
    }

    // Selected labels get white text on the selected colour and unselected ones black text on the
    // unselected colour, both colours taken from DensityUtil2.
    if(isSelected) {
      textView.setTextColor(Color.WHITE);
      textView.setBackgroundColor(DensityUtil2.selectedColor);
    } else {
      textView.setTextColor(Color.BLACK);
      textView.setBackgroundColor(DensityUtil2.unselectedColor);
    }
  }
}
