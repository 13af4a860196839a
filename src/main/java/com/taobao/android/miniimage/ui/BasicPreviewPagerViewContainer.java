/*
 * Shows a swipeable picture preview in a ViewPager, with an optional header pinned to the top that
 * displays a "page/total" indicator and a back button. init inflates the layout, puts a
 * FixedSpeedScroller into the pager by reflection, and attaches a PicturePagerAdapter and the page
 * listener. setData hands the JSON array to the adapter and chooses the start page. After that,
 * the page listener keeps the header text current and moves the pager off any trailing loading or
 * last page the adapter adds. The indicator only changes after setHeaderView or
 * setDefaultHeaderView has supplied mHeaderView.
 */
package com.taobao.android.miniimage.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.taobao.homeai.R;

import java.lang.reflect.Field;

import app.media.PicturePagerAdapter;
import app.media.ScreenUtils2;

/**
 * A preview viewPager with an optional header view.
 */
public class BasicPreviewPagerViewContainer extends RelativeLayout {

    /**
     * Stays null if reflection in setViewPagerScrollSpeed fails before it is built; its duration
     * starts at 0.
     */
    private FixedSpeedScroller fixedSpeedScroller;
    /**
     * Pixel drag past the last real page that counts as reaching the loading page; 1.5 times it is
     * 225.
     */
    private static final int OFFSET_SCROLL = 150;

