/*
 * A tab strip built on ExTabLayout that tints its indicator from VisualStyleManager and builds
 * three kinds of custom tab views: bold text tabs, an inflated follow-header tab and fixed-size
 * image tabs. fixTabWidth reaches into each tab view by reflection and shrinks it to its content
 * width with equal side margins. A red dot can be shown or hidden on a text tab found by its
 * title. The dot is a right compound drawable on TabItemView, and toggling it also changes the
 * right margin of that view's parent tab so the gap to the next tab stays even.
 */
package com.taobao.homeai.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.lang.reflect.Field;

import app.media.VisualStyleManager;

public class AdaptiveTabLayout extends ExTabLayout {

    /**
     * Margin in dp on each side of a tab, converted to pixels with DensityUtils; the red dot
     * toggle also restores it as the right margin when the dot hides.
     */
    private static final int TAB_VIEW_MARGIN = 11;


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
        // Color is looked up under "HomePage" and "hp_c_i", with the parsed hex value as the
        // fallback.
        setTabIndicatorColor(VisualStyleManager.getInstance().getColor("HomePage", "hp_c_i", Color.parseColor("#3C3C3C")));
    }

    /**
     * 让每个TAB按内容宽度排列，并设置固定的左右间距
     */
    public void fixTabWidth() {
        try {
            // The first child is taken to be the LinearLayout that holds the tab views; only the
            // two reflection exceptions are caught below, so a failed cast is not.
            LinearLayout linearLayoutTabs = (LinearLayout) this.getChildAt(0);
            int tabViewMargin = DensityUtils.dip2px(TAB_VIEW_MARGIN);
            for (int i = 0; i < linearLayoutTabs.getChildCount(); i++) {
                View tabView = linearLayoutTabs.getChildAt(i);
                // getDeclaredField searches only the runtime class itself, not its superclasses,
                // so a tab view of another class throws NoSuchFieldException, which stops the loop
                // for all remaining tabs.
                Field field = tabView.getClass().getDeclaredField("mCustomView");
                field.setAccessible(true);
                View mCustomView = (View) field.get(tabView);
                if (mCustomView == null) {
                    Field field1 = tabView.getClass().getDeclaredField("mTextView");
                    field1.setAccessible(true);
                    field.get(tabView);
                }
                // Padding is cleared so width comes from content alone; with 11 dp on each side,
                // two neighbouring tabs end up 22 dp apart.
                tabView.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.leftMargin = tabViewMargin;
                layoutParams.rightMargin = tabViewMargin;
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
     * 红点出现隐藏
     */
    public void toggle(String title, boolean visible) {
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
            Tab tab = this.getTabAt(i);
            // TextUtils.equals also matches when both texts are null; a matching tab whose custom
            // view is not a TabItemView does not end the search.
            if (TextUtils.equals(tab.getText(), title)) {
                View customView = tab.getCustomView();
                if (customView instanceof TabItemView) {
                    ((TabItemView) customView).toggle(visible);
                    return;
                }
            }
        }
    }

    /**
     * 普通纯文字TAB
     */
    public View genCustomView(String title, int version) {

        AdaptiveTabLayout.TabItemView itemView = new AdaptiveTabLayout.TabItemView(getContext());
        itemView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hp_tabbar_item_color));
        // The int is used as a text size in sp, because TextView.setTextSize(float) uses scaled
        // pixels.
        itemView.setTextSize(version);
        itemView.setText(title);
        itemView.setTypeface(null, Typeface.BOLD);
        itemView.setPadding(0, DensityUtils.dip2px(10), 0,
            DensityUtils.dip2px( 10));
        return itemView;
    }

    /**
     * 关注流title
     */
    public View genFollowCustomView(String title, int version) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the XML root's layout params are not applied.
        View view = layoutInflater.inflate(R.layout.layout_follow_head, null, false);
        TextView nameTv = view.findViewById(R.id.name_tv);
        nameTv.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hp_tabbar_item_color));
        nameTv.setTextSize(version);
        nameTv.setText(title);
        nameTv.setTypeface(null, Typeface.BOLD);
        view.setPadding(0, DensityUtils.dip2px(10), 0,
            DensityUtils.dip2px( 10));

        return view;
    }


    public static class TabItemView extends AppCompatTextView {

        private static final int RED_DOT_PADDING = 2;
        private static final int RED_DOT_RADIUS = 7;

        /**
         * Static, so the style manager is read once when the class is initialised.
         */
        private static final int BGColor = VisualStyleManager.getInstance().getColor("HomePage", "hp_c_tb", Color.parseColor("#FF7B20"));

        private ShapeDrawable mShapeDrawable;

        /**
         * Starts false, so the first call that gets past the equality check always shows the dot.
         */
        private boolean mVisible = false;

        public TabItemView(Context context) {
            super(context);
        }

        public void toggle(boolean visible) {

            if (mVisible == visible) {
                return;
            }

            // Created lazily, which in practice happens on the first show.
            if (mShapeDrawable == null) {
                int redDotRadius = DensityUtils.dip2px( RED_DOT_RADIUS);
                mShapeDrawable = new ShapeDrawable(new OvalShape());
                mShapeDrawable.getPaint().setColor(this.getResources().getColor(R.color.ihome_brand_color_red));

                mShapeDrawable.getPaint().setAntiAlias(true);
                // A 7 dp square oval whose top sits 10 dp above the drawable's origin, so the dot
                // is lifted toward the top of the text.
                mShapeDrawable.setBounds(0, -DensityUtils.dip2px(10), redDotRadius, redDotRadius - DensityUtils.dip2px(10));

                setCompoundDrawablePadding(DensityUtils.dip2px(RED_DOT_PADDING));
            }

            mVisible = visible;

            try {
                if (!mVisible) {
                    this.setCompoundDrawables(null, null, null, null);
                    // Expects the parent to be a LinearLayout laid out with LinearLayout params;
                    // any other parent throws, and the exception is caught and printed below.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((LinearLayout) getParent()).getLayoutParams();
                    layoutParams.rightMargin = DensityUtils.dip2px(TAB_VIEW_MARGIN);
                } else {
                    this.setCompoundDrawables(null, null, mShapeDrawable, null);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((LinearLayout) getParent()).getLayoutParams();
                    // Right margin drops to 2 dp so the extra width of the dot does not widen the
                    // gap to the next tab.
                    layoutParams.rightMargin = DensityUtils.dip2px(2);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        /**
         * Reports the last state set through toggle, not what is currently drawn.
         */
        public boolean isRedDotVisible() {
            return mVisible;
        }
    }

    /**
     * 按图片地址生成固定尺寸的图标TAB
     */
    public View genIconView(String iconUrl){
        TUrlImageView urlImageView = new TUrlImageView(this.getContext());

        urlImageView.setImageUrl(iconUrl);
        urlImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Fixed 57 by 22 dp box, and FIT_XY stretches the image to fill it whatever its aspect
        // ratio.
        urlImageView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dip2px(57), DensityUtils.dip2px( 22)));

        return urlImageView;
    }


}
