/*
 * Tab strip that colors its selection indicator from a style lookup, can hide that indicator, and
 * can make each tab only as wide as its content with fixed side margins. Tabs built by
 * genCustomView are TabItemView text views. toggle finds one of these by its text and shows or
 * hides a small colored dot to the right of that text. Showing or hiding the dot also changes the
 * right margin of the tab container that holds the view.
 */
package com.taobao.homeai.discovery.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.view.tablayout.ExTabLayout;

import java.lang.reflect.Field;

import app.media.VisualStyleManager;

public class AdaptiveTabLayout extends ExTabLayout {

    /**
     * Margin in dp applied to the left and right of every tab by fixTabWidth.
     */
    private static final int TAB_VIEW_MARGIN = 20;

    public AdaptiveTabLayout(Context context) {
        this(context, null);
        initStyle();
    }

    public AdaptiveTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initStyle();
    }

    public AdaptiveTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }


    public void initStyle() {
        // The style lookup falls back to opaque black when it has no value for this key.
        int color = VisualStyleManager.getInstance().getColor("HomePage", "hp_c_i", Color.parseColor("#000000"));//初始化tab指示器颜色
        setTabIndicatorColor(color);
    }

    public void hideTabIndicator() {
        // A transparent indicator color hides the indicator whatever the theme defines.
        int color = Color.TRANSPARENT;
        setTabIndicatorColor(color);
    }

    public void fixTabWidth() {
        try {
            // The cast assumes the first child is the LinearLayout strip that holds one view per
            // tab.
            LinearLayout tabLayout = (LinearLayout) this.getChildAt(0);

            // The dp value is converted to pixels once and reused for every tab.
            int margin = DensityUtils.dp2px(TAB_VIEW_MARGIN);
            for (int j = 0; j < tabLayout.getChildCount(); j++) {
                View tabView = tabLayout.getChildAt(j);

                // A missing field throws NoSuchFieldException and ends the loop, so tabs already
                // handled keep their new sizes; a non-null custom view must be a TextView or the
                // cast fails.
                Field field = tabView.getClass().getDeclaredField("mCustomView");
                field.setAccessible(true);
                TextView mCustomView = (TextView) field.get(tabView);

                if (mCustomView == null) { // default text view
                    tabView.getClass().getDeclaredField("mTextView").setAccessible(true);
                    field.get(tabView);
                }

                // Clearing padding and switching to WRAP_CONTENT sizes each tab to its content, so
                // spacing comes only from margins; with 20 dp on both sides, neighboring tabs sit
                // 40 dp apart.
                tabView.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = LayoutParams.WRAP_CONTENT;

                params.leftMargin = margin;
                params.rightMargin = margin;
                // setLayoutParams requests a new layout so the changed width and margins take
                // effect.
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first tab whose text equals the given text and whose custom view is a TabItemView
     * is changed; if no tab matches, nothing happens.
     */
    public void toggle(String text, boolean visible) {
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
            Tab tab = getTabAt(i);
            if (TextUtils.equals(tab.getText(), text) && tab.getCustomView() instanceof TabItemView) {
                ((TabItemView) tab.getCustomView()).toggle(visible);
                break;
            }
        }
    }

    /**
     * Callers set the returned view as a tab's custom view so toggle can later find it;
     * setTextSize reads the given size in sp.
     */
    public View genCustomView(String text, int defaultTextSize) {
        TabItemView tabItemView = new TabItemView(getContext());


        tabItemView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hp_tabbar_item_color));
        tabItemView.setTextSize(defaultTextSize);
        tabItemView.setText(text);
        tabItemView.setTypeface(null, Typeface.BOLD);
        return tabItemView;
    }


    /**
     * Tab text view that can show a round dot as its right compound drawable, with mVisible
     * recording whether the dot is shown.
     */
    public static class TabItemView extends android.support.v7.widget.AppCompatTextView {

        private static final int RED_DOT_RADIUS = 7;
        private static final int RED_DOT_PADDING = 2;

        private boolean mVisible;
        private ShapeDrawable mShapeDrawable;

        /**
         * Being static, the dot color is looked up once when the class loads and is shared by
         * every instance.
         */
        private static final int BGColor = VisualStyleManager.getInstance().getColor("HomePage", "hp_c_tb", Color.parseColor("#FF7B20"));

        public TabItemView(Context context) {
            super(context);
            mVisible = false;
        }

        public void toggle(boolean visible) {
            // Asking for the current state returns early, so margins are not rewritten; because
            // mVisible starts false, hiding a dot that was never shown does nothing.
            if (mVisible == visible) {
                return;
            }

            // The dot drawable is built on the first real change and reused after that.
            if (mShapeDrawable == null) {
                int radiusPx = DensityUtils.dp2px(RED_DOT_RADIUS);
                mShapeDrawable = new ShapeDrawable(new OvalShape());
                mShapeDrawable.getPaint().setColor(BGColor);
                mShapeDrawable.getPaint().setAntiAlias(true);
                // The drawable is radiusPx wide and high and shifted up 10 px, which raises the
                // dot relative to the text.
                mShapeDrawable.setBounds(0, -10, radiusPx, radiusPx - 10);
                setCompoundDrawablePadding(DensityUtils.dp2px(RED_DOT_PADDING));
            }

            mVisible = visible;
            // If the parent is missing or not a LinearLayout, the exception is printed, but
            // mVisible has already been updated.
            try {
                if (!mVisible) {
                    setCompoundDrawables(null, null, null, null);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((LinearLayout) getParent()).getLayoutParams();
                    params.rightMargin = DensityUtils.dp2px(20);
                } else {
                    setCompoundDrawables(null, null, mShapeDrawable, null);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((LinearLayout) getParent()).getLayoutParams();
                    // While the dot shows, the tab's right margin drops from the usual 20 dp to 11
                    // dp, taking back part of the width the dot adds.
                    params.rightMargin = DensityUtils.dp2px(11);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public boolean isRedDotVisible() {
            return this.mVisible;
        }
    }
}
