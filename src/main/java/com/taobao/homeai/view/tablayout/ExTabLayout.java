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

    public ExTabLayout(Context context) {
        super(context);
    }

    public ExTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