    private PicturePagerAdapter commonPagerAdapter;
    private ViewPager mViewPager;
    private View mHeaderView;
    private JSONArray jsonArray;
    private Context mContext;
    /**
     * True until the first onPageScrolled callback.
     */
    private boolean isFirst = true;
    private int mIndex = 0;
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the first scroll event raises the scroller from 0 to 500 ms, so every later
            // page change animates for half a second.
            if (isFirst && fixedSpeedScroller != null) {
                fixedSpeedScroller.setmDuration(500);
            }
            isFirst = false;
            // Example with a trailing loading page and count 6: a drag from page 4 of more than
            // 150 px calls setCurrentItem(5). Then onPageSelected(5) sends the pager back to 4.
            if (isShowLastLoadingView() && isLastPosition(position) && positionOffsetPixels > OFFSET_SCROLL * 1.5) {
                mViewPager.setCurrentItem(commonPagerAdapter.getCount() - 1);
            } else if (isShowLastLoadingView() && isLastPosition(position) && positionOffsetPixels > OFFSET_SCROLL) {
                mViewPager.setCurrentItem(commonPagerAdapter.getCount() - 1);
            } else if (isShowLastLoadingView() && isLastPosition(position)) {

            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only forward or repeated selections notify the adapter; backward ones do not.
            if (position >= mCurrentIndex) {
                commonPagerAdapter.notifyPageForward();
            }
            // A selection is kept unless it lands on the final slot while the adapter adds a
            // loading or last page. Example: count 6 with a loading page, position 5 steps back to
            // 4 and the header is not updated.
            if (!commonPagerAdapter.hasLoadingView() && !commonPagerAdapter.hasLastView()
                    || position < commonPagerAdapter.getCount() - 1) {
                updateHeaderView(position, jsonArray.size());
                mCurrentIndex = position;
            } else {
                mViewPager.setCurrentItem(position - 1);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * Last position accepted by onPageSelected, used to tell forward moves from backward ones.
     */
    private int mCurrentIndex = 0;

    public BasicPreviewPagerViewContainer(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BasicPreviewPagerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BasicPreviewPagerViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @TargetApi(21)
    public BasicPreviewPagerViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /*
     * 初始化viewPager
     * */
    private void init() {
        // Inflating with this as root attaches the layout's children directly to this container.
        LayoutInflater.from(mContext).inflate(R.layout.windmill_basic_preview_pager_layout, this);
        mViewPager = (ViewPager) findViewById(R.id.rate_pic_pager_inner);
        mViewPager.setPageMargin(ScreenUtils2.dip2px(mContext, 15.0F));
        setViewPagerScrollSpeed();
        // jsonArray is still null here; real data arrives through setData.
        commonPagerAdapter = new PicturePagerAdapter(mContext, jsonArray);
        mViewPager.setAdapter(commonPagerAdapter);
        // Replaces any page listener set earlier on the pager.
        mViewPager.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * 设置监听
     */
    public void setTranslationListener(PageViewItemLayout.TranslationListener translationListener) {
        if (commonPagerAdapter != null) {
            commonPagerAdapter.setTranslationListener(translationListener);
        }
    }

    /**
     * 查看最后的loading状态;
     */
    public boolean isShowLastLoadingView() {
        return commonPagerAdapter.hasLoadingView();
    }

    public boolean isLastPosition(int position) {
        // Checks the second-to-last index, e.g. 4 when count is 6, which is the last real picture
        // when a trailing page exists.
        return position == commonPagerAdapter.getCount() - 2;
    }

    /**
     * 设置默认的headerVie左上角显示页码和返回按钮
     */
    public void setDefaultHeaderView() {
        setHeaderView(getHeaderView());
    }

    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        if (mHeaderView != null) {
            // Removing the old tagged child keeps at most one header attached.
            if (findViewWithTag("HEADERVIEW_TAG") != null) {
                removeView(findViewWithTag("HEADERVIEW_TAG"));
            }
            mHeaderView.setTag("HEADERVIEW_TAG");
            // With 0,0 the params are match-parent width, wrap-content height and aligned to the
            // parent's top.
            if (getHeaderViewLayoutParams(0, 0) != null) {
                addView(mHeaderView, getHeaderViewLayoutParams(0, 0));
            } else {
                addView(mHeaderView);
            }
        }
    }

    /**
     * poslition 位置，
     */
    public void setData(int position, JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        this.mIndex = position;
        commonPagerAdapter.setData(this.jsonArray);
        // Example with size 10: position 3 opens page 3 and the listener fires from the pager.
        // Position 0 or 12 resets to 0, and the listener is called by hand after a post so the
        // header shows "1/10".
        if (mIndex != 0 && mIndex < this.jsonArray.size()) {
            mViewPager.setCurrentItem(mIndex);
        } else {
            mIndex = 0;
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageSelected(mIndex);
                    }
                }
            });
        }
    }

    /**
     * 默认的HeaderView，点击返回按钮关闭所在的Activity。
     */
    private View getHeaderView() {
        // Inflated with no parent; the back button finishes the host only when the context is an
        // Activity.
        View headerView = View.inflate(mContext, R.layout.windmill_header_view, null);
        TextView textView = (TextView) headerView.findViewById(R.id.rate_back);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
        return headerView;
    }

    public void updateHeaderView(int position, int count) {
        if (jsonArray != null) {
            // Positions at or past the data size, such as a trailing loading page, leave the
            // indicator unchanged.
            if (position >= jsonArray.size()) {
                return;
            }
            if (findViewWithTag("HEADERVIEW_TAG_Render") != null) {
                removeView(findViewWithTag("HEADERVIEW_TAG_Render"));
            }
            if (mHeaderView != null && (mHeaderView.findViewById(R.id.rate_indicator_textView) instanceof TextView)) {
                ((TextView) mHeaderView.findViewById(R.id.rate_indicator_textView)).setMinWidth(ScreenUtils2.dip2px(mContext, 120.0F));
                mHeaderView.findViewById(R.id.rate_indicator_textView).setVisibility(VISIBLE);
                ((TextView) mHeaderView.findViewById(R.id.rate_indicator_textView)).setText(String.format("%d/%d", position + 1, count));
            }
        }
    }

    // 默认的HeaderView的LayoutParams
    public ViewGroup.LayoutParams getHeaderViewLayoutParams(int width, int height) {
        return getViewLayoutParams(RelativeLayout.ALIGN_PARENT_TOP, width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public ViewGroup.LayoutParams getViewLayoutParams(int alignWith, int width, int height) {
        LayoutParams layoutParams = null;
        // The size is used only if both dimensions are nonzero; otherwise it is match-parent by
        // wrap-content.
        if (width != 0 && height != 0) {
            layoutParams = new LayoutParams(width, height);
        } else {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.addRule(alignWith);
        // On API 27 and up the top margin equals the status bar height, so the header starts below
        // it.
        if (Build.VERSION.SDK_INT >= 27) {
            layoutParams.topMargin = ScreenUtils2.getStatusBarHeight(getContext());
        }
        return layoutParams;
    }

    /**
     * 设置ViewPager的速度
     */
    public void setViewPagerScrollSpeed() {
        try {
            // Swaps in the pager's private mScroller. If the field is missing, fixedSpeedScroller
            // stays null; if the set fails, it exists but is not installed.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            fixedSpeedScroller =
                new FixedSpeedScroller(mViewPager.getContext());
            mField.set(mViewPager, fixedSpeedScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
    }
}
