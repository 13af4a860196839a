/*
 * Search-suggestion row whose TextView is built in code: 14dp text, 10dp padding and a search icon
 * on its left. When tapped it passes its current text to searchActionListener as a search of type
 * "text". bindData sets the suggestion text with one colour span over all of it.
 */
package com.taobao.homeai.search.ui.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.search.base.BaseSearchItem;
import com.taobao.homeai.search.ui.bean.SearchTextBean;

/**
 * 搜索建议TextView
 */

public class SearchTextItem extends BaseSearchItem<SearchTextBean> {
    public TextView textView;

    public SearchTextItem(@NonNull Context context) {
        this(context, null);
    }

    public SearchTextItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTextItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void init(@NonNull Context context) {
        // The view is created and added here rather than looked up by id, so init must run exactly
        // once per instance.
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        int horizontalPadding = DensityUtils.dip2px(10.0F);
        int verticalPadding = DensityUtils.dip2px(10.0F);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_suggestion_search);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here from its
        // minimum size; with empty bounds the icon would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        // The 10dp vertical padding value also serves as the gap between icon and text.
        textView.setCompoundDrawablePadding(verticalPadding);

        addView(textView);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener attached the tap does nothing.
                if (searchActionListener != null) {
                    // The text is read from the clicked view, so the search uses whatever bindData
                    // last displayed.
                    searchActionListener.onSearch(((TextView) v).getText().toString(), "text");
                }
            }
        });
    }

    @Override
    public void bindData(SearchTextBean bean, int position) {
        // bean.text must not be null; an empty text yields a span from 0 to 0.
        SpannableString s = new SpannableString(bean.text);
        // All bean.text.length() characters are #333333.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, bean.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(s);
    }
}
