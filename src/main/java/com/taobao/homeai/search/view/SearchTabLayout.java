/*
 * Extends the design-library TabLayout with fixTabWidth, which walks the internal tab strip and
 * makes every tab wrap its content. It also pads each tab by a dp-based margin and inserts a thin
 * grey divider after every tab except the last. The method assumes the first child is a
 * LinearLayout strip whose tabs are LinearLayouts, and prints any exception instead of throwing
 * it.
 */
package com.taobao.homeai.search.view;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.DensityUtils;

public class SearchTabLayout extends TabLayout {
    public static transient volatile/* synthetic */ IpChange $ipChange;
    /**
     * In dp; converted with DensityUtils.dpToPx before it is used as tab padding and divider
     * margin.
     */
    private static final int TAB_VIEW_MARGIN = 20;

    public SearchTabLayout(Context context) {
        this(context, null);
        initStyle();
    }

    public SearchTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initStyle();
    }

    public SearchTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    /**
     * 设置菜单Item间距
     */
    public void fixTabWidth() {
        try {
            LinearLayout tabStrip = (LinearLayout) getChildAt(0);
            int margin = DensityUtils.dpToPx(TAB_VIEW_MARGIN);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                LinearLayout tabView = (LinearLayout) tabStrip.getChildAt(i);
                tabView.setOrientation(LinearLayout.HORIZONTAL);
                tabView.setClipChildren(false);
                // The first tab gets half the left padding, and only the last tab gets right
                // padding; with three tabs and margin m, the (left, right) padding is (m/2, 0),
                // (m, 0), (m, m).
                tabView.setPadding(i == 0 ? margin / 2 : margin, 0, i == tabStrip.getChildCount() - 1 ? margin : 0, 0);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                tabView.setLayoutParams(layoutParams);
                // Each call adds new divider views, so calling this twice on the same tabs leaves
                // two dividers per tab.
                if (i != tabStrip.getChildCount() - 1) {
                    View line = new View(getContext());
                    line.setBackgroundColor(Color.parseColor("#DDDDDD"));
                    LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(0.75f), DensityUtils.dpToPx(8));
                    lineLayoutParams.leftMargin = margin;
                    // Index 2 places the divider after a tab's first two children; a tab with
                    // fewer children makes addView throw, and the catch below absorbs it.
                    tabView.addView(line, 2, lineLayoutParams);
                }

                tabView.invalidate();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initStyle()  {

    }

}
