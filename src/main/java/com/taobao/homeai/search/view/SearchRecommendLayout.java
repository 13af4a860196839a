/*
 * Reuses the history label layout for hot search words. It switches the search source and tracking
 * type to "hot", hides the delete icon, sets the hot-word title and allows two label rows.
 */
package com.taobao.homeai.search.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

/**
 * 搜索推荐单元
 */
public class SearchRecommendLayout extends SearchHistoryLayout {
    public static transient volatile/* synthetic */ IpChange $ipChange;

    public SearchRecommendLayout(@NonNull Context context) {
        this(context, null);
    }

    public SearchRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void init(@NonNull Context context) {
        super.init(context);
        flowLabelLayout.setMaxRows(2);
    }

    public SearchRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super returns, so any search triggered afterwards reports "hot" instead of the
        // inherited "history".
        source = "hot";
        initView();
    }

    private void initView() {
        // Dereferences imDelete and tvTitle, which are assigned only in init, so init must have
        // run before this constructor reaches this point.
        imDelete.setVisibility(GONE);
        tvTitle.setText(R.string.str_search_hot_word_hint);
    }

    @Override
    public String getType() {
        return "hot";
    }
}
