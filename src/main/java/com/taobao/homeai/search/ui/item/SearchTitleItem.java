/*
 * Section header showing a title and an optional "more" link. The constructors chain to init,
 * which finds both text views. bindData sets the title, shows or hides the link by hasMore and
 * installs its click handler, which switches searchActionListener to the bean's tab and, when
 * utKey is non-empty, records a click under that key.
 */
package com.taobao.homeai.search.ui.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.search.base.BaseSearchItem;
import com.taobao.homeai.search.ui.bean.SearchTitleBean;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchTitleItem extends BaseSearchItem<SearchTitleBean> {

    private TextView tvTitle;
    private TextView tvMore;

    public SearchTitleItem(@NonNull Context context) {
        this(context, null);
    }

    public SearchTitleItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTitleItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_title_layout;
    }

    @Override
    public void init(@NonNull Context context) {
        tvTitle = (TextView) findViewById(R.id.tv_title);

        tvMore = (TextView) findViewById(R.id.tv_more);
    }

    @Override
    public void bindData(final SearchTitleBean bean, final int position) {
        tvTitle.setText(bean.title);

        // INVISIBLE rather than GONE keeps the link's space, so the title's layout does not shift
        // between headers.
        tvMore.setVisibility(bean.hasMore ? View.VISIBLE : View.INVISIBLE);
        // The listener is set even when the link is hidden and is replaced on each bind, so it
        // acts on the latest bean.
        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener both the tab switch and the tracking are skipped.
                if (searchActionListener != null) {
                    searchActionListener.onTabSelected(bean.tabIndex);
                    if (!TextUtils.isEmpty(bean.utKey)) {
                        Map<String, String> map = new HashMap<String, String>();
                        // The event is sent with an empty map; only utKey tells the clicks apart.
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchResult", bean.utKey, map);
                    }
                }
            }
        });
    }
}
