/*
 * Renders HotGroup entries as clickable labels in a FlowLabelLayout, shows each group's name, and
 * hides the whole view when the list is null or empty. As in SearchHistoryLayout, a
 * LabelTextViewProvider must be set before setLabData, because refreshUI does nothing without one.
 * Every render clears and rebuilds the labels and logs a Group exposure event for each group that
 * has a click URL. Clicking such a label opens that URL and logs a Group click event with the same
 * group id. Labels whose group has no click URL are drawn but do nothing when tapped.
 */
package com.taobao.homeai.search.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.search.base.BaseSearchView;
import com.taobao.homeai.search.net.model.HotGroup;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.SearchHistoryStore;

public class SearchHotGroupLayout extends BaseSearchView {
    public static transient volatile/* synthetic */ IpChange $ipChange;
    public TextView               tvTitle;
    public ImageView              imDelete;
    /**
     * 标签流式布局
     */
    public FlowLabelLayout        flowLabelLayout;
    public String                 source = "history";//来源：历史、推荐
    /**
     * Reuses the provider interface declared in SearchHistoryLayout, so one provider can build
     * labels for both layouts.
     */
    private SearchHistoryLayout.LabelTextViewProvider labelTextViewProvider;
    private List<HotGroup>         labels;//数据

    private SearchHistoryLayout.LabelEventListener labelEventLiastener;

    private String utKey;

    public void setUtKey(String utKey) {
        this.utKey = utKey;
    }

    public SearchHotGroupLayout(@NonNull Context context) {
        this(context, null);
    }

    public SearchHotGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SearchHotGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public int getLayoutId() {
        return R.layout.search_list_group_item;
    }

    @Override
    public void init(@NonNull Context context) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        imDelete = (ImageView) view.findViewById(R.id.im_delete);
        flowLabelLayout = (FlowLabelLayout) view.findViewById(R.id.fl_labs);
        // Passes 10 as the row limit, against the single row used for history labels.
        flowLabelLayout.setMaxRows(10);
        flowLabelLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        imDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空
                setLabData(null);
                // searchActionListener must be set before the delete icon is tapped, since it
                // supplies the namespace to clear.
                SearchHistoryStore.getInstance().clearHistory(searchActionListener.getNameSpace());
            }
        });

    }

    /**
     * 设置数据
     *
     * @param labels
     */
    public void setLabData(List<HotGroup> labels) {
        this.labels = labels;
        refreshUI();
    }

    /**
     * 刷新UI
     */
    private void refreshUI() {
        if (flowLabelLayout == null || labelTextViewProvider == null) {
            return;
        }
        //首先清空原有UI
        flowLabelLayout.removeAllViews();
        // Null and empty lists both hide the view after the old labels have been removed.
        if (labels == null || labels.size() == 0) {
            //UI不显示
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        for (final HotGroup hotGroup : labels) {
            TextView labTextView = labelTextViewProvider.createLabelView(getContext(), hotGroup.getGroupName());
            flowLabelLayout.addView(labTextView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Exposure is logged on every render, so each setLabData call repeats it for every
            // group that has a link.
            if (!TextUtils.isEmpty(hotGroup.getClickUrl())) {
                Map<String, String> map = new HashMap<>();
                map.put("group_id", hotGroup.getGroupId());
                TrackingUtils.trackEvent("Page_iHomeAPP_SearchHome", "Group", map);
            }


            labTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unlike history labels, no search or history save happens here; only groups
                    // with a click URL respond to a tap.
                    if (!TextUtils.isEmpty(hotGroup.getClickUrl())) {
                        Nav.from(getContext()).toUri(hotGroup.getClickUrl());

                        Map<String, String> map = new HashMap<>();
                        map.put("group_id", hotGroup.getGroupId());
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchHome", "Group", map);
                    }
                }
            });
        }

    }

    /**
     * 设置自定义textView
     *
     * @param labelTextViewProvider
     */
    public void setLabelTextViewProvider(SearchHistoryLayout.LabelTextViewProvider labelTextViewProvider) {
        this.labelTextViewProvider = labelTextViewProvider;
    }

    /**
     * 设置label监听器
     */
    public void setLabelEventListener(SearchHistoryLayout.LabelEventListener labelEventLiastener) {
        this.labelEventLiastener = labelEventLiastener;
    }

    public List<HotGroup> getData() {
        return labels;
    }

    public String getType() {
        return "history";
    }


}
