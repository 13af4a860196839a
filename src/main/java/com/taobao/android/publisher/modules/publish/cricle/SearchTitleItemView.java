/*
 * Header row for the circle search list. Its only content is one text view, filled during
 * construction with a string fetched from DynamicString. bindData ignores its bean, so the header
 * looks the same whatever data is bound to it.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taobao.android.publisher.common.DynamicString;
import com.taobao.homeai.R;
import com.taobao.homeai.search.base.BaseSearchItem;
import com.taobao.homeai.search.ui.bean.SearchTitleBean;

public class SearchTitleItemView extends BaseSearchItem<SearchTitleBean> {

    public SearchTitleItemView(@NonNull Context context) {
        this(context, null);
    }

    public SearchTitleItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTitleItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain to this one, so init and the header text run on every
        // construction path.
        init(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_circle_header;
    }

    @Override
    public void init(@NonNull Context context) {
        TextView tvClose = findViewById(R.id.tv_no_use_circle);
        tvClose.setText(DynamicString.getDynamicString(DynamicString.Key.POST_CIRCLE_NO_USE));
    }

    /**
     * The header's content is fixed in init, so binding leaves it unchanged.
     */
    @Override
    public void bindData(SearchTitleBean data, int index) {

    }

}
