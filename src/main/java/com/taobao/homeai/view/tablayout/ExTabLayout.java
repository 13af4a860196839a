package com.taobao.homeai.view.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * The app's tab strip: the design library's TabLayout, whose Tab and OnTabSelectedListener the
 * pages use under this name.
 */
public class ExTabLayout extends TabLayout {

    /** The tab whose click is being handled, set while the selection it starts is told. */
    private Tab mClickedTab;

    public ExTabLayout(Context context) {
        super(context);
    }

    public ExTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Tab newTab() {
        final Tab tab = super.newTab();
        // The click listener runs before the tab view selects its tab, so the selection listeners
        // see the tab as clicked; a swipe of the pager selects without it.
        ((View) tab.view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickedTab = tab;
                post(new Runnable() {
                    @Override
                    public void run() {
                        mClickedTab = null;
                    }
                });
            }
        });
        return tab;
    }

    /** Whether the tab is being selected by a click on it rather than by swiping the pager. */
    public boolean isClicked(Tab tab) {
        return tab != null && tab == mClickedTab;
    }

    /** The selected tab's indicator colour, by the name the tab strips set it under. */
    public void setTabIndicatorColor(int color) {
        setSelectedTabIndicatorColor(color);
    }

    /** Hides the selected tab's indicator; strips with a themed indicator repaint it instead. */
    public void hideTabIndicator() {
        setSelectedTabIndicatorHeight(0);
    }

    /** Tabs keep the widths the strip gives them; strips that wrap their tabs override this. */
    public void fixTabWidth() {
    }

    /** A tab's custom view: its title at the given size in dp. */
    public View genCustomView(String title, int size) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        textView.setText(title);
        return textView;
    }
}
