/*
 * A compound view that inflates a ViewPager together with a circle page indicator and styles the
 * indicator. setAdapter gives the adapter to the pager and then binds the indicator to that pager.
 * refresh passes data changes to both the pager and the indicator.
 */
package com.taobao.message.chat.component.chatinput.extend.expand;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.taobao.homeai.R;
import com.taobao.message.ui.chatinput.extend.expand.CirclePageIndicator;

public class ExtendPanel extends LinearLayout {
    private ViewPager           mViewPager;
    private CirclePageIndicator mPageSelect;
    private ExtendPageAdapter mAdapter;

    public ExtendPanel(Context context) {
        super(context);
        init(context);
    }

    public ExtendPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExtendPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.msg_uikit_extend_tool_page_panel, this,
                true);
        mViewPager = (ViewPager) findViewById(R.id.exp_viewPager);
        mPageSelect = (CirclePageIndicator) findViewById(R.id.pageSelect);

        mPageSelect = (CirclePageIndicator) findViewById(R.id.pageSelect);
        // Uses the radius, stroke and colours of the expression panel's indicator.
        mPageSelect.setRadius(getResources().getDimension(R.dimen.mp_chat_expression_indicator_radius));
        mPageSelect.setPageColor(getResources().getColor(R.color.mp_chat_expression_indicator_un_select));
        mPageSelect.setFillColor(getResources().getColor(R.color.mp_chat_expression_indicator_select));
        mPageSelect.setStrokeWidth(getResources().getDimension(R.dimen.mp_chat_expression_indicator_stroke));
        mPageSelect.setStrokeColor(getResources().getColor(R.color.mp_chat_expression_indicator_select));
        mPageSelect.setFocusable(false);
        // Not focusable and disabled, so the dots only show the page and are not meant for input.
        mPageSelect.setEnabled(false);
        mPageSelect.setClickable(true);
    }

    public void setAdapter(ExtendPageAdapter adapter) {
        // Kept so refresh can reach the adapter; until setAdapter is called, refresh only updates
        // the indicator.
        this.mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        // Binds the indicator after the pager has this adapter, so the indicator follows the
        // adapter's pages.
        mPageSelect.setViewPager(mViewPager);
    }

    public void refresh() {
        if (mAdapter != null) {
            // Rebuilds every page (see ExtendPageAdapter.notifyDataSetChanged); call it after
            // ExtendPageAdapter.setData.
            mAdapter.notifyDataSetChanged();
        }
        if (mPageSelect != null) {
            // Redraws the dots for the new page count.
            mPageSelect.notifyDataSetChanged();
        }
    }

}
