/*
 * Renders a list of HotWord entries as clickable labels inside a FlowLabelLayout, and hides the
 * whole view when there is nothing to show. A LabelTextViewProvider must be set before setLabData
 * is called, because refreshUI returns early without one and only setLabData starts a render. Each
 * render removes and rebuilds every label. It logs an exposure event for words with a jump URL and
 * gives each label a click handler that either navigates to that URL or passes the label text to
 * searchActionListener. The delete icon clears both the shown labels and the stored history for
 * the listener's namespace.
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
import com.taobao.homeai.search.net.model.HotWord;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.SearchHistoryStore;

public class SearchHistoryLayout extends BaseSearchView {
    public static transient volatile/* synthetic */ IpChange $ipChange;
    public TextView               tvTitle;
    public ImageView              imDelete;
    /**
     * 历史记录流式布局
     */
    public FlowLabelLayout        flowLabelLayout;
    /**
     * Passed to searchActionListener.onSearch as the origin of a search; SearchRecommendLayout
     * overwrites it with "hot".
     */
    public String                 source = "history";//来源：历史、推荐
    private LabelTextViewProvider labelTextViewProvider;
    private List<HotWord>         labels;//数据

    private LabelEventListener labelEventLiastener;

    /**
     * Optional segment of the spm value sent with HotSearch click tracking; when it is null or
     * empty, that tracking is skipped.
     */
    private String utKey;

    public void setUtKey(String utKey) {
        this.utKey = utKey;
    }

    public SearchHistoryLayout(@NonNull Context context) {
        this(context, null);
    }

    public SearchHistoryLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SearchHistoryLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public int getLayoutId() {
        return R.layout.search_list_history_item;
    }

    @Override
    public void init(@NonNull Context context) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        imDelete = (ImageView) view.findViewById(R.id.im_delete);
        flowLabelLayout = (FlowLabelLayout) view.findViewById(R.id.fl_labs);
        // Passes 1 as the row limit for history labels; SearchRecommendLayout raises it to 2 after
        // calling this method.
        flowLabelLayout.setMaxRows(1);
        flowLabelLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        imDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空
                setLabData(null);
                // Clearing the view first hides it at once; the store call then removes the
                // persisted entries for the same namespace, so a later reload stays empty.
                SearchHistoryStore.getInstance().clearHistory(searchActionListener.getNameSpace());
            }
        });

    }

    /**
     * 设置历史记录
     *
     * @param labels
     */
    public void setLabData(List<HotWord> labels) {
        this.labels = labels;
        refreshUI();
    }

    /**
     * 刷新UI
     */
    private void refreshUI() {
        // Without the layout or a provider, nothing is drawn and visibility stays as it was;
        // labels remains stored but is only drawn by a later setLabData call.
        if (flowLabelLayout == null || labelTextViewProvider == null) {
            return;
        }
        //首先清空原有UI
        flowLabelLayout.removeAllViews();
        // Null and empty lists are treated alike: once the old labels are removed, the whole view
        // is set to GONE rather than showing a bare title.
        if (labels == null || labels.size() == 0) {
            //UI不显示
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        for (final HotWord hotWord : labels) {
            TextView labTextView = labelTextViewProvider.createLabelView(getContext(), hotWord.getText());
            flowLabelLayout.addView(labTextView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // This exposure event fires on every render, so repeated setLabData calls with the
            // same words log it again.
            if (!TextUtils.isEmpty(hotWord.getJumpUrl())) {
                Map<String, String> map = new HashMap<>();
                map.put("type", getType());
                TrackingUtils.trackEvent("Page_iHomeAPP_SearchHome", "activityKeyword", map);
            }


            labTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The external listener runs first on every click, before any tracking,
                    // navigation or search.
                    if (null != labelEventLiastener) {
                        labelEventLiastener.onLabelClick(hotWord);
                    }

                    // Only words whose isShading() is true add this extra click event, with type
                    // fixed to "1" and the word's text as keyword.
                    if (null != hotWord && hotWord.isShading()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("keyword", hotWord.getText());
                        map.put("type", "1");
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchHome", "PlaceHolderKeywords", map);
                    }

                    // A jump URL takes priority: the label opens that URI and saves the word into
                    // the "main_search" history, and no search is started.
                    if (!TextUtils.isEmpty(hotWord.getJumpUrl())) {
                        Nav.from(getContext()).toUri(hotWord.getJumpUrl());

                        SearchHistoryStore.getInstance().saveHotWord("main_search", hotWord);

                        Map<String, String> map = new HashMap<>();
                        map.put("type", getType());
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchHome", "activityKeyword", map);
                    } else {
                        if (null != searchActionListener) {
                            // The query is read back from the clicked TextView, so it is whatever
                            // text the provider put on the view.
                            String keyStr = ((TextView) v).getText().toString();
                            searchActionListener.onSearch(keyStr, source);

                            if (!TextUtils.isEmpty(utKey)) {
                                Map<String, String> map = new HashMap<>();
                                // For example, utKey "a1" and keyword "sofa" give spm
                                // "Page_iHomeAPP_SearchHome.12892910.a1.sofa".
                                map.put("spm","Page_iHomeAPP_SearchHome.12892910."+ utKey + "." + keyStr);
                                map.put("source", "history");
                                TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchHome", "HotSearch", map);
                            }
                        }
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
    public void setLabelTextViewProvider(LabelTextViewProvider labelTextViewProvider) {
        this.labelTextViewProvider = labelTextViewProvider;
    }

    /**
     * 设置label监听器
     */
    public void setLabelEventListener(LabelEventListener labelEventLiastener) {
        this.labelEventLiastener = labelEventLiastener;
    }

    public List<HotWord> getData() {
        return labels;
    }

    public interface LabelTextViewProvider {
        TextView createLabelView(Context parent, String text);
    }

    public interface LabelEventListener {
        void onLabelClick(HotWord labelText);
    }

    /**
     * Sent as "type" in activityKeyword tracking; SearchRecommendLayout overrides it to tag its
     * events.
     */
    public String getType() {
        return "history";
    }


}
