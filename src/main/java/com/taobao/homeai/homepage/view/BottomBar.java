/*
 * Builds a bottom tab bar: a vertical layout holding one horizontal TabLayout, into which addItem
 * places equal-width tabs whose throttled clicks route to tabClick. tabClick asks the single
 * OnTabSelectedListener, and only when it agrees does setSelectTab mark the tab and make TabLayout
 * animate an orange underline from the old index to the new one. TabLayout reads the outer bar's
 * mTabs and mMainTabModel while drawing, so a model must be set before the bar first draws with
 * tabs. show and hide slide the whole bar down by its own height, waiting for the first pre-draw
 * pass when the height is still 0. Most methods first check the static $ipChange field and, when
 * it is set, forward the call to it instead of running their own body.
 */
package com.taobao.homeai.homepage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.DisplayUtils;
import com.taobao.homeai.foundation.utils.LogUtils2;
import com.taobao.homeai.homepage.fragment.maintab.config.MainTabModel;
import com.taobao.homeai.utils.RedDotManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.ImageEvent;
import tb.ImageEventListener;
import tb.ImageLoadFailEvent;
import tb.ImageSuccessEvent;

/**
 * 底部tab栏
 */
public class BottomBar extends LinearLayout {

    /**
     * When non-null, most methods below pass a signature string and their arguments to this object
     * and return its result, skipping their own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Duration in milliseconds of the vertical slide that toggle starts for animated show and
     * hide.
     */
    private static final int TRANSLATE_DURATION_MILLIS = 200;
    /**
     * Colour of the top divider line; init lowers the paint's alpha to 15 of 255, so the line
     * drawn in dispatchDraw is faint.
     */
    public final static int DIVIDER_COLOR = Color.parseColor("#000000");
    /**
     * The only selection listener; while it is null, tabClick ignores every click and no tab
     * changes through clicks.
     */
    private OnTabSelectedListener mListener;
    private MainTabModel mMainTabModel;
    /**
     * Index into mTabs of the selected tab, starting at 0; only setSelectTab changes it.
     */
    private int mCurrentPosition;
    /**
     * The bar's single child: it holds the tabs, paints the background and draws the moving
     * indicator.
     */
    private TabLayout mTabLayout;
    /**
     * One params instance with width 0 and weight 1, shared by every tab so the tabs split the
     * row's width evenly.
     */
    private LinearLayout.LayoutParams mTabParams;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * The state last requested through show or hide, updated before any animation runs, so it can
     * differ from what is currently on screen.
     */
    private boolean mVisible = true;
    /**
     * Tabs in the order they were added; each tab's index here equals the position addItem gave
     * it.
     */
    private List<BottomBarTab> mTabs = new ArrayList<>();
    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("init.(Landroid/content/Context;Landroid/util/AttributeSet;)V",
                    new Object[]{this, context, attrs});
            return;
        }
        // Colour first, then alpha, so the divider keeps the black of DIVIDER_COLOR at a low
        // opacity.
        mPaint.setColor(DIVIDER_COLOR);
        mPaint.setAlpha(15);

        setOrientation(LinearLayout.VERTICAL);
        //添加一层，实现切换tab的滑动动画
        mTabLayout = new TabLayout(context);
        mTabLayout.setBackgroundColor(Color.WHITE);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Clipping is turned off on both layers (here and below), so tab content may draw beyond
        // the bar's bounds.
        mTabLayout.setClipToPadding(false);
        mTabLayout.setClipChildren(false);

        // MATCH_PARENT in both directions makes the inner layout fill the bar, so its background
        // covers the whole bar.
        addView(mTabLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // Width 0 plus weight 1 lets the layout share the free width equally; with 4 tabs each
        // gets a quarter.
        mTabParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        mTabParams.weight = 1;

        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * 设置自定义底栏背景
     * @param bgImg
     */
    private void setCustomBackground(String bgImg) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCustomBackground.(Ljava/lang/String;)V", new Object[]{this, bgImg});
            return;
        }
        // A null or empty string requests nothing and leaves the current background in place.
        if (!TextUtils.isEmpty(bgImg)) {
            // Builds an image request for bgImg, attaches a success and a failure listener, and
            // starts it with fetch(); the result arrives later through the listeners.
            com.taobao.phenix.intf.b.g().a(getContext()).a(bgImg).succListener(new ImageEventListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ImageEvent event) {
                    return handleImageSuccess((ImageSuccessEvent) event);
                }

                public boolean handleImageSuccess(ImageSuccessEvent event) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        return (Boolean) change.ipc$dispatch("a.(Ltb/dnb;)Z", new Object[]{this, event});
                    }
                    // Intermediate events are skipped, so only a final drawable replaces the
                    // background.
                    if (event.getDrawable() != null && !event.isIntermediate()) {
                        BitmapDrawable bitmapDrawable = event.getDrawable();
                        setCustomBackgroundInternal(bitmapDrawable);
                    }
                    return true;
                }
            }).failListener(new ImageEventListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ImageEvent event) {
                    return handleImageFailure((ImageLoadFailEvent) event);
                }

                public boolean handleImageFailure(ImageLoadFailEvent imageLoadFailEvent) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        return ((Boolean) change.ipc$dispatch("a.(Ltb/dmu;)Z", new Object[]{this, imageLoadFailEvent})).booleanValue();
                    }
                    // On failure nothing changes, so the white or model colour set earlier stays.
                    return true;
                }
            }).fetch();
        }
    }

    /**
     * 设置自定义底栏背景
     * @param drawable
     */
    private void setCustomBackgroundInternal(Drawable drawable) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCustomBackgroundInternal.(Landroid/graphics/drawable/Drawable;)V",
                    new Object[]{this, drawable});
            return;
        }
        // setBackground only exists from API 16, so older devices use setBackgroundDrawable; both
        // target the inner layout and replace its colour background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mTabLayout.setBackgroundDrawable(drawable);
        } else {
            mTabLayout.setBackground(drawable);
        }
    }

    /**
     * Adds a new BottomBarTab to this BottomBar.
     *
     * @param tab - {@link BottomBarTab}
     * @return this BottomBar
     */
    public BottomBar addItem(final BottomBarTab tab) {
        IpChange change = $ipChange;
        if (change != null) {
            return (BottomBar) change.ipc$dispatch("addItem.(Lcom/taobao/homeai/homepage/view/BottomBarTab;)Lcom/taobao/homeai/homepage/view/BottomBar;",
                    new Object[]{this, tab});
        }
        // Assigns the listener to the view
        tab.setOnClickListener(new ThrottledClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onThrottledClick(View v) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                tabClick(tab.getTabPosition());
            }
        });

        // Adds the view to the bar
        tab.setTabPosition(mTabLayout.getChildCount());
        // Every tab receives the same shared params instance.
        tab.setLayoutParams(mTabParams);
        mTabLayout.addView(tab);
        mTabs.add(tab);
        // Returning the bar allows calls to be chained.
        return this;
    }

    /**
     * 显示红点
     *
     * @param index
     * @param show true 显示红点，false 隐藏红点
     */
    public void showRedDotAt(int index, boolean show) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("showRedDotAt.(IZ)V", new Object[]{this, new Integer(index), new Boolean(show)});
            return;
        }
        // An index at or beyond the tab count is ignored.
        if (index < mTabs.size()) {
            // For a tab that is not selected, the dot is changed first and reported afterwards, so
            // isOriginalShow below records the state after the change.
            if (getCurrentItemPosition() != index) { // 红点会出现在非选中状态的，展示红点
                getItem(index).showRedDot(show);
                Map<String, String> propMap = new HashMap<>();
                propMap.put("isOriginalShow", String.valueOf(getItem(index).isRedDotVisible()));
                propMap.put("focusTab", String.valueOf(getCurrentItemPosition()));
                propMap.put("unReadNum", String.valueOf(getItem(index).getUnReadNumber()));
                RedDotManager.getInstance().reportRedDot("RendDot", index, show, propMap);
            } else { // 红点会出现在选中状态的，不展示红点
                Map<String, String> propMap = new HashMap<>();
                propMap.put("isOriginalShow", String.valueOf(getItem(index).isRedDotVisible()));
                propMap.put("unReadNum", String.valueOf(getItem(index).getUnReadNumber()));
                RedDotManager.getInstance().reportRedDot("SamePositionSelected", index, show, propMap);

                // Showing on the selected tab needs an unread count above 0; with a count of 0 and
                // show true the dot stays as it was.
                if (show) { // 红点会出现在选中状态的，未读数大于0的，也展示红点
                    if (getItem(index).getUnReadNumber() > 0) {
                        getItem(index).showRedDot(show);
                    }
                } else { // 需要隐藏红点的，恢复原状
                    // Hiding is always applied, whether or not the tab is selected.
                    getItem(index).showRedDot(show);
                }
            }
        }
    }


    public void tabClick(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("tabClick.(I)V", new Object[]{this, new Integer(position)});
            return;
        }
        // Without a listener the click is ignored entirely.
        if (mListener != null) {
            BottomBarTab tab = null;
            // A position at or beyond the tab count leaves tab null, so nothing happens.
            if (mTabs.size() > position) {
                tab = mTabs.get(position);
            }
            if (tab != null) {
                boolean canSwitchTabs = false;
                // Clicking the selected tab only notifies onTabReselected; canSwitchTabs stays
                // false, so selection is not re-applied.
                if (mCurrentPosition == position) {
                    mListener.onTabReselected(tab, position);
                } else {
                    // The listener decides; returning false keeps the previous tab selected and no
                    // indicator animation starts.
                    canSwitchTabs = mListener.onTabSelected(tab, position, mCurrentPosition);
                }

                if (canSwitchTabs) {
                    setSelectTab(position);
                }
            }
        }
    }

    /**
     * 选中某个tab
     *
     * @param position tab坐标
     */
    public void setSelectTab(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSelectTab.(I)V", new Object[]{this, new Integer(position)});
            return;
        }
        // Only a real change animates the indicator and clears the old tab; the old tab must be
        // read here before mCurrentPosition is overwritten below. This public method bypasses the
        // listener.
        if (mCurrentPosition != position) {
            mTabLayout.switchTab(position);
            mTabs.get(mCurrentPosition).setSelected(false);
        }
        mCurrentPosition = position;
        // Runs for the same position too, so calling it again re-marks the current tab as
        // selected.
        mTabs.get(position).setSelected(true);
    }

    /**
     * Clicks the tab at the given position; position 2 is skipped.
     * @param position
     */
    public void setCurrentItem(final int position) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCurrentItem.(I)V", new Object[]{this, new Integer(position)});
            return;
        }
        if (position == 2) {
            return;
        }
        // The click is posted to run after pending layout work, and performClick goes through the
        // throttled listener and tabClick, so the listener can still refuse the switch.
        mTabLayout.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                mTabLayout.getChildAt(position).performClick();
            }
        });
    }

    /**
     * 绑定tab点击监听器
     *
     * @param listener {@link OnTabSelectedListener}
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setOnTabSelectedListener.(Lcom/taobao/homeai/homepage/view/BottomBar$b;)V",
                    new Object[]{this, listener});
            return;
        }
        // Replaces any previous listener; passing null turns click handling off.
        mListener = listener;
    }

    /**
     * 获取当前tab的位置
     *
     * @return 当前位置
     */
    public int getCurrentItemPosition() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getCurrentItemPosition.()I", new Object[]{this})).intValue();
        }
        return mCurrentPosition;
    }

    /**
     * 获取该位置的BottomBarTab
     *
     * @param position 位置
     * @return {@link BottomBarTab}
     */
    public BottomBarTab getItem(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return (BottomBarTab) change.ipc$dispatch("getItem.(I)Lcom/taobao/homeai/homepage/view/BottomBarTab;",
                    new Object[]{this, new Integer(position)});
        }
        // Returns null for a position at or past the end instead of throwing.
        return mTabs.size() <= position ? null : mTabs.get(position);
    }

    public void setMainTabModel(MainTabModel mainTabModel) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setMainTabModel.(Lcom/taobao/homeai/homepage/fragment/maintab/config/MainTabModel;)V",
                    new Object[]{this, mainTabModel});
            return;
        }
        // Stored for TabLayout, which reads it whenever it draws or starts the indicator
        // animation.
        mMainTabModel = mainTabModel;
        // The image loads asynchronously, while the colour below is applied at once; when both are
        // given, the colour shows first and the image replaces it once loaded.
        if (!TextUtils.isEmpty(mainTabModel.getBgImg())) {
            setCustomBackground(mainTabModel.getBgImg());
        }
        if (!TextUtils.isEmpty(mainTabModel.getBgColor())) {
            // Color.parseColor throws IllegalArgumentException if the string is not a recognised
            // colour.
            mTabLayout.setBackgroundColor(Color.parseColor(mainTabModel.getBgColor()));
        }
    }

    /**
     * Hide the BottomBar by translating the view offscreen.
     */
    public void hide() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("hide.()V", new Object[]{this});
            return;
        }
        // Animated by default; force is false, so a hide that is already in effect does nothing.
        hide(true);
    }

    /**
     * Show the BottomBar by translating the view on screen.
     */
    public void show() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("show.()V", new Object[]{this});
            return;
        }
        // Animated by default; force is false, so a show that is already in effect does nothing.
        show(true);
    }

    /**
     * Hide the BottomBar by translating the view offscreen.
     *
     * @param anim false, hide with no animation.
     */
    public void hide(boolean anim) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("hide.(Z)V", new Object[]{this, new Boolean(anim)});
            return;
        }
        toggle(false, anim, false);
    }

    /**
     * Show the BottomBar by translating the view on screen.
     *
     * @param anim false, show with no animation.
     */
    public void show(boolean anim) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("show.(Z)V", new Object[]{this, new Boolean(anim)});
            return;
        }
        toggle(true, anim, false);
    }

    /**
     * Returns whether the BottomBar is visible or hidden.
     *
     * @return true if visible
     */
    public boolean isVisible() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isVisible.()Z", new Object[]{this})).booleanValue();
        }
        // Reports the requested state, which is already updated while the slide is still running
        // or waiting for layout.
        return mVisible;
    }

    /**
     * 用于内部显示或隐藏BottomBar
     *
     * @param show     true显示，false隐藏
     * @param animate  true动画，false无动画
     * @param force    true强制执行，false不强制
     */
    private void toggle(final boolean show, final boolean animate, boolean force) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("toggle.(ZZZ)V", new Object[]{this, new Boolean(show), new Boolean(animate), new Boolean(force)});
            return;
        }
        // Acts only when the requested state changes, or when forced from the pre-draw callback
        // below.
        if (mVisible != show || force) {
            // Updated before any deferral, so a second identical request made while waiting is
            // ignored.
            mVisible = show;
            int height = getHeight();
            // A height of 0 means the bar is not laid out yet and hiding would translate by 0, so
            // the work is deferred to the next pre-draw pass.
            if (height == 0 && !force) {
                ViewTreeObserver viewTreeObserver = getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public boolean onPreDraw() {
                            IpChange change = $ipChange;
                            if (change != null) {
                                return (Boolean) change.ipc$dispatch("onPreDraw.()Z", new Object[]{this});
                            }
                            // The observer is fetched again because the one captured earlier may
                            // no longer be alive; removing the listener makes this run only once.
                            ViewTreeObserver currentViewTreeObserver = getViewTreeObserver();
                            if (currentViewTreeObserver.isAlive()) {
                                currentViewTreeObserver.removeOnPreDrawListener(this);
                            }
                            // force skips both the state check and the zero-height check, since
                            // mVisible already holds the target.
                            toggle(show, animate, true);
                            // Returning true lets the pending frame draw normally.
                            return true;
                        }
                    });
                    return;
                }
            }
            // The offset is the bar's own height: with a height of 150 px, hiding sets
            // translationY to 150, moving it fully below its slot, and showing returns it to 0.
            int offset = show ? 0 : height;
            if (animate) {
                // The view animator starts from the current translation, so reversing mid-slide
                // continues from where the bar is.
                animate().setInterpolator(mInterpolator).setDuration(TRANSLATE_DURATION_MILLIS)
                        .translationY(offset);
            } else {
                ViewCompat.setTranslationY(this, offset);
            }
        }
    }

    /**
     * An interface to be implemented in order to receive BottomBarTab reselection and selection events.
     */
    public interface OnTabSelectedListener {
        /**
         * This method will be invoked when a tab is selected.
         *
         * @param tab The tab that was selected.
         * @return true to allow tab change, false to keep original tab.
         */
        boolean onTabSelected(BottomBarTab tab, int selectPos, int prePos);

        /**
         * This method will be invoked when a tab is reselected.
         *
         * @param tab The tab that was reselected.
         */
        void onTabReselected(BottomBarTab tab, int position);
    }

    /**
     * Children are drawn first, then a 2-pixel line across the top edge, so the divider lies over
     * the inner layout's background and indicator.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        super.dispatchDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), 2, mPaint);
    }

    /**
     * Maps the hash of a method name to the matching superclass call; any name it does not list
     * throws InstantReloadException with the name, its hash and the class path.
     */
    public static Object ipc$super(BottomBar bar, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case 623593120:
                bar.super$dispatchDraw((Canvas) os[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/homepage/view/BottomBar"));
        }
    }

    /**
     * An inner class, so it reads the outer bar's mTabs and mMainTabModel directly while drawing.
     */
    public class TabLayout extends LinearLayout {

        public static transient volatile IpChange $ipChange;
        /**
         * The indicator height and corner radius are both 2 dp converted to pixels.
         */
        private final int INDICATOR_HEIGHT = DisplayUtils.dip2px(2.0f);
        /**
         * Length in milliseconds of one indicator move between tabs.
         */
        private final int INDICATOR_SWITCH_DURATION = 400;
        private int sRadius = DisplayUtils.dip2px(2.0f);
        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Index the indicator moves away from; it becomes mNewPosition when an animation reaches
         * its end or is cancelled by a new switch.
         */
        private int mTabPosition = 0;
        /**
         * Animation progress from 0 to 1, written by the animator and read while drawing.
         */
        private float totalPercent = 0f;
        /**
         * left and right keep the last computed indicator edges in pixels between draws.
         */
        private float left = 0f;
        private float right = 0f;
        private int mNewPosition;
        private ValueAnimator mValueAnimator;

        public TabLayout(Context context) {
            super(context);

            // Orange fill for the indicator rectangle.
            mPaint.setColor(Color.parseColor("#FF5E17"));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeWidth(INDICATOR_HEIGHT);
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
                return;
            }
            // With no tabs there is nothing to underline, so only the children are drawn.
            int tabCount = getChildCount();
            if (tabCount <= 0) {
                super.dispatchDraw(canvas);
                return;
            }

            //draw indicator beneath the tabs
            drawTranslateIndicator(canvas);

            // Children are drawn after the indicator, so tab content paints over it.
            super.dispatchDraw(canvas);
        }

        private void drawTranslateIndicator(Canvas canvas) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("drawTranslateIndicator.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
                return;
            }
            // The indicator is drawn only when the model enables it; the model must be set before
            // any draw with tabs.
            if (mMainTabModel.isShowLineIndicator()) {
                // Integer division: a width of 1080 px with 4 tabs gives 270 px per tab.
                int tabWidth = mTabs != null ? getWidth() / mTabs.size() : 0;//单个tab的宽度
                // The number of tabs between origin and target; multiplied by the tab width it
                // gives the full travel distance.
                int itemPosition = Math.abs(mNewPosition - mTabPosition);
                int tabTotalWidth = itemPosition * tabWidth;//要跳过position的总宽度

                if (mNewPosition > mTabPosition) {//右滑坐标增加
                    // Moving right from 1 to 3 with 270-px tabs at progress 0.5: travel is 540,
                    // left = 270 + 270 = 540, right = 810, under tab 2.
                    left = mTabPosition * tabWidth + tabTotalWidth * totalPercent;
                    right = left + tabWidth;
                } else if (mNewPosition < mTabPosition) {//左滑坐标减少
                    // Moving left from 3 to 1 at progress 0.5: right = 4 * 270 - 540 * 0.5 = 810,
                    // left = 540, again halfway at tab 2.
                    right = (mTabPosition + 1) * tabWidth - tabTotalWidth * totalPercent;
                    left = right - tabWidth;
                } else {//相同时不滑动
                    // With origin equal to target the indicator rests under the origin tab.
                    left = mTabPosition * tabWidth;
                    right = left + tabWidth;
                }
                // The bar spans one tab width across the top edge, from y 0 down to the indicator
                // height.
                canvas.drawRoundRect(new RectF(left, 0, right, INDICATOR_HEIGHT), sRadius, sRadius, mPaint);
            }

        }

        private void drawTrailingIndicator(Canvas canvas) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("drawTrailingIndicator.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
                return;
            }
            //tab width
            int tabWidth = mTabs != null ? getWidth() / mTabs.size() : 0;
            // A non-positive right edge falls back to one tab width, the right edge of tab 0.
            right = right <= 0 ? tabWidth : right;

            // Between neighbouring tabs the bar stretches first and then shrinks.
            if (Math.abs(mNewPosition - mTabPosition) == 1) {
                if (mNewPosition > mTabPosition) {//select tab is right one
                    if (totalPercent >= 0.5) {
                        // Moving from 1 to 2 with 270-px tabs: at 0.25 left stays at 270 and right
                        // reaches 607.5; at 0.75 left is 472.5 and right 742.5; at 1 it covers 540
                        // to 810.
                        left = mTabPosition * tabWidth + tabWidth * totalPercent;
                    } else {
                        left = mTabPosition * tabWidth;
                    }

                    right = (mTabPosition + 1) * tabWidth + tabWidth * totalPercent;

                } else if (mNewPosition < mTabPosition) {// select tab is left one
                    if (totalPercent >= 0.5) {
                        right = (mTabPosition + 1) * tabWidth - tabWidth * totalPercent;
                    } else {
                        right = (mTabPosition + 1) * tabWidth;
                    }
                    left = mTabPosition * tabWidth - tabWidth * totalPercent;
                }
            } else {//跳跃变化
                if (mNewPosition > mTabPosition) {//向右滑动
                    // For jumps of more than one tab, the bar grows within the target tab from its
                    // edge by the progress fraction.
                    left = mNewPosition * tabWidth;
                    right = left + tabWidth * totalPercent;
                } else if (mNewPosition < mCurrentPosition) {// 向左滑动
                    right = (mNewPosition + 1) * tabWidth;
                    left = right - tabWidth * totalPercent;
                }
            }

            // Logs both edges and the progress on every draw.
            LogUtils2.log("dispatchDraw: ", left + "--" + right + "--percent:" + totalPercent);
            canvas.drawRoundRect(new RectF(left, 0, right, INDICATOR_HEIGHT), sRadius, sRadius, mPaint);
        }

        private void startSwitchTabIndicatorAnimation() {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("startSwitchTabIndicatorAnimation.()V", new Object[]{this});
                return;
            }
            if (mMainTabModel.isShowLineIndicator()) {
                // Reset so the first frame draws at the origin tab.
                totalPercent = 0f;
                // The animator is created once and reused; its listener is attached only on
                // creation, so restarts do not add more listeners.
                if (mValueAnimator == null) {
                    // The listener reads the interpolated fraction, not the animated int, so only
                    // the 0-to-1 span matters.
                    mValueAnimator = ValueAnimator.ofInt(0, 1);
                    mValueAnimator.setDuration(INDICATOR_SWITCH_DURATION);
                    mValueAnimator.setInterpolator(new FastOutLinearInInterpolator());
                    mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            IpChange change = $ipChange;
                            if (change != null) {
                                change.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V",
                                        new Object[]{this, animation});
                                return;
                            }
                            // Each frame stores the eased fraction and redraws, which recomputes
                            // the indicator edges in dispatchDraw.
                            totalPercent = animation.getAnimatedFraction();
                            invalidate();
                            // At the last frame the target becomes the new origin, so later draws
                            // rest under the new tab.
                            if (animation.getAnimatedFraction() >= 1) {
                                mTabPosition = mNewPosition;
                            }
                        }
                    });
                }
                mValueAnimator.start();
            }
        }

        public void switchTab(int position) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("switchTab.(I)V", new Object[]{this, new Integer(position)});
                return;
            }
            // A running move is cancelled and its target taken as the new origin, so the indicator
            // jumps there: a 0-to-2 move cut short by a switch to 3 continues as 2 to 3.
            if (mValueAnimator != null && mValueAnimator.isRunning()) {
                mValueAnimator.cancel();
                mTabPosition = mNewPosition;
            }
            // The target must be set before the animation starts, because its frames read it.
            mNewPosition = position;
            startSwitchTabIndicatorAnimation();
        }


        @Override
        public void onDetachedFromWindow() {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
                return;
            }
            super.onDetachedFromWindow();
            // The animator and its listener are dropped on detach so no further redraws are
            // requested; the next switchTab creates them again.
            if (mValueAnimator != null) {
                mValueAnimator.cancel();
                mValueAnimator.removeAllUpdateListeners();
                mValueAnimator = null;
            }
        }

        /**
         * Same scheme as the outer bar's ipc$super: two listed names call the matching superclass
         * method and return null, any other name throws.
         */
        public static Object ipc$super(TabLayout layout, String s, Object... os) throws InstantReloadException {
            switch (s.hashCode()) {
                case 623593120:
                    layout.super$dispatchDraw((Canvas) os[0]);
                    break;
                case 949399698:
                    layout.super$onDetachedFromWindow();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/homepage/view/BottomBar$TabLayout"));
            }
            return null;
        }

        /**
         * These helpers let the forwarding object reach the LinearLayout implementations that the
         * overrides replace.
         */
        private void super$dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
        }

        private void super$onDetachedFromWindow() {
            super.onDetachedFromWindow();
        }
    }

    /**
     * Do some checking to ensure clicks are not spammed.
     */
    public abstract class ThrottledClickListener implements View.OnClickListener {

        public static transient volatile IpChange $ipChange;
        /**
         * Minimum gap in milliseconds between two accepted clicks.
         */
        public static final int TIME_INTERVAL = 300;
        /**
         * Starts at 0, so the first click is always accepted.
         */
        private long lastClickTime = 0;

        @Override
        public final void onClick(View v) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            // Clicks within 300 ms of the last accepted one are ignored without updating the
            // timestamp: after one accepted at 1000 ms, a click at 1250 is dropped and one at 1300
            // passes.
            if (System.currentTimeMillis() - lastClickTime < TIME_INTERVAL) {

            } else {
                onThrottledClick(v);
                // The time is taken after the handler returns, so the gap is measured from the end
                // of the previous handling.
                lastClickTime = System.currentTimeMillis();
            }

        }

        /**
         * Subclasses implement this; onClick is final, so the throttling check cannot be bypassed
         * by overriding.
         */
        public abstract void onThrottledClick(View v);
    }

    /**
     * Lets the outer ipc$super reach LinearLayout's dispatchDraw past the override above.
     */
    private void super$dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
