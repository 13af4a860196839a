/*
 * Shows a footer row for the search list. bindData maps the bean's state code to a progress
 * spinner and a status text. State 0 shows the spinner with the loading text, and states 1 and 2
 * hide the spinner and show an end or retry message. Only the three-argument constructor calls
 * init itself; the other two only call the matching super constructor.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.weibo.sdk.utils.NetworkHelper;
import com.taobao.homeai.R;
import com.taobao.homeai.search.base.BaseSearchItem;
import com.taobao.homeai.search.ui.bean.SearchLoadBean;

public class SearchLoadItemView extends BaseSearchItem<SearchLoadBean> {
    private ProgressBar pbLoading;
    private TextView tvState;

    public SearchLoadItemView(@NonNull Context context) {
        super(context);
    }

    public SearchLoadItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchLoadItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @Override
    public void init(@NonNull Context context) {
        pbLoading = findViewById(R.id.pb_loading);
        tvState = findViewById(R.id.tv_state);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_load_layout;
    }

    @Override
    public void bindData(SearchLoadBean searchLoadBean, int i) {
        // Any state other than 0, 1 or 2 changes nothing, so the views keep their previous
        // visibility and text.
        switch (searchLoadBean.state) {
            case 0:
                pbLoading.setVisibility(VISIBLE);
                tvState.setVisibility(VISIBLE);
                tvState.setText(R.string.str_search_loading);

                break;
            case 1:
                pbLoading.setVisibility(GONE);
                tvState.setVisibility(VISIBLE);
                // Connectivity is checked again on every bind. In state 1 an online device shows
                // str_srarch_nomoredata and an offline one shows str_search_errretry, so rebinding
                // after reconnecting switches the text.
                boolean available = NetworkHelper.isNetworkAvailable(context);
                tvState.setText(available ? R.string.str_srarch_nomoredata : R.string.str_search_errretry);
                break;
            case 2:
                pbLoading.setVisibility(GONE);
                tvState.setVisibility(VISIBLE);
                tvState.setText(R.string.str_srarch_nomoredata);
                break;
            default:
                break;
        }
    }
}
