/*
 * Extends a tab layout so tabs sit apart by fixed dp margins and can show an orange dot beside
 * their label. fixTabWidth reaches into each tab view by reflection, strips its padding, makes it
 * wrap its content and gives it a 20dp margin on both sides. toggle(String, boolean) finds a tab
 * by its text and hands off to its TabItemView. That view draws or removes the dot as a right
 * compound drawable and narrows its parent's right margin to make room. Only tabs whose custom
 * view is a TabItemView can show the dot.
 */
package com.taobao.homeai.topic.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.view.tablayout.ExTabLayout;

import java.lang.reflect.Field;

/**
 * Description : 自适应的TabLayout
 */




public class AdaptiveTabLayout extends ExTabLayout{

    public AdaptiveTabLayout(Context context) {
        this(context, null);
    }

    public AdaptiveTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initStyle(){
        // Uses the transparent color resource, so the indicator is drawn but cannot be seen.
        setTabIndicatorColor(getContext().getResources().getColor(R.color.transparent));
    }

    public void hideTabIndicator(){
        // Sets the indicator to opaque white, unlike initStyle, which uses the transparent color
        // resource.
        setTabIndicatorColor(Color.parseColor("#ffffff"));
    }

    /**
     * Margin in dp. fixTabWidth applies it to both sides of every tab, and TabItemView restores it
     * as the right margin when the dot is hidden.
     */
    private static final int TAB_VIEW_MARGIN = 20;


    /**
     * Tab label that shows an oval dot to the right of its text. It must be installed as a tab's
     * custom view for the outer toggle to reach it.
     */
    public static class TabItemView extends AppCompatTextView{
        private ShapeDrawable mShapeDrawable;
        /**
         * Starts false, so a first toggle(false) returns at once without touching the drawable or
         * the margins.
         */
        private boolean mVisible = false;
        private static final int BGColor = Color.parseColor("#FF7B20");
        private static final int RED_DOT_RADIUS = 7;
        private static final int RED_DOT_PADDING = 2;

        public TabItemView(Context context) {
            super(context);
        }

        public void toggle(final boolean visible) {
            // Repeating the current state changes nothing, so the margins are not adjusted twice.
            if (mVisible == visible) {
                return;
            }
            // The dot drawable and its padding are created once, on the first real change, and
            // reused afterwards.
            if (mShapeDrawable == null) {
                int rd = DensityUtils.dp(RED_DOT_RADIUS);
                mShapeDrawable = new ShapeDrawable(new OvalShape());
                mShapeDrawable.getPaint().setColor(BGColor);
                mShapeDrawable.getPaint().setAntiAlias(true);
                // The -10 pixel offset on both top and bottom lifts the dot 10 pixels while
                // keeping it rd wide and rd tall.
                mShapeDrawable.setBounds(0, -10, rd, rd - 10);
                setCompoundDrawablePadding(DensityUtils.dp(RED_DOT_PADDING));
            }
            // The flag is updated before the layout work, so isRedDotVisible reports the requested
            // state even if the margin change below throws.
            mVisible = visible;
            try {
                if (!mVisible) {
                    setCompoundDrawables(null, null,  null, null);
                    // Assumes the parent is a LinearLayout carrying LinearLayout.LayoutParams. Any
                    // other parent, or a missing one, throws into the catch below.
                    LinearLayout.LayoutParams tabView = (LinearLayout.LayoutParams)((LinearLayout)getParent()).getLayoutParams();
                    tabView.rightMargin = DensityUtils.dp(TAB_VIEW_MARGIN);
                }else {
                    setCompoundDrawables(null, null,  mShapeDrawable, null);
                    LinearLayout.LayoutParams tabView = (LinearLayout.LayoutParams)((LinearLayout)getParent()).getLayoutParams();
                    // With the current constants, 20 - 7 - 2 = 11dp, so the 7dp dot and 2dp
                    // padding fill the space the margin gives up.
                    tabView.rightMargin = DensityUtils.dp(TAB_VIEW_MARGIN - RED_DOT_RADIUS - RED_DOT_PADDING); // margin minus the red dot and its padding
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public boolean isRedDotVisible() {
            return mVisible;
        }
    }

    /**
     * 修正Tab的宽度,形成间隔分布的效果
     */
    public void fixTabWidth(){
        // Child 0 is taken to be the LinearLayout strip that holds the tab views.
        try {
            Field field = null;
            LinearLayout linearLayout = (LinearLayout) getChildAt(0);
            int margin = DensityUtils.dp(TAB_VIEW_MARGIN);
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View tabView = linearLayout.getChildAt(i);
                Class<?> clazz = tabView.getClass();
                // A tab view without this field throws NoSuchFieldException, which ends the loop
                // and leaves later tabs unadjusted.
                field = clazz.getDeclaredField("mCustomView");
                field.setAccessible(true);
                TextView textView = (TextView) field.get(tabView);
                // Falls back to the tab's built-in text field when no custom view is set.
                if (textView == null) {
                    clazz = tabView.getClass();
                    field = clazz.getDeclaredField("mTextView");
                    field.setAccessible(true);
                    textView = (TextView) field.get(tabView);
                }
                // Dropping the padding makes each tab only as wide as its content.
                tabView.setPadding(0,0,0,0);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.leftMargin = margin;
                // Adjacent tabs end up 20 + 20 = 40dp apart, with 20dp before the first tab and
                // after the last.
                layoutParams.rightMargin = margin;
                tabView.setLayoutParams(layoutParams);
                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks tabs in order and changes only the first one whose text matches and whose custom view
     * is a TabItemView. A matching tab with another view type is skipped, and no match does
     * nothing.
     */
    public void toggle(String tabItem, boolean visible) {
        Tab tab;
        int n = getTabCount();
        for (int i = 0; i < n; i ++) {
            tab = getTabAt(i);
            if (TextUtils.equals(tab.getText(), tabItem)) {
                if (tab.getCustomView() instanceof TabItemView) {
                    ((TabItemView)tab.getCustomView()).toggle(visible);
                    return;
                }
            }
        }
    }
}
