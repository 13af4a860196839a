/*
 * Shows one circle row in search results. The head image and name come from any SearchTopicBean.
 * The followed badge and the active-member text are filled only when the bean is a
 * SearchCircleBean. init looks up the four child views, and bindData then writes each bean's
 * values into them.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.search.base.BaseSearchItem;
import com.taobao.homeai.search.ui.bean.SearchTopicBean;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class SearchCircleItemView extends BaseSearchItem<SearchTopicBean> {


    private TextView tvFollowed;
    private TextView tvActiveNum;
    private TUrlImageView imHead;
    private TextView tvName;

    public SearchCircleItemView(@NonNull Context context) {
        this(context, null);
    }

    public SearchCircleItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchCircleItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_search_cricle_layout;
    }

    @Override
    public void init(@NonNull Context context) {
        super.init(context);
        tvFollowed = findViewById(R.id.tv_followed);
        tvActiveNum = findViewById(R.id.tv_fans);
        imHead = findViewById(R.id.im_head);
        tvName = findViewById(R.id.tv_name);
    }

    @Override
    public void bindData(SearchTopicBean data, int index) {
        imHead.setImageUrl(data.groupBgImgUrl);
        tvName.setText(data.groupName);
        // Plain topic beans get no followed or active-count data. Only the badge is hidden for
        // them, with GONE so it takes no space; the active-count text is not set in this branch.
        if (data instanceof SearchCircleBean) {
            SearchCircleBean circleBean = (SearchCircleBean) data;
            tvFollowed.setVisibility(circleBean.isFollowed() ? VISIBLE : GONE);
            // The count goes through %s, so an activeNum of 12 shows as "12人在讨论".
            tvActiveNum.setText(String.format("%s人在讨论", circleBean.activeNum));
        } else {
            tvFollowed.setVisibility(GONE);
        }
    }
}
