/*
 * Builds a vertical sticker-picking panel: a ViewPager of category pages on top and, below it, a
 * row holding a tab strip and a square confirm icon. updatePickerList hands the categories to the
 * pager adapter and makes one text tab per category. Selecting a tab moves the pager, restyles the
 * old and new labels, refreshes that category's cached page (loading it when empty) and tells the
 * listener the new and previous positions. The pager's pixel height comes from a panel height in
 * dp minus the tab bar and the padding.
 */
package com.taobao.android.publisher.modules.newedit.image.paster.view.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.material.bean.MaterialCategoryBean;

import java.util.ArrayList;
import java.util.List;

import app.media.DensityUtil3;
import app.media.OverlayListener;

/**
 * 贴纸挑选面板
 */
public class StickerPickerPanel extends LinearLayout {

    private ViewPager mStickerContentLayout;

    private TabLayout mTabLayout;

    private OverlayListener mIStickerPicker;

    private int mPageTabBarHeight;

    private int mPagePadding;

    private final Context mContext;

    private int mStickerPageContentHeight;

    private int mPagePaddingBottom;

    /**
     * Created with an empty category list in initDefaultTabData; it holds the current categories
     * and the cache of page views keyed by category id.
     */
    private MaterialPagerAdapter mPageAdaptor;

    /**
     * 设置完分类数据以后，是否要重新重置tab的位置，默认是不重置的。
     */
    private boolean mIsNeedResetTab;

    /**
     * Used as a dp value: getStickerContentHeight passes it through dp2px, and setPanelHeight
     * falls back to it for negative input.
     */
    public static final int DEF_PANEL_HEIGHT = 310;

    public StickerPickerPanel(Context context, OverlayListener stickerPicker) {
        super(context);
        this.mContext = context;
        this.mIStickerPicker = stickerPicker;
        initView();
    }


    public void initView() {
        // The three sizes must be set before getStickerContentHeight runs below, because that
        // method subtracts all of them.
        mPageTabBarHeight = DensityUtil3.dp2px(mContext, TAB_BAR_HEIGHT);
        mPagePadding = DensityUtil3.dp2px(mContext, 16);
        mPagePaddingBottom = DensityUtil3.dp2px(getContext(), 20);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.setPadding(0, mPagePadding, 0, mPagePaddingBottom);
        this.setLayoutParams(lp);
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(getBgColor());

        RelativeLayout tabLayout = new RelativeLayout(mContext);
        tabLayout.setClickable(true);
        mTabLayout = new TabLayout(mContext);
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mTabLayout.setTabIndicatorMaxWidth(400);
        mTabLayout.setTabMode(0);
        mTabLayout.setSelectedTabIndicatorColor(Color.YELLOW);
        mTabLayout.setBackgroundColor(getBgColor());
        mTabLayout.setTabGravity(1);
        mTabLayout.setPadding(mPagePadding, 0, 0, 0);

        RelativeLayout.LayoutParams tabParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, mPageTabBarHeight
        );
        // The tab strip fills the width to the left of the confirm icon; this depends on
        // createConfirmIcon giving the icon container the id lc_confrim_id.
        tabParam.addRule(RelativeLayout.LEFT_OF, R.id.lc_confrim_id);
        tabParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        mStickerContentLayout = new ViewPager(mContext);

        mStickerPageContentHeight = getStickerContentHeight(DEF_PANEL_HEIGHT);

