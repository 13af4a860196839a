/*
 * Tab bar built on ExTabLayout that takes its indicator color from the HomePage visual style.
 * Custom tab views from genCustomView are bold TabItemView text views. fixTabWidth makes each tab
 * view wrap its content with 20dp side margins. toggle finds a tab by its title and shows or hides
 * a dot drawn to the right of the text. Showing the dot narrows that tab's right margin to 11dp,
 * and hiding it sets 20dp again.
 */
package com.taobao.homeai.collection.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;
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

import app.media.VisualStyleManager;

public class AdaptiveTabLayout extends ExTabLayout {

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

    /**
     * Side margin in dp that fixTabWidth applies to each tab, converted to pixels with
     * DensityUtils.dip2px.
     */
    private static final int TAB_VIEW_MARGIN = 20;

    /**
     * Called from every constructor; sets the indicator color from the "hp_c_i" value of the
     * HomePage style.
     */
    public void initStyle() {
        setTabIndicatorColor(VisualStyleManager.getInstance().getColor("HomePage", "hp_c_i", Color.parseColor("#ffffff")));
    }

    @Override
    public void hideTabIndicator() {
        // The indicator stays in place but is painted fully transparent.
        setTabIndicatorColor(Color.TRANSPARENT);
    }

    @Override
    public void fixTabWidth() {
        try {
            // Expects the first child to be the LinearLayout strip that holds one view per tab;
            // any other child type makes this cast throw.
            LinearLayout tabStrip_layout = (LinearLayout) getChildAt(0);
            int margin_dp = DensityUtils.dip2px(TAB_VIEW_MARGIN);
            for (int i = 0; i < tabStrip_layout.getChildCount(); ++i) {
                TextView btn = null;
                final View v = tabStrip_layout.getChildAt(i);
                // Reads the private mCustomView field of each tab view by reflection. If the tab
                // view class has no such field, NoSuchFieldException ends the loop and the
                // remaining tabs keep their old layout.
                Field field_mCustomView = v.getClass().getDeclaredField("mCustomView");
                field_mCustomView.setAccessible(true);//设置可修改
                btn = (TextView) field_mCustomView.get(v);
                if (null == btn) {
                    Field field_mTextView = v.getClass().getDeclaredField("mTextView");
                    field_mTextView.setAccessible(true);
                    field_mCustomView.get(v);
                }
                // Padding is cleared so a tab's width comes only from its content and the margins
                // set below. With 20dp margins, two neighbouring tabs end up 40dp apart.
                v.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
                lp.width = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
                lp.leftMargin = margin_dp;
                lp.rightMargin = margin_dp;
                // setLayoutParams is needed for the new width and margins to take effect in
                // layout.
                v.setLayoutParams(lp);
                v.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View genCustomView(String title, int size) {
        TabItemView tabItemView = new TabItemView(getContext());
        tabItemView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hp_tabbar_item_color));
        tabItemView.setTextSize(size);
        tabItemView.setText(title);
        tabItemView.setTypeface(null, Typeface.BOLD);
        return tabItemView;
    }

    /**
     * toggle the red dot of a tab
     *
     * @param tabName the title of tab
     * @param visible red dot visible or invisible
     */
    public void toggle(String tabName, boolean visible) {
        // Linear scan by title: only the first tab whose text equals tabName and whose custom view
        // is a TabItemView is changed, and a missing title does nothing.
        int tabCount = getTabCount();
        for (int i = 0;i<tabCount;i++) {
            Tab tab = getTabAt(i);
            if (TextUtils.equals(tab.getText(), tabName)
                    && tab.getCustomView() instanceof TabItemView) {
                ((TabItemView) (tab.getCustomView())).toggle(visible);
                return;
            }
        }
    }

    /**
     * Tab text view that can show a small round dot as its right compound drawable; mVisible
     * records whether the dot is shown.
     */
    public static class TabItemView extends AppCompatTextView {
        private boolean mVisible = false;
        /**
         * Static, so the dot color is read from the HomePage style only once, when the class
         * loads.
         */
        private static final int BGColor = VisualStyleManager.getInstance().getColor("HomePage", "hp_c_tb", Color.parseColor("#FF7B20"));
        private ShapeDrawable mShapeDrawable;
        private static final int RED_DOT_RADIUS = 7;
        private static final int RED_DOT_PADDING = 2;

        public TabItemView(Context context) {
            super(context);
        }

        /**
         * 设置是否显示小红点
         *
         * @param visible red dot visible or invisible
         */
        public void toggle(boolean visible) {
            // A call with the state already in place returns early, so drawables and margins are
            // not set again.
            if (mVisible == visible) {
                return;
            }
            //build indicator drawable
            if (mShapeDrawable == null) {
                // The dot drawable is built on the first change only and reused afterwards.
                final int size = DensityUtils.dip2px(RED_DOT_RADIUS);
                mShapeDrawable = new ShapeDrawable(new OvalShape());
                mShapeDrawable.getPaint().setColor(BGColor);
                mShapeDrawable.getPaint().setAntiAlias(true);
                // The bounds are moved up 10 pixels. For example, at a density of 3 the size is
                // 21px and the oval spans y from -10 to 11, which raises the dot above the text's
                // center.
                mShapeDrawable.setBounds(0, -10, size, size - 10);
                setCompoundDrawablePadding(DensityUtils.dip2px(RED_DOT_PADDING));
            }

            mVisible = visible;
            try {
                // The margin change assumes the parent is a LinearLayout with
                // LinearLayout.LayoutParams. A failed cast is caught below, leaving the drawable
                // changed but not the margin.
                if (!mVisible) {
                    setCompoundDrawables(null, null, null, null);
                    ((LinearLayout.LayoutParams) ((LinearLayout) getParent()).getLayoutParams()).rightMargin = DensityUtils.dip2px(20);
                } else {
                    setCompoundDrawables(null, null, mShapeDrawable, null);
                    ((LinearLayout.LayoutParams) ((LinearLayout) getParent()).getLayoutParams()).rightMargin = DensityUtils.dip2px(11);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 返回小红点是否显示
         */
        public boolean isRedDotVisible() {
            return mVisible;
        }
    }
}
