/*
 * Manages a horizontal row of order-type tabs built from string keys, tracks which tab is selected
 * and reports user changes to a TabHost.OnTabChangeListener. bindViews must run before setTabs,
 * because setTabs fills the container that bindViews looks up. setTabs creates one
 * HorizontalTextView per key and selects the first without notifying. onClick recolors the old and
 * new tabs through selectTab and passes the new key to the listener.
 */
package com.taobao.homeai.trade.order.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeTabs implements View.OnClickListener {
    private HorizontalScrollView scrollView;
    private LinearLayout container;
    private List<HorizontalTextView> tabViews;
    private List<String> tabKeys;
    private String selectedKey;
    private int selectedIndex;
    private TabHost.OnTabChangeListener tabChangeListener;
    private Context context;

    private final int selectedColor;
    private final int normalColor;

    public OrderTypeTabs(Context context) {
        this.context = context;
        selectedColor = this.context.getResources().getColor(R.color.ihome_text_3C);
        normalColor = this.context.getResources().getColor(R.color.ihome_text_B5);
    }

    public View bindViews(ViewGroup root) {
        scrollView = (HorizontalScrollView) root.findViewById(R.id.order_type_scrollview);
        container = (LinearLayout) root.findViewById(R.id.order_type_ll);
        return scrollView;
    }

    /**
     * A null or empty list is ignored and leaves the current tabs in place. The list is kept by
     * reference, and keys are read from it whenever a tab is selected.
     */
    public void setTabs(List<String> tabs) {
        if (tabs == null || tabs.size() <= 0) return;

        tabKeys = tabs;

        if (tabViews != null) {
            tabViews.clear();
        } else {
            tabViews = new ArrayList<HorizontalTextView>();
        }

        container.removeAllViews();

        int i=0;
        HorizontalTextView tabButton;
        for (String key : tabs) {
            tabButton = new HorizontalTextView(context);
            // Only the tabs after the first get a vertical line, so dividers appear between tabs
            // but not at the left edge.
            if (i == 0) {
                tabButton.setIsVerticalLine(false);
            } else {
                tabButton.setIsVerticalLine(true);
            }
            // The tag holds the tab's position. onClick reads it back and uses it to index both
            // tabViews and tabKeys.
            tabButton.setTag(i++);
            tabButton.setText(getTabTitle(key));
            tabButton.setTextColor(normalColor);
            tabButton.setIsHorizontalLine(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1f;
            tabButton.setLayoutParams(params);
            tabButton.setOnClickListener(this);

            container.addView(tabButton);
            tabViews.add(tabButton);
        }

        // The first tab is selected without notify, so rebuilding the tabs does not fire the
        // listener. It also resets selectedIndex to 0.
        selectTab(0, true, false);
    }

    public void setOnTabChangeListener(TabHost.OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
            // A tap on the tab that is already selected does nothing, so the listener hears only
            // real changes.
            if(position != selectedIndex){
                selectTab(selectedIndex, false, false);
                selectTab(position, true, true);
            }
        }


    private void selectTab(int index, boolean selecte, boolean notify) {
        HorizontalTextView tabButton = tabViews.get(index);
        if (selecte) {
            selectedIndex = index;
            selectedKey = tabKeys.get(index);
            tabButton.setTextColor(selectedColor);
            if (tabChangeListener != null && notify) {
                tabChangeListener.onTabChanged(selectedKey);
            }
        } else {
            tabButton.setTextColor(normalColor);
        }
    }

    /**
     * An unrecognised type is shown as its raw key.
     */
    private String getTabTitle(String type) {
        String title = type;

        if ("all".equals(type)) {
            title = "全部";
        } else if ("pending_payment".equals(type)) {
            title = "待付款";
        } else if ("pending_delivery".equals(type)) {
            title = "待发货";
        } else if ("pending_receipt".equals(type)) {
            title = "待收货";
        }

        return title;
    }
}