        LinearLayout.LayoutParams stickerMarerialsParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                mStickerPageContentHeight
        );

        mStickerContentLayout.setLayoutParams(stickerMarerialsParam);

        mStickerContentLayout.setOffscreenPageLimit(1);
        mStickerContentLayout.setPadding(mPagePadding, 0, mPagePadding, 0);
        // Pager swipes are passed back to the tab strip, so tab and page selection stay in step
        // both ways.
        mStickerContentLayout.addOnPageChangeListener(new TabLayout.PageChangeListener(mTabLayout) {
        });

        tabLayout.addView(mTabLayout, tabParam);
        tabLayout.addView(createConfirmIcon());

        // The pager is added first, so in this vertical layout the pages sit above the tab row.
        this.addView(mStickerContentLayout);
        this.addView(tabLayout);

        // The selection listener is registered before the adapter and the first reset, so each
        // later selection drives the pager.
        handleTabLayoutItem(mStickerContentLayout);

        initDefaultTabData();

        // With the empty default list there are no tabs yet, so this selects nothing.
        resetTabPagePos();
    }

    private int getBgColor() {
        return getResources().getColor(R.color.lccrop_color_black);
    }

    private void initDefaultTabData() {
        List<MaterialCategoryBean> ids = new ArrayList<>();
        mPageAdaptor = new MaterialPagerAdapter(ids, mIStickerPicker);
        mStickerContentLayout.setAdapter(mPageAdaptor);
    }


    public void updatePickerList(List<MaterialCategoryBean> list) {
        // Identity check: passing the same list instance again is ignored, even if its contents
        // have changed.
        if (mPageAdaptor.getCategories()==list){
            return;
        }
        // Old tabs are dropped before the adapter gets the new list; tabs are then rebuilt in list
        // order, one per category, labelled with its name.
        mTabLayout.removeAllTabs();
        mPageAdaptor.setCategories(list);
        for (MaterialCategoryBean categoryBean : list) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View tabView = createTabView(categoryBean.getName());
            tab.setCustomView(tabView);
            mTabLayout.addTab(tab);
        }
        if (mIsNeedResetTab) {
            resetTabPagePos();
        }
    }

    public void setShouldResetTab(boolean b) {
        this.mIsNeedResetTab = b;
    }


    /**
     * 重置指针到第一个tab处
     */
    private void resetTabPagePos() {
        // Guards the empty case; getTabAt(0) is only reached when at least one tab exists.
        if (mTabLayout.getTabCount() > 0) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(0);
            mTabLayout.selectTab(tabAt);
        }
    }


    private void handleTabLayoutItem(final ViewPager pager) {
        mTabLayout.addOnTabSelectedListener(new TabLayout.TabSelectedListener(pager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab, TabLayout.Tab previous) {
                int position = tab.getPosition();
                pager.setCurrentItem(position);
                selectTabPage(tab);
                if (mIStickerPicker != null) {
                    // With no earlier selection the listener gets -1 as the last position.
                    int last = previous != null ? previous.getPosition() : -1;
                    mIStickerPicker.onOverlaySizeChanged(position, last);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                unSelectedTabPage(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again repeats the refresh and the load check for its
                // page.
                checkIfNeedRequestData(tab.getPosition());
            }
        });
    }

    private void unSelectedTabPage(TabLayout.Tab tab) {
        final View view1 = tab.getCustomView();
        if (view1 instanceof TextView) {
            TextView tabLabel = (TextView) view1;
            tabLabel.setTextColor(getResources().getColor(R.color.lc_sticker_tab_title_text_unselected_color));
            tabLabel.setTypeface(Typeface.DEFAULT);
        }
    }

    private void selectTabPage(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view instanceof TextView) {
            TextView tabLabel = (TextView) view;
            tabLabel.setTextColor(getResources().getColor(R.color.lc_sticker_tab_title_text_selected_color));
            tabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        checkIfNeedRequestData(tab.getPosition());
    }

    /**
     * Looks up the page view for the category at this position by its id; a page not yet in the
     * cache is skipped, and a cached page is refreshed and loads its materials only while it is
     * empty.
     */
    private void checkIfNeedRequestData(int position) {
        if (mPageAdaptor != null) {
            long itemId = mPageAdaptor.getCategoryId(position);
            if (mPageAdaptor.getViewCache() != null) {
                MaterialPageView pageView = mPageAdaptor.getViewCache().get(itemId);
                if (pageView != null) {
                    pageView.refreshAdapter();

                    if (pageView.isEmpty()) {
                        pageView.loadMaterials(mContext, itemId);
                    }
                }
            }
        }
    }

    private ViewGroup createConfirmIcon() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.CENTER);
        layout.setId(R.id.lc_confrim_id);
        // The confirm area is a square whose side is the tab bar height, pinned to the right edge
        // of the tab row.
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(mPageTabBarHeight, mPageTabBarHeight);
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        confirmParams.addRule(RelativeLayout.CENTER_VERTICAL);
        confirmParams.addRule(RelativeLayout.ALIGN_RIGHT);
        confirmParams.leftMargin = DensityUtil3.dp2px(mContext, 10);
        layout.setLayoutParams(confirmParams);

        int imageWH = DensityUtil3.dp2px(mContext, 18);

        ImageView icon = new ImageView(mContext);
        icon.setLayoutParams(new LinearLayout.LayoutParams(imageWH, imageWH));
        icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_image_crop_toolbar_confirm_btn));

        layout.addView(icon);

        // A tap on the confirm area calls onOverlayReady on the listener, when there is one.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIStickerPicker != null) {
                    mIStickerPicker.onOverlayReady();
                }
            }
        });
        return layout;
    }


    private View createTabView(String label) {
        TextView tabLabel = new TextView(mContext);
        tabLabel.setText(label);
        tabLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tabLabel.setTextColor(getResources().getColor(R.color.lc_sticker_tab_title_text_unselected_color));
        tabLabel.setPadding(0, 0, DensityUtil3.dp2px(mContext, 15), 0);
        return tabLabel;
    }

    /**
     * Given in dp; it sets the tab strip height and the size of the confirm square.
     */
    private static final int TAB_BAR_HEIGHT = 49;

    /**
     * 设置当前Panel高度
     */
    public void setPanelHeight(int panelHeight) {
        // initView gave the pager LinearLayout params, so this cast matches them.
        LayoutParams layoutParams = (LayoutParams) mStickerContentLayout.getLayoutParams();
        // Negative heights fall back to DEF_PANEL_HEIGHT; the value is treated as dp.
        layoutParams.height = getStickerContentHeight(panelHeight < 0? DEF_PANEL_HEIGHT : panelHeight);

        updateViewLayout(mStickerContentLayout, layoutParams);
    }

    public void reset() {
        resetTabPagePos();
    }

    private int getStickerContentHeight(int panelHeight) {
        // Example: if dp2px returns 620, 98, 40 and 32 for 310, 49, 20 and 16 dp, the pager gets
        // 620 - 98 - 40 - 32 = 450 px.
        return DensityUtil3.dp2px(mContext, panelHeight) - mPageTabBarHeight - mPagePaddingBottom - mPagePadding;
    }
}
