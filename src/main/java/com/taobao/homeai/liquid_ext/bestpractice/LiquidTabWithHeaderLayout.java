/*
 * Builds a header-with-tabs screen from three view groups, taken either from XML layout attributes
 * or passed in directly. It inflates a fixed inner layout and places the header in its
 * CollapsingToolbarLayout, the toolbar content in a LiquidCollapsibleToolbar and the tab header in
 * its AppBarLayout. The toolbar listens to the AppBarLayout's offset and reports a progress back
 * here, which keeps toolbarCollapsed up to date. When the view is attached under a
 * NestedRefreshLayout, that flag answers the refresh layout's scroll-up check.
 */
package com.taobao.homeai.liquid_ext.bestpractice;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;

/**
 * Tab有个图片header, 且折叠后Toolbar区域浮动在Tab之上的那种效果 ;
 * <p>
 * see {@link TopCropImageView}
 * <p>
 * <p>
 * !!!  Attention : use with {@link NestedRefreshLayout} for the better refresh experience
 */

public class LiquidTabWithHeaderLayout extends FrameLayout {

    /**
     * 原始的Header区域
     */
    private ViewGroup headerLayout;

    /**
     * Toolbar区域
     */
    private ViewGroup toolbarLayout;

    /**
     * 固定在Tab上方的Header
     */
    private ViewGroup tabHeaderLayout;

    /**
     * see also {@link #adaptiveToParent()}
     */
    private boolean toolbarCollapsed = true;


    /**
     *
     * <com.taobao.homeai.liquid_ext.bestpractice.LiquidTabWithHeaderLayout
     * android:id="@+id/main_content_view"
     * app:headerLayout="@layout/layout_top_header"
     * app:toolbarLayout="@layout/layout_fake_toolbar"
     * app:tabHeaderLayout="@layout/layout_fake_top_header"
     * android:layout_width="match_parent"
     * android:layout_height="match_parent">
     *
     *
     * </com.taobao.homeai.liquid_ext.bestpractice.LiquidTabWithHeaderLayout>
     */

    public LiquidTabWithHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each attribute should name a layout; a missing one leaves its field null, and init then
        // throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiquidTabWithHeaderLayout);

        int headerId = typedArray.getResourceId(R.styleable.LiquidTabWithHeaderLayout_headerLayout, 0);
        if (headerId != 0) {
            // Inflated with no parent, so the view comes back unattached and is added to the inner
            // layout in init.
            headerLayout = (ViewGroup) inflate(context, headerId, null);
        }

        int toolbarId = typedArray.getResourceId(R.styleable.LiquidTabWithHeaderLayout_toolbarLayout, 0);
        if (toolbarId != 0) {
            toolbarLayout = (ViewGroup) inflate(context, toolbarId, null);
        }


        int tabHeaderId = typedArray.getResourceId(R.styleable.LiquidTabWithHeaderLayout_tabHeaderLayout, 0);
        if (tabHeaderId != 0) {
            tabHeaderLayout = (ViewGroup) inflate(context, tabHeaderId, null);
        }

        typedArray.recycle();

        init(context);
    }


    public LiquidTabWithHeaderLayout(@NonNull Context context,
                                     @NonNull ViewGroup headerLayout,
                                     @NonNull ViewGroup toolbarLayout,
                                     @NonNull ViewGroup tabHeaderLayout) {
        // A null AttributeSet is passed, so no styled attributes are read on this path.
        super(context, null);

        this.headerLayout = headerLayout;
        this.toolbarLayout = toolbarLayout;
        this.tabHeaderLayout = tabHeaderLayout;

        init(context);
    }


    public LiquidTabWithHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context) {

        // These checks run before anything is inflated or added, so a missing piece fails at
        // construction.
        if (headerLayout == null) {
            throw new IllegalArgumentException("headerLayout can not be null!");
        }

        if (toolbarLayout == null) {
            throw new IllegalArgumentException("toolbarLayout can not be null!");
        }

        if (tabHeaderLayout == null) {
            throw new IllegalArgumentException("tabHeaderLayout can not be null!");
        }


        // Inflates the fixed inner layout into this FrameLayout; the ids looked up below must
        // exist in it.
        inflate(context, R.layout.layout_liquid_tab_with_header, this);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_layout);
        // Index 0 puts the header before any children the inner layout already gives the
        // CollapsingToolbarLayout, so it is drawn beneath them.
        collapsingToolbarLayout.addView(headerLayout, 0);

        toolbar = (LiquidCollapsibleToolbar) findViewById(R.id.toolbar);
        toolbar.addView(toolbarLayout);

        // Progress is exactly 0 only at offset 0, when the toolbar is fully transparent, and that
        // sets the flag true. Any positive progress, meaning any scroll of the app bar, sets it
        // false.
        toolbar.addCollapsingListener(new BasePublishController() {
            @Override
            public void onCollapsingProgress(float progress) {
                if (progress == 0) {//LiquidCollapsibleToolbar完全透明
                    toolbarCollapsed = true;
                } else {
                    toolbarCollapsed = false;
                }
            }
        });


        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        // Appended after the AppBarLayout's existing children, so the tab header comes last in it.
        appBarLayout.addView(tabHeaderLayout);
        // The toolbar only starts receiving offsets, and so only updates its alpha and listeners,
        // once it is registered here.
        appBarLayout.addOnOffsetChangedListener(toolbar);

        viewPager = (ViewPager) findViewById(R.id.contentViewPager);
    }


    public ViewPager getViewPager() {
        return viewPager;
    }


    private LiquidCollapsibleToolbar toolbar;

    private AppBarLayout appBarLayout;
    private ViewPager viewPager;

    public LiquidCollapsibleToolbar getToolbar() {
        return toolbar;
    }

    /**
     * Adds rather than replaces, so the internal listener from init keeps running next to the
     * caller's.
     */
    public void setToolbarCollapsingListener(BasePublishController collapsingListener) {
        toolbar.addCollapsingListener(collapsingListener);
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }


    /**
     * 当前页面布局若处于{@link NestedRefreshLayout}之下，外层作下适配工作;
     */
    private void adaptiveToParent() {
        // Runs on every attach; with no parent there is nothing to adapt.
        if (getParent() == null) return;

        ViewGroup parent = (ViewGroup) getParent();

        // Only a NestedRefreshLayout parent gets a callback. It reports that the child can scroll
        // up whenever the app bar has moved off offset 0.
        if (parent instanceof NestedRefreshLayout) {
            ((NestedRefreshLayout) parent).setChildScrollUpCallback(new NestedRefreshLayout.ChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(NestedRefreshLayout parent, @Nullable View child) {

                    // 刷新组件由此组件来判定toolbar是否折叠了;
                    return !toolbarCollapsed;
                }
            });
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Called after super, once the view has its parent; each re-attach installs the callback
        // again.
        adaptiveToParent();
    }


}
