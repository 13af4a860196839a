/*
 * Panel that inflates a ViewPager with a circle page indicator and styles the indicator once at
 * construction. setAdapter attaches an ExtendPageAdapter and binds the indicator to the pager.
 * refresh reloads both the pages and the dots after the adapter's data changes.
 */
package com.taobao.message.ui.chatinput.extend.expand;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.taobao.homeai.R;

public class ExtendPanel extends LinearLayout {
    private ViewPager mViewPager;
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
        LayoutInflater.from(getContext()).inflate(R.layout.msg_uikit_extend_tool_page_panel, this, true);
        mViewPager = (ViewPager) findViewById(R.id.exp_viewPager);
        mPageSelect = (CirclePageIndicator) findViewById(R.id.pageSelect);
        mPageSelect = (CirclePageIndicator) findViewById(R.id.pageSelect);
        final float density = context.getResources().getDisplayMetrics().density;
        mPageSelect.setBackgroundColor(0);
        // Dot radius is 3dp converted by the display density. Other pages and the current page get
        // separate fill colors, with no stroke.
        mPageSelect.setRadius(3f * density);
        mPageSelect.setPageColor(0xFFCCCCCC);
        mPageSelect.setFillColor(0xFFFF5000);
        mPageSelect.setStrokeWidth(0.0f);
        mPageSelect.setFocusable(false);
        mPageSelect.setEnabled(false);
        mPageSelect.setClickable(true);
    }

    public void setAdapter(ExtendPageAdapter pageAdapter) {
        mAdapter = pageAdapter;
        // The pager gets the adapter before the indicator is bound, so the indicator reads the
        // page count from a ready pager.
        mViewPager.setAdapter(pageAdapter);
        mPageSelect.setViewPager(mViewPager);
    }

    public void refresh() {
        if (mAdapter != null) {
            // The adapter is refreshed before the indicator so the dots reflect the new page
            // count.
            mAdapter.notifyDataSetChanged();
        }
        if (mPageSelect != null) {
            mPageSelect.notifyDataSetChanged();
        }

    }
}
