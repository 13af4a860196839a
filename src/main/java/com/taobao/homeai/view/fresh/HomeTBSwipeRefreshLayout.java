/*
 * A vertical pull-and-push container that keeps one content child between a header of screen
 * height above it and a footer below it, and moves them by raw view offsets as the finger drags.
 * onInterceptTouchEvent decides from the content's scroll position whether a gesture may start;
 * onTouchEvent then passes moves to handlePullTouchEvent or handlePushTouchEvent, which turn the
 * drag distance into header or footer states and positions. On release the header state picks an
 * animation: back to rest, to the refresh position, or down to the second-floor or
 * RELEASE_TO_FLIGGY_FLOOR position, while the footer either springs back or stays at its height
 * and calls onLoadMore. Each offset of the header goes through updateHeaderPosition, which shifts
 * header, optional mask view and content together and copies the header's top into
 * mCurrentTargetOffsetTop. onLayout rebuilds every position from that field, so it must always
 * follow the header's real top.
 */
package com.taobao.homeai.view.fresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.taobao.homeai.R;

/**
 * Children are placed by hand in onLayout from the offset fields, so the header, footer and
 * content are never positioned by their layout params. The header and footer are added in the
 * constructor, ahead of any child inflated from XML.
 */
@SuppressLint("ClickableViewAccessibility")
public class HomeTBSwipeRefreshLayout extends ViewGroup  {

    /**
     * 支持自定义属性
     */
    private static final int[] LAYOUT_ATTRS = new int[]{R.attr.uik_swipeRefreshPullRefresh,
            R.attr.uik_swipeRefreshPushLoad, R.attr.uik_swipeRefreshSecondFloor,
            R.attr.uik_swipeRefreshHeaderHeight, R.attr.uik_swipeRefreshFooterHeight};

    /**
     * Log tag for the rejected-argument and missing-pointer messages below.
     */
    private static final String TAG = "TBSwipeRefreshLayout";

    /**
     * 头部视图高度
     */
    private static final int HEADER_VIEW_HEIGHT = 100;
    //头部飞猪频道视图高度
    private static final int HEADER_VIEW_FLIGGY_FLOOR_HEIGHT = 100;

    /**
     * 底部视图高度
     */
    private static final int FOOTER_VIEW_HEIGHT = 80;

    /**
     * 底部视图最大高度
     */
    private static final int FOOTER_VIEW_MAX_HEIGHT = 100;

    /**
     * 视图返回时的回弹动画动态范围
     */
    private static final int ANIMATE_TO_START_DURATION = 300;

    /**
     * 视图向下拉刷新状态时的回弹动画动态范围
     */
    private static final int ANIMATE_TO_TRIGGER_DURATION = 500;

    /**
     * 刷新结束到达二楼位置的回弹动画动态范围
     */
    private static final int ANIMATE_TO_BOTTOM_DURATION = 500;

    /**
     * 自动刷新时根据动画回弹至指定位置所用时间
     */
    private static final int ANIMATE_TO_TRIGGER_BACK_DURATION = 500;

    /**
     * triggering distance to second floor.
     */
    private static int MIN_GAP_DISTANCE_TO_SECOND_FLOOR;


    /**
     * Sentinel for mActivePointerId and mPreActivePointerId. It equals the -1 that
     * findPointerIndex returns for an absent id, and getPointerIndex relies on that when it writes
     * its result back.
     */
    private static final int INVALID_POINTER = -1;

    /**
     * Default for mDragRate. Finger travel is multiplied by it before it moves the header or
     * footer, so 100 px of drag becomes 80 px before the header's extra spring damping.
     */
    private static final float DRAG_RATE = .8f; // 这个是随手指移动的比例


    /**
     * 回弹过渡插值函数因子
     */
    private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;


    /**
     * 实际调用视图部分被显示的
     */
    private View mTarget;

    /**
     * 刷新回调
     */
    private TBSwipeRefreshLayout.OnPullRefreshListener mPullRefreshListener;

    /**
     * 加载更多回调
     */
    private TBSwipeRefreshLayout.OnPushLoadMoreListener mOnPushLoadMoreListener;

    /**
     * Only its null-ness is tested. A release in RELEASE_TO_FLIGGY_FLOOR slides the header down
     * only when it is set, and the delayed reset also runs when it is null.
     */
    private PullToFliggyFloorListener mOnPullToFliggyFloorListener;
    /**
     * Read by mRefreshListener when its animation ends: onRefresh is called only if this is true.
     * setRefreshing(boolean) clears it, a finger release sets it through setRefreshing(true,
     * true), and setAutoRefreshing copies its argument into it.
     */
    private boolean mNotify;
    /**
     * Set together with the mask view. It lengthens the mask downward and raises the second-floor
     * stop, since animateOffsetToBottomPosition aims at -mRefreshMaskViewBottom -
     * mRefreshTitleBarHeight.
     */
    private int mRefreshTitleBarHeight = 0;

    /**
     * Optional view from setRefreshMaskView. It is laid out from mCurrentTargetOffsetTop and
     * offset together with the header, so it tracks every pull and animation; while it is null it
     * is skipped.
     */
    private View mRefreshMaskView;

    /**
     * Equal to the screen height. It is the mask's height in onLayout and the starting top of
     * animateOffsetToShowFliggyFloorPosition.
     */
    private final int mRefreshMaskViewHeight;

    /**
     * Shifts both mask edges down relative to the header's top. Negated, it also sets where the
     * second-floor slide stops.
     */
    private int mRefreshMaskViewBottom;

    //是否支持下拉刷新
    private boolean mPullRefreshEnabled;

    //是否支持上拉加载更多
    private boolean mLoadMoreEnabled;

    //是否支持二楼
    private boolean mSecondFloorEnabled;

    //是否支持跳转飞猪频道
    private boolean mFliggyFloorEnabled;

    //自动跳转飞猪频道的距离
    private int mAutoFliggyFloorDistancePx;

    //是否处于刷新状态
    private boolean mRefreshing;

    //是否正在拖动
    private boolean mIsBeingDragged;

    /**是否需要同步target的偏移量*/
    private boolean mTargetScrollWithLayout = true;

    //默认移动Y轴
    private int mActivePointerId = INVALID_POINTER;

    //随手指移动的比例
    private float mDragRate = DRAG_RATE;

    //触发刷新的拉动距离
    private int mTotalDragDistance = -1;

    //触发飞猪频道的拉动距离
    private int mFliggyFloorDistance = -1;

    //触发二楼的拉动距离
    private int mSecondFloorDistance = -1;

    //上拉的最大距离
    private int mMaxPushDistance;

    /**
     * 实际使用到的视图
     */
    private TBHeaderBaseContainer mHeaderView;
    /**
     * Default TBLoadMoreFooterView made in the constructor; setFooterView swaps it at the same
     * child index.
     */
    private TBBaseLoadMoreFooter mFooterView;

    /**
     * 头部视图的宽度
     */
    public int mHeaderViewWidth;

    /**
     * 头部视图的高度
     */
    public int mHeaderViewHeight;

    /**
     * 底部视图的宽度
     */
    public int mFooterViewWidth;

    /**
     * 底部视图的高度
     */
    public int mFooterViewHeight;

    //头部偏移量是否已经计算完毕
    private boolean mOriginalOffsetCalculated;

    /**
     * 头部刷新视图偏移的基准值
     */
    public int mOriginalOffsetTop;

    //当前偏移位置
    public int mCurrentTargetOffsetTop;

    /**
     * 拉动刷新，底部不变，top从{@link #mOriginalOffsetTop}移动至{@link #mRefreshOffset}
     *  这时候要保证"refresh"完全显示出来
     *  有一个分界点
     **/
    public int mRefreshOffset;

    /**
     * Shared by every animator here. A factor of 2 makes the motion slow more sharply toward the
     * end than the default factor of 1.
     */
    private DecelerateInterpolator mDecelerateInterpolator;

    //开始的偏移位置和结束的偏移位置
    public int mFrom;

    //按下时的Y坐标
    private int mStartY;

    //上一次滑动位置
    private float mLastMotionY;

    //按下时有效pointer的Y坐标
    private float mInitialMotionY;

    /**
     * 判定为拖动的最小滑动距离
     */
    public int mTouchSlop;

    /**
     * 表示两次刷新的有效y轴高度差
     */
    private int mDistance;
    /**
     * Last drag distance computed on a pull move. When the active pointer changes, the new
     * pointer's distance continues from this value, so the header does not jump to the new
     * finger's raw offset.
     */
    private int mPreDistance;

    /**
     * 这个是全局的move的偏移距离
     */
    private int mPositionY = 0;
    /**
     * Mirrors mPreDistance for the position value and is copied into mPositionY when the active
     * pointer changes.
     */
    private int mPrePositionY = 0;
    /**
     * Pointer id used on the previous pull move. A mismatch with mActivePointerId is how
     * handlePullTouchEvent notices a hand-off between fingers.
     */
    private int mPreActivePointerId = INVALID_POINTER;

    // 记录上拉的距离
    private int mPushDistance = 0;

    // 是否正在加载更多
    private boolean mLoadingMore;
    /** A full-screen page stays in place while the footer rises over it. */
    private boolean mFullScreen;

    // target 跟随layout
    private boolean mEnableTargetOffset = true;

    // 自动刷新动画时长
    private long mAutoRefreshDuration = 2000;

    // 自动进入新页面动画时长
    private long mAutoFliggyFloorDuration = 2000;

    // 自动进入新页面采集移动和点击时长
    private long mShowFliggyFloorDuration = 1500;

    /**开启多指触控开关*/
    private boolean mIsMultiPointer = false;

    /**
     * Refresh state listener
     */
    private Animator.AnimatorListener mRefreshListener = new Animator.AnimatorListener() {

        public void onAnimationStart(Animator animation) {
        }

        public void onAnimationRepeat(Animator animation) {
        }

        // Runs after each refresh-start and refresh-end animation that uses this listener. While
        // refreshing, it fires onRefresh only when mNotify is set and pins the header in
        // REFRESHING. Otherwise it offsets the header by exactly the amount that puts it back at
        // mOriginalOffsetTop, whatever position the animation ended at.
        public void onAnimationEnd(Animator animation) {
            if (mRefreshing) {
                if (mNotify && mPullRefreshListener != null) {
                    mPullRefreshListener.onRefresh();
                }
                mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.REFRESHING);
            } else {
                updateHeaderPosition(mOriginalOffsetTop - mCurrentTargetOffsetTop);
            }
            // Resyncs from the real top, since the refreshing branch does not go through
            // updateHeaderPosition.
            mCurrentTargetOffsetTop = mHeaderView.getTop();
            updatePullListenerCallBack();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }
    };

    public HomeTBSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public HomeTBSwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HomeTBSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This field is static, so each new instance rewrites it for its own context and all
        // instances share the latest value.
        MIN_GAP_DISTANCE_TO_SECOND_FLOOR = ScreenUtils.dpToPx(context, 20);
        mAutoFliggyFloorDistancePx = ScreenUtils.rpxToPx(context, 102);
        // The mask is as tall as the screen, the same height the header is measured at in
        // onMeasure.
        mRefreshMaskViewHeight = ScreenUtils.getScreenHeight(context);
        mRefreshMaskViewBottom = ScreenUtils.rpxToPx(context, 234) + ScreenUtils.rpxToPx(context, 2);

        // Attributes are read by their position in LAYOUT_ATTRS, so the indexes 0 to 4 below must
        // stay in the same order as that array.
        final TypedArray a = context.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
        mPullRefreshEnabled = a.getBoolean(0, false);
        mLoadMoreEnabled = a.getBoolean(1, false);
        mSecondFloorEnabled = a.getBoolean(2, false);
        // PREPARE_TO_SECOND_FLOOR is only ever set during a pull, so the second floor is forced
        // off when pull-to-refresh is off. enableSecondFloor does not repeat this check.
        if (mSecondFloorEnabled && !mPullRefreshEnabled) {
            Log.e(TAG, "Cannot enable second floor when pull to refresh disabled!");
            mSecondFloorEnabled = false;
        }
        // Header and footer widths come from the screen's shorter side, not from this layout's
        // width; onMeasure and onLayout use these widths directly.
        mHeaderViewWidth = ScreenUtils.getShortSide(context);
        // Attribute dimensions arrive in pixels, while the defaults convert 100dp for the header
        // and 80dp for the footer.
        mHeaderViewHeight = (int) a.getDimension(3, ScreenUtils.dpToPx(context, HEADER_VIEW_HEIGHT));
        mFooterViewWidth = ScreenUtils.getShortSide(context);
        mFooterViewHeight = (int) a.getDimension(4, ScreenUtils.dpToPx(context, FOOTER_VIEW_HEIGHT));
        a.recycle();

        mDecelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Scaled touch slop: a move must exceed it before onInterceptTouchEvent starts a drag.
        mTouchSlop = configuration.getScaledTouchSlop();

        // Header then footer are added before any XML child, so they hold child indexes 0 and 1;
        // ensureTarget skips them by identity, not by index.
        createHeaderView();
        createFooterView();

        // Refresh needs a damped pull of 100dp, and the second floor needs 20dp more. At a density
        // where 100dp is 300 px, these are 300 px and 360 px, and the footer may rise at most 300
        // px.
        mRefreshOffset = 0;
        mTotalDragDistance = ScreenUtils.dpToPx(context, HEADER_VIEW_HEIGHT);
        mSecondFloorDistance = MIN_GAP_DISTANCE_TO_SECOND_FLOOR + mTotalDragDistance;
        mFliggyFloorDistance = ScreenUtils.dpToPx(context, HEADER_VIEW_FLIGGY_FLOOR_HEIGHT);
        mMaxPushDistance = ScreenUtils.dpToPx(context, FOOTER_VIEW_MAX_HEIGHT);
    }

    private void createHeaderView() {
        // Default header; setHeaderView can replace it later at the same child index.
        mHeaderView = new TBHeaderContainer(getContext());
        if (null != mPullRefreshListener) {
            mHeaderView.setPullRefreshListener(mPullRefreshListener);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mHeaderView, layoutParams);
    }

    private void createFooterView() {
        mFooterView = new TBLoadMoreFooterView(getContext());
        if (null != mOnPushLoadMoreListener) {
            mFooterView.setPushLoadMoreListener(mOnPushLoadMoreListener);
        }
        // The footer's params use mFooterViewHeight, but onMeasure measures it at
        // mMaxPushDistance, so it is laid out as tall as the largest push.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                mFooterViewHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(mFooterView, layoutParams);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets this layout's own size first; the children are then measured by hand against it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With no content child, nothing else is measured and the header offset stays uncomputed,
        // so the first measure that finds a child sets it.
        if (mTarget == null) {
            ensureTarget();
        }
        if (mTarget == null) {
            return;
        }
        // The content fills the padded area exactly. Pulls and pushes move it by offsets rather
        // than by resizing it.
        mTarget.measure(
                MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                        MeasureSpec.EXACTLY));

        // The header is a full screen tall, so at rest almost all of it sits above the layout and
        // a pull reveals its bottom edge first.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(mHeaderViewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(getContext()), MeasureSpec.EXACTLY));

        mFooterView.measure(MeasureSpec.makeMeasureSpec(mFooterViewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mMaxPushDistance, MeasureSpec.EXACTLY));

        // Runs once. With a 2000 px screen and zero refresh offset, mOriginalOffsetTop becomes
        // -2000, so the header's bottom edge lies on the layout's top. Later calls to
        // setRefreshOffset or setHeaderView do not recompute it.
        if (!mOriginalOffsetCalculated) {
            mOriginalOffsetCalculated = true;
            mCurrentTargetOffsetTop = mOriginalOffsetTop = -mHeaderView.getMeasuredHeight() + mRefreshOffset;
            updatePullListenerCallBack();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        if (getChildCount() == 0) {
            return;
        }
        if (mTarget == null) {
            ensureTarget();
        }
        if (mTarget == null) {
            return;
        }
        // How far the header's bottom edge has come down into the layout. A header top of -1800
        // with a 2000 px header gives 200, and the content is pushed down by that amount.
        int distance = mCurrentTargetOffsetTop + mHeaderView.getMeasuredHeight();
        // With this option off, the content stays at the top while the header slides over it.
        if (!mTargetScrollWithLayout) {
            distance = 0;
        }
        final View child = mTarget;
        int childLeft = getPaddingLeft();
        // Unless full-screen, the content also rises by mPushDistance so the footer shows beneath
        // it; full-screen keeps it still and the footer covers its bottom.
        int childTop = distance + getPaddingTop() - (mFullScreen ? 0 : mPushDistance);
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        try {
            // With mEnableTargetOffset off, the top also moves up by mRefreshOffset and the height
            // is kept. With it on, only the bottom moves, so the content is mRefreshOffset
            // shorter.
            child.layout(childLeft, mEnableTargetOffset ? childTop : childTop - mRefreshOffset, childLeft + childWidth,
                    childTop + childHeight - mRefreshOffset);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final View headerView = mHeaderView;
        // The header spans one screen height down from mCurrentTargetOffsetTop, which matches how
        // onMeasure sized it.
        headerView.layout(0, mCurrentTargetOffsetTop, mHeaderViewWidth,
                mCurrentTargetOffsetTop + ScreenUtils.getScreenHeight(getContext()));

        final View refreshMaskView = mRefreshMaskView;
        if (refreshMaskView != null) {
            // Both mask edges are measured from mCurrentTargetOffsetTop, so a relayout puts the
            // mask where updateHeaderPosition's offsets had carried it.
            int refreshMaskViewTop = -mRefreshMaskViewHeight + mRefreshMaskViewBottom + mCurrentTargetOffsetTop;
            int refreshMaskViewBottom =
                    mRefreshMaskViewBottom + mRefreshTitleBarHeight + mCurrentTargetOffsetTop + ScreenUtils.getScreenHeight(getContext());
            refreshMaskView.layout(0, refreshMaskViewTop, mHeaderViewWidth, refreshMaskViewBottom);
        }

        // Hidden on every layout while the second floor is off, so re-enabling it does not bring
        // the view back here.
        if (!mSecondFloorEnabled) {
            mHeaderView.getSecondFloorView().setVisibility(GONE);
        }

        final View footerView = mFooterView;
        // At mPushDistance 0 the footer's top is the layout's bottom edge and it is hidden. Each
        // pixel of push raises it one pixel, so a push of 120 px shows its top 120 px.
        footerView.layout(0, height - mPushDistance, mFooterViewWidth, height + mMaxPushDistance - mPushDistance);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Needed before the scroll checks below, which query mTarget.
        ensureTarget();

        final int action = MotionEventCompat.getActionMasked(ev);

        // A pull may start only with the content at its top. Once the header has left NONE, the
        // gesture stays here even if the content could scroll, so a refreshing or half-pulled
        // header keeps receiving moves.
        boolean handlePullRefresh = mPullRefreshEnabled && isChildScrollToTop();
        if (!handlePullRefresh && mHeaderView.getCurrentState() != TBHeaderBaseContainer.RefreshState.NONE) {
            handlePullRefresh = true;
        }
        // While the second-floor states hold, pulls are not handled at all and touches go to the
        // children.
        if (mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_START ||
                mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END) {
            handlePullRefresh = false;
        }
        // The same rule applies to pushes: the content must be at its bottom, unless the footer is
        // already out of NONE.
        boolean handlePushLoadMore = mLoadMoreEnabled && isChildScrollToBottom();
        if (!handlePushLoadMore && mFooterView.getCurrentState() != TBBaseLoadMoreFooter.LoadMoreState.NONE) {
            handlePushLoadMore = true;
        }
        // Nothing to handle, so the children get the event.
        if (!handlePullRefresh && !handlePushLoadMore) {
            return false;
        }

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // mStartY is the baseline for single-finger pull distance in handlePullTouchEvent.
            // mInitialMotionY, set below, is the baseline for push distance in
            // handlePushTouchEvent.
            mStartY = (int) ev.getY();
            int pointerIndex = MotionEventCompat.getActionIndex(ev);

            // A pointer is adopted only when none is active, so a stale id from an unfinished
            // gesture is kept.
            if (mActivePointerId == INVALID_POINTER) {
                mActivePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                mLastMotionY = ev.getY();
                mPreActivePointerId = mActivePointerId;
            }
            mIsBeingDragged = false;
            final float initialDownY = getMotionEventY(ev, mActivePointerId);
            // -1 means the pointer id is not in this event; the gesture is then not intercepted.
            if (initialDownY == -1) {
                return false;
            }
            mInitialMotionY = initialDownY;

            // A new touch cancels work in progress: a refreshing header animates back to rest, and
            // a loading footer drops back to zero push.
            if (mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.REFRESHING) {
                setRefreshing(false);
            }
            if (mFooterView.getCurrentState() == TBBaseLoadMoreFooter.LoadMoreState.LOADING) {
                setLoadMore(false);
            }

            break;
        case MotionEvent.ACTION_MOVE:
            if (mActivePointerId == INVALID_POINTER) {
                Log.e(TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                return false;
            }

            final float y = getMotionEventY(ev, mActivePointerId);
            if (y == -1) {
                return false;
            }

            // The two checks cannot both pass, because isChildScrollToBottom returns false
            // whenever the content is at its top. Only a move in the matching direction that goes
            // past mTouchSlop starts a drag; with a slop of 24, a 30 px upward move at the bottom
            // qualifies.
            if (isChildScrollToBottom()) {
                float yDiff = mInitialMotionY - y;
                if (yDiff > mTouchSlop && !mIsBeingDragged) {
                    mIsBeingDragged = true;
                }
            } else if (isChildScrollToTop()) {
                final float yDiff = y - mInitialMotionY;
                if (yDiff > mTouchSlop && !mIsBeingDragged) {
                    mIsBeingDragged = true;
                }
            }


            break;
        // Hands the active pointer to another finger if the active one lifts.
        case MotionEventCompat.ACTION_POINTER_UP:
            onSecondaryPointerUp(ev);
            break;

        // Ends the gesture, so the next ACTION_DOWN adopts a fresh pointer.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mIsBeingDragged = false;
            mActivePointerId = INVALID_POINTER;
            break;
        }
        // The event is intercepted only after a drag starts; before that, the content keeps the
        // events and can scroll or take clicks.
        return mIsBeingDragged;
    }

    /**
     * Returns -1 for an id not present in the event, and callers treat -1 as failure.
     */
    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);

        //是否处理下拉刷新事件
        boolean handlePullRefresh = mPullRefreshEnabled && isChildScrollToTop();
        // Uses the same gating as onInterceptTouchEvent, rechecked on each event because the
        // content's scroll position can change mid-gesture.
        if (!handlePullRefresh && mHeaderView.getCurrentState() != TBHeaderBaseContainer.RefreshState.NONE) {
            handlePullRefresh = true;
        }
        if (mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_START ||
                mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END) {
            handlePullRefresh = false;
        }
        //是否处理上拉加载更多事件
        boolean handlePushLoadMore = mLoadMoreEnabled && isChildScrollToBottom();
        if (!handlePushLoadMore && mFooterView.getCurrentState() != TBBaseLoadMoreFooter.LoadMoreState.NONE) {
            handlePushLoadMore = true;
        }
        if (!handlePullRefresh && !handlePushLoadMore) {
            return false;
        }

        boolean result = false;
        // Pull wins when both apply, for example when a header not yet back at NONE coexists with
        // content at its bottom.
        if (handlePullRefresh) {
            result = handlePullTouchEvent(ev, action);
        } else if (handlePushLoadMore) {
            result = handlePushTouchEvent(ev, action);
        }
        return result;
    }

    private boolean handlePullTouchEvent(MotionEvent ev, int action) {
        int pointerIndex;

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            break;

        // A move can arrive with no active pointer, for example after getPointerIndex cleared it;
        // the event's acting pointer is then adopted and mLastMotionY reset.
        case MotionEvent.ACTION_MOVE: {
            if (mActivePointerId == INVALID_POINTER) {
                mActivePointerId = MotionEventCompat.getPointerId(ev, MotionEventCompat.getActionIndex(ev));
                mLastMotionY = ev.getY();
                mPreActivePointerId = mActivePointerId;
            }
            final float y;
            // getPointerIndex writes INVALID_POINTER back when the id is gone. The -1 index then
            // makes getY throw, the move is swallowed, and the next move re-adopts a pointer
            // through the block above.
            try {
                // 这里可能抛出 java.lang.IllegalArgumentException
                y = MotionEventCompat.getY(ev, getPointerIndex(ev, mActivePointerId));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return true;
            }
            int tempY = (int) y;
            int distance = 0;

            // After a second finger goes down, the distance continues from the earlier finger's
            // total. If one finger had dragged 200 px and a second lands at y 800, a later move to
            // 900 gives 200 + 100 = 300, taken first from mPreDistance and afterwards from
            // mDistance.
            if (mIsMultiPointer) {
                /***************************************/
                /* 上一步计算的偏移距离是针对上一个ActivePointer的 */
                /***************************************/
                if (mPreActivePointerId == mActivePointerId) {
                    distance = (int) (mDistance + (tempY - mLastMotionY));
                    int PrePostionY = (int) (mPositionY + (tempY - mLastMotionY));
                    mPreDistance = distance;
                    mPrePositionY = PrePostionY;
                } else {
                    /***************************************/
                    /* 这里需要把以前的mPreDistance +上上一次的偏移距离 */
                    /***************************************/
                    distance = (int) (mPreDistance + (tempY - mLastMotionY));
                    mPreActivePointerId = mActivePointerId;
                    /***************************************/
                    /* 始终保存最新ActivePointer的偏移值 */
                    /***************************************/
                    mDistance = mPreDistance;
                    mPositionY = mPrePositionY;
                }
            } else {
                // With a single finger, distance is simply the offset from the ACTION_DOWN
                // position.
                distance = tempY - mStartY;
                mDistance = distance;
                mPreDistance = distance;
                mPositionY = tempY;
                mPrePositionY = tempY;
            }

            // Damped pull: the distance is scaled by mDragRate and then by H/(H+r)/1.1. With H
            // 2000 and a 500 px drag, r is 400 and the factor is 0.833/1.1, giving 303 px. The
            // result is capped at one screen height.
            if (mIsBeingDragged) {
                int rDistance = (int) (distance * mDragRate);
                float springMagnification = (float) ScreenUtils.getScreenHeight(getContext()) / (ScreenUtils.getScreenHeight(getContext()) + rDistance);
                rDistance = (int) (rDistance * (float) (springMagnification / 1.1));
                //设置最大滑动距离不大于屏幕高度
                rDistance = Math.min(ScreenUtils.getScreenHeight(getContext()), rDistance);
                final float originalDragPercent = rDistance / (float) mTotalDragDistance;
                // A pull back above the starting point gives a negative value; the event is not
                // consumed and the header is not moved.
                if (originalDragPercent < 0) {
                    return false;
                }
                final float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
                // With a 300 px refresh threshold and a 360 px second-floor threshold, 303 px
                // gives RELEASE_TO_REFRESH and 370 px gives PREPARE_TO_SECOND_FLOOR. The second
                // floor takes precedence over the RELEASE_TO_FLIGGY_FLOOR check when both are
                // enabled.
                if (rDistance < mTotalDragDistance) {
                    mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.PULL_TO_REFRESH);
                } else if (mSecondFloorEnabled) {
                    if (rDistance > mSecondFloorDistance) {
                        // 超过二楼触发距离，松手后进入二楼
                        mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.PREPARE_TO_SECOND_FLOOR);
                    } else {
                        mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH);
                    }
                } else if (mFliggyFloorEnabled) {
                    if (rDistance > mFliggyFloorDistance) {
                        // 超过飞猪频道触发距离，松手后展示飞猪频道
                        mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_FLIGGY_FLOOR);
                    } else {
                        mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH);
                    }
                } else {
                    mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH);
                }

                // Progress is the damped distance over mTotalDragDistance, clamped to 1 (303 / 300
                // gives 1).
                mHeaderView.setProgress(dragPercent);

                // Converts the absolute target into a relative offset: with rest at -2000, the
                // current top at -1900 and 303 px, the header moves by 203 to -1697.
                final int targetY = rDistance - (mCurrentTargetOffsetTop - mOriginalOffsetTop);

                updateHeaderPosition(targetY);
            }
            break;
        }

        // A new finger becomes the active pointer, and its position becomes the base for the
        // hand-off arithmetic above.
        case MotionEventCompat.ACTION_POINTER_DOWN: {
            pointerIndex = MotionEventCompat.getActionIndex(ev);
            if (pointerIndex < 0) {
                return false;
            }

            mLastMotionY = MotionEventCompat.getY(ev, pointerIndex);
            mActivePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
            mIsMultiPointer = true;
            break;
        }

        case MotionEventCompat.ACTION_POINTER_UP:
            onSecondaryPointerUp(ev);
            break;

        case MotionEvent.ACTION_UP:

        case MotionEvent.ACTION_CANCEL: {
            // Without an active pointer there is no gesture to finish, so the header is left where
            // it is.
            if (mActivePointerId == INVALID_POINTER) {
                if (action == MotionEvent.ACTION_UP) {
                    Log.e(TAG, "Got ACTION_UP event but don't have an active pointer id.");
                }
                return false;
            }
            mIsBeingDragged = false;
            // Releasing past the second-floor threshold slides the header to the bottom position
            // and marks SECOND_FLOOR_END when the slide ends; both touch methods then ignore
            // pulls.
            if (mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.PREPARE_TO_SECOND_FLOOR &&
                    mSecondFloorEnabled) {
                mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_START);
                animateOffsetToBottomPosition(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else if (mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH) {
                // A finger release notifies, so onRefresh fires when the refresh animation ends.
                setRefreshing(true, true);
            } else if (mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.RELEASE_TO_FLIGGY_FLOOR &&
                    mOnPullToFliggyFloorListener != null) {
                // The header slides down and stays. The entry view becomes clickable, and a
                // delayed task returns the header to rest if it is still showing.
                animateOffsetToBottomPosition(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (mOnPullToFliggyFloorListener != null) {
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Taken once the slide ends, so the click handler and the delayed reset
                        // act on the view current at that moment.
                        final View fliggyEntry = mHeaderView.getFliggyFloorView();

                        if (fliggyEntry != null) {
                            fliggyEntry.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mOnPullToFliggyFloorListener != null) {
                                    }

                                    // A click disables further clicks and returns the header to
                                    // rest immediately, which also stops the delayed reset because
                                    // the state is no longer RELEASE_TO_FLIGGY_FLOOR.
                                    fliggyEntry.setClickable(false);
                                    mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                                    animateOffsetToStartPosition(mCurrentTargetOffsetTop, null);
                                }
                            });
                        }

                        // 展示一段时间后仍未点击，则回弹复位
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The reset runs only if the header is still in
                                // RELEASE_TO_FLIGGY_FLOOR, meaning no click has set NONE, or if
                                // the listener was cleared in the meantime.
                                if (mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.RELEASE_TO_FLIGGY_FLOOR ||
                                        mOnPullToFliggyFloorListener == null) {
                                    if (fliggyEntry != null) {
                                        fliggyEntry.setClickable(false);
                                    }
                                    mRefreshing = false;
                                    mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                                    animateOffsetToStartPosition(mCurrentTargetOffsetTop, null);
                                }
                            }
                        }, mShowFliggyFloorDuration);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            } else {
                // Any other state, such as PULL_TO_REFRESH below the threshold, springs back to
                // rest without refreshing.
                mRefreshing = false;
                // 松手之后回弹至原点
                mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                animateOffsetToStartPosition(mCurrentTargetOffsetTop, null);
            }




            // Clears the pointer and the accumulated distances so the next gesture starts from
            // zero instead of continuing this one's offsets.
            mActivePointerId = INVALID_POINTER;

            // 没有多指，所以也不区分最后被抬起pointer的ActionIndex
            mIsMultiPointer = false;

            //清空当前剩余偏移量
            //重新抬起，必须清空ACTION_DOWN到UP的轨迹记录
            mDistance = 0;
            mPositionY = 0;
            // Returning false here lets the release pass on to the parent's default handling.
            return false;
        }
        }

        // Other events are consumed so the rest of the gesture keeps coming here.
        return true;
    }

    private boolean handlePushTouchEvent(final MotionEvent ev, final int action) {
        int pointerIndex;

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // A push gesture tracks the first pointer; mInitialMotionY from
            // onInterceptTouchEvent's ACTION_DOWN remains its baseline.
            mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
            mIsBeingDragged = false;
            break;

        case MotionEvent.ACTION_MOVE: {
            pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);

            if (pointerIndex < 0) {
                Log.e(TAG, "Got ACTION_MOVE event but have an invalid active pointer id.");
                return false;
            }

            final float y = MotionEventCompat.getY(ev, pointerIndex);
            // Upward travel is positive. From 1500 to 1350 at rate 0.8, this gives 120 px.
            final float overscrollTop = (mInitialMotionY - y) * mDragRate;
            if (mIsBeingDragged) {
                // Capped at mMaxPushDistance, so with a 300 px cap a 400 px push stays at 300.
                mPushDistance = Math.min((int) overscrollTop, mMaxPushDistance);
                updateFooterPosition();
                if (null != mOnPushLoadMoreListener) {
                    // With an 80dp footer (240 px at the same density), 120 px shows PUSH_TO_LOAD.
                    // States change only when a load-more listener is set, though the footer still
                    // moves without one.
                    if (mPushDistance < mFooterViewHeight) {
                        mFooterView.changeToState(TBBaseLoadMoreFooter.LoadMoreState.PUSH_TO_LOAD);
                    } else {
                        mFooterView.changeToState(TBBaseLoadMoreFooter.LoadMoreState.RELEASE_TO_LOAD);
                    }
                }
            }
            break;
        }

        // A new finger takes over, but the distance is still measured from mInitialMotionY, so the
        // footer may jump to the new finger's position.
        case MotionEventCompat.ACTION_POINTER_DOWN: {
            pointerIndex = MotionEventCompat.getActionIndex(ev);

            mActivePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

            break;
        }

        case MotionEventCompat.ACTION_POINTER_UP:
            onSecondaryPointerUp(ev);
            break;

        case MotionEvent.ACTION_UP:

        case MotionEvent.ACTION_CANCEL: {
            if (mActivePointerId == INVALID_POINTER) {
                if (action == MotionEvent.ACTION_UP) {
                    Log.e(TAG, "Got ACTION_UP event but don't have an active pointer id.");
                }
                return false;
            }

            // If the active pointer is gone, the release returns without springing the footer
            // back.
            pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
            if (pointerIndex < 0) {
                return false;
            }

            final float y = MotionEventCompat.getY(ev, pointerIndex);
            // The release distance is clamped the same way as during the move, so the animation
            // starts from where the footer visibly was.
            final float overscrollTop = Math.min((mInitialMotionY - y) * mDragRate, mMaxPushDistance);
            mIsBeingDragged = false;
            mActivePointerId = INVALID_POINTER;

            // 如果滑动的距离少于footer高度，就重置footerView
            if (overscrollTop < mFooterViewHeight || null == mOnPushLoadMoreListener) {
                // A short push or a missing listener drops the footer to zero; otherwise it holds
                // at its own height while the load runs.
                mPushDistance = 0;
            } else {
                mPushDistance = mFooterViewHeight;
            }

            // On end, animatorFooterToBottom calls onLoadMore only when the end position is
            // positive and a listener exists.
            animatorFooterToBottom((int) overscrollTop, mPushDistance);

            return false;
        }
        }

        return true;
    }

    /**
     * 查找第一个不是header、footer的子视图作为target
     */
    private void ensureTarget() {
        // Runs once: after content is found it is kept, even if children are added or removed
        // later.
        if (mTarget == null) {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                // 下拉刷新的header，不能算作target
                // 上拉刷新的footer，也不能算作target
                if (child.equals(mHeaderView) || child.equals(mFooterView)) {
                    continue;
                } else {
                    // The first child that is neither header nor footer is used as the content;
                    // any later children are never treated as content.
                    mTarget = child;
                    break;
                }
            }
        }
    }

    public boolean isChildScrollToTop() {
        // At the top means the content cannot scroll further up (direction -1), so a view that
        // does not scroll at all counts as at its top.
        if (ViewCompat.canScrollVertically(mTarget, -1)) {
            return false;
        }
        return true;
    }

    public boolean isChildScrollToBottom() {
        // At the top never counts as at the bottom, even for content too short to scroll, so a
        // pull always wins over a push there.
        if (isChildScrollToTop()) {
            return false;
        }
        if (mTarget instanceof RecyclerView) {
            final RecyclerView target = (RecyclerView) mTarget;
            RecyclerView.LayoutManager layoutManager = target.getLayoutManager();
            int count = target.getAdapter().getItemCount();
            // For linear layouts, including grids that extend LinearLayoutManager, the last item
            // must be completely visible. An empty adapter returns false here.
            if (layoutManager instanceof LinearLayoutManager && count > 0) {
                int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                if (lastVisiblePosition == count - 1) {
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // The result array is sized for the span count, and the largest entry is
                // compared.
                StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] lastVisiblePositions = staggeredLayoutManager.findLastCompletelyVisibleItemPositions(new int[staggeredLayoutManager.getSpanCount()]);
                int maxLastVisiblePosition = -1;
                for (int position : lastVisiblePositions) {
                    maxLastVisiblePosition = Math.max(maxLastVisiblePosition, position);
                }
                // For staggered grids, the bottom is reached when the largest fully visible
                // position across the spans is the last item.
                if (maxLastVisiblePosition == count - 1) {
                    return true;
                }
            }
            return false;
        } else if (mTarget instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) mTarget;
            int count = absListView.getAdapter().getCount();
            int firstVisiblePosition = absListView.getFirstVisiblePosition();
            // A list whose first child sits at or below the top padding is at its top and so not
            // at its bottom.
            if (firstVisiblePosition == 0 &&
                    absListView.getChildAt(0).getTop() >= absListView.getPaddingTop()) {
                return false;
            } else {
                //List滑到底部时自动回弹
                int lastVisiblePosition = absListView.getLastVisiblePosition();
                // Needs a last visible position above 0, so a list showing only item 0 never
                // counts as at its bottom.
                if (lastVisiblePosition > 0 && count > 0 && lastVisiblePosition == count - 1) {
                    return true;
                }
            }
        } else if (mTarget instanceof ScrollView) {
            // At the bottom only when the last child's bottom equals exactly the visible height
            // plus scrollY; a difference of even 1 px returns false.
            final ScrollView scrollView = (ScrollView) mTarget;
            View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
            if (view != null) {
                int distance = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
                if (distance == 0) {
                    return true;
                }
            }
        } else if (mTarget instanceof NestedScrollView) {
            // Uses the same exact-equality check for NestedScrollView.
            final NestedScrollView nestedScrollView = (NestedScrollView) mTarget;
            View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
            if (view != null) {
                int distance = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                if (distance == 0) {
                    return true;
                }
            }
        }
        // Any other content type never reports its bottom, so push-to-load stays inactive for it.
        return false;
    }

    /**
     * 手动请求设置刷新,不触发刷新回调
     *
     * @param refreshing true为刷新,false为重置
     */
    public void setRefreshing(boolean refreshing) {
        // When it starts a refresh, the header jumps straight to headerHeight above rest: from
        // -2000 with a 300 px header it moves to -1700. The do-nothing scale animator then only
        // delays mRefreshListener, which sets REFRESHING without onRefresh. Every other case goes
        // through setRefreshing(refreshing, false).
        if (refreshing && mRefreshing != refreshing) {
            mRefreshing = refreshing;
            updateHeaderPosition(mHeaderViewHeight + mOriginalOffsetTop - mCurrentTargetOffsetTop);
            mNotify = false;
            startScaleUpAnimation(mRefreshListener);
        } else {
            setRefreshing(refreshing, false /* notify */);
        }
    }

    /**
     * 自动下拉刷新，按参数决定是否触发刷新回调
     */
    public void setAutoRefreshing(final boolean refreshing) {
        // The argument only chooses whether onRefresh fires; refreshing is always started, even if
        // one is already running.
        mNotify = refreshing;
        ensureTarget();
        mRefreshing = true;
        mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.REFRESHING);
        animateOffsetToCorrectPosition(mCurrentTargetOffsetTop, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reuses the shared end logic (notify, REFRESHING, offset sync) before scheduling
                // the automatic finish.
                mRefreshListener.onAnimationEnd(animation);
                // 自动结束刷新，时长由 mAutoRefreshDuration 控制
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After mAutoRefreshDuration, this ends the refresh through
                        // setRefreshing(false, false), animating back without a callback.
                        setRefreshing(false);
                    }
                }, mAutoRefreshDuration);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });
    }

    /**
     * 设置自动下拉刷新时的动画时长。
     *
     * @param duration 小于等于0时忽略
     */
    public void setAutoRefreshingDuration(long duration) {
        if (duration > 0) {
            mAutoRefreshDuration = duration;
        }
    }

    /**
     * 设置自动展示飞猪频道后停留的时长。
     *
     * @param duration 小于等于0时忽略
     */
    public void setFliggyFloorAnimationDuration(long duration) {
        if (duration > 0) {
            mAutoFliggyFloorDuration = duration;
        }
    }

    /**
     * Sets how long RELEASE_TO_FLIGGY_FLOOR stays after a finger release before the delayed reset;
     * non-positive values are ignored.
     */
    public void setFliggyFloorShowDurationBeforeJump(long duration) {
        if (duration > 0) {
            mShowFliggyFloorDuration = duration;
        }
    }

    /**
     * The argument goes through rpxToPx, not dpToPx like the other distance setters, and sets how
     * far animateOffsetToShowFliggyFloorPosition slides down.
     */
    public void setAutoFliggyFloorDistancePx(int distancePx) {
        if (distancePx > 0) {
            mAutoFliggyFloorDistancePx = ScreenUtils.rpxToPx(getContext(), distancePx);
        }
    }

    /**
     * 自动下拉展示飞猪频道，一段时间后回弹复位
     */
    public void autoShowFliggyFloor() {
        // Used for the return slide. At its end the state goes back to NONE.
        final Animator.AnimatorListener jumpListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        animateOffsetToShowFliggyFloorPosition(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The state is set only after the slide down ends; the return is then scheduled
                // after mAutoFliggyFloorDuration.
                mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_FLIGGY_FLOOR);

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Returns over ANIMATE_TO_TRIGGER_BACK_DURATION instead of the shorter
                        // default used for other returns.
                        animateOffsetToStartPosition(mCurrentTargetOffsetTop, ANIMATE_TO_TRIGGER_BACK_DURATION, jumpListener);
                    }
                }, mAutoFliggyFloorDuration);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });
    }

    /**
     * 手动设置刷新回调
     *
     * @param refreshing 是否刷新
     * @param notify     是否回调刷新监听
     */
    private void setRefreshing(boolean refreshing, boolean notify) {
        // Acts only on a real change of mRefreshing. Starting animates to the refresh position;
        // stopping shows NONE at once and animates back. mRefreshListener finishes both.
        if (mRefreshing != refreshing) {
            mNotify = notify;
            ensureTarget();
            mRefreshing = refreshing;
            if (mRefreshing) {
                mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.REFRESHING);
                animateOffsetToCorrectPosition(mCurrentTargetOffsetTop, mRefreshListener);
            } else {
                mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                animateOffsetToStartPosition(mCurrentTargetOffsetTop, mRefreshListener);
            }
        } else if (mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END) {
            // A second-floor pull never sets mRefreshing, so this branch handles
            // setRefreshing(false) while the header rests at SECOND_FLOOR_END.
            mRefreshing = false;
            mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
            animateOffsetToStartPosition(mCurrentTargetOffsetTop, mRefreshListener);
        }
    }

    public void setLoadMore(boolean loadMore) {
        // Only ends a load that is running; passing true has no effect, since loading starts only
        // from a push release.
        if (!loadMore && mLoadingMore) {
            animatorFooterToBottom(mFooterViewHeight, 0);
        }
    }

    /**
     * 放大动画，实际不做位移，只在结束时回调监听
     */
    private void startScaleUpAnimation(Animator.AnimatorListener listener) {
        // Animating 0 to 0 moves nothing. It acts as a timer of config_mediumAnimTime, after which
        // the listener's onAnimationEnd runs.
        mHeaderView.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator;
        valueAnimator = ValueAnimator.ofInt(0, 0);
        valueAnimator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.start();
    }

    public boolean isRefreshing() {
        // Any header state other than NONE counts, including a pull still in progress and the
        // second floor.
        if (getRefreshHeader().getCurrentState() == TBHeaderBaseContainer.RefreshState.NONE) {
            return false;
        } else {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animatorFooterToBottom(int start, final int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        // 500 * 3 / 10 gives a 150 ms footer slide.
        valueAnimator.setDuration(ANIMATE_TO_TRIGGER_BACK_DURATION * 3 / 10);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is an absolute push distance, and onLayout and
                // updateFooterPosition both derive the footer position from it.
                mPushDistance = (int) animation.getAnimatedValue();
                updateFooterPosition();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            public void onAnimationEnd(Animator animation) {
                // Sliding to a positive height with a listener starts loading; sliding to 0 clears
                // the loading flag and state.
                if (end > 0 && null != mOnPushLoadMoreListener) {
                    mLoadingMore = true;
                    mFooterView.changeToState(TBBaseLoadMoreFooter.LoadMoreState.LOADING);
                    mOnPushLoadMoreListener.onLoadMore();
                } else {
                    mLoadingMore = false;
                    mFooterView.changeToState(TBBaseLoadMoreFooter.LoadMoreState.NONE);
                }
            }
        });
        valueAnimator.setInterpolator(mDecelerateInterpolator);
        valueAnimator.start();
    }

    private void animateOffsetToCorrectPosition(int from, Animator.AnimatorListener listener) {
        mFrom = from;

        // The stop is the header height above rest: 300 + (-2000) = -1700, less mRefreshOffset
        // when target offset is enabled, so exactly the header height shows.
        int distance = mHeaderViewHeight - Math.abs(mOriginalOffsetTop);
        if (mEnableTargetOffset) {
            distance -= mRefreshOffset;
        }
        ValueAnimator animator = ValueAnimator.ofInt(mFrom, distance);

        if (listener != null) {
            animator.addListener(listener);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Animated values are absolute tops. Subtracting the current top turns each one
                // into the relative step that updateHeaderPosition expects.
                int targetTop = ((Integer) animation.getAnimatedValue() - mHeaderView.getTop());
                updateHeaderPosition(targetTop);
            }
        });
        animator.setDuration(ANIMATE_TO_TRIGGER_DURATION);
        animator.setInterpolator(mDecelerateInterpolator);
        animator.start();
    }

    private void animateOffsetToStartPosition(int from, Animator.AnimatorListener listener) {
        // Uses ANIMATE_TO_START_DURATION, the 300 ms default return.
        animateOffsetToStartPosition(from, ANIMATE_TO_START_DURATION, listener);
    }

    /**
     * 释放回到初始高度
     */
    private void animateOffsetToStartPosition(int from, int duration, Animator.AnimatorListener listener) {
        mFrom = from;

        // Always ends at mOriginalOffsetTop, the rest position computed in onMeasure.
        ValueAnimator animator = ValueAnimator.ofInt(mFrom, mOriginalOffsetTop);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int targetY = (Integer) animation.getAnimatedValue();
                // Progress runs from 0 at the start to 1 at rest: from -1700 to -2000, a top of
                // -1850 gives -150 / -300 = 0.5.
                mHeaderView.setProgress(((float) (targetY - mFrom)) / (mOriginalOffsetTop - mFrom));
                int targetTop = targetY - mHeaderView.getTop();
                updateHeaderPosition(targetTop);
            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(mDecelerateInterpolator);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    private void animateOffsetToBottomPosition(Animator.AnimatorListener listener) {
        // The second-floor stop depends only on the mask values and title bar height, not on the
        // header height.
        int to = -mRefreshMaskViewBottom - mRefreshTitleBarHeight;
        animateOffsetToBottomPosition(mCurrentTargetOffsetTop, to, listener);
    }

    private void animateOffsetToShowFliggyFloorPosition(Animator.AnimatorListener listener) {
        // Starts at minus the screen height, which is the header's rest top when mRefreshOffset is
        // 0, and ends mAutoFliggyFloorDistancePx lower.
        int to = -mRefreshMaskViewHeight + mAutoFliggyFloorDistancePx;
        animateOffsetToBottomPosition(-mRefreshMaskViewHeight, to, listener);
    }

    /**
     * 从指定位置回弹到目标位置
     *
     * @param listener 动画监听
     */
    private void animateOffsetToBottomPosition(int from, int to, Animator.AnimatorListener listener) {
        // Shared by the second-floor, RELEASE_TO_FLIGGY_FLOOR and auto-show slides, all with the
        // 500 ms bottom duration.
        mFrom = from;
        ValueAnimator slideAnimator = ValueAnimator.ofInt(mFrom, to);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int targetY = (Integer) animation.getAnimatedValue();
                // Converts the absolute value into the relative step that updateHeaderPosition
                // applies.
                int targetTop = targetY - mHeaderView.getTop();
                updateHeaderPosition(targetTop);
            }
        });
        slideAnimator.setDuration(ANIMATE_TO_BOTTOM_DURATION);
        slideAnimator.setInterpolator(mDecelerateInterpolator);
        if (listener != null) {
            slideAnimator.addListener(listener);
        }
        slideAnimator.start();
    }

    /**
     * 更新刷新视图的位置
     *
     * @param offset 垂直偏移量
     */
    private void updateHeaderPosition(int offset) {
        // Keeps the header drawn above the content while it slides. Header, mask and content get
        // the same relative step, so their spacing never changes.
        mHeaderView.bringToFront();
        mHeaderView.offsetTopAndBottom(offset);
        if (mRefreshMaskView != null) {
            mRefreshMaskView.offsetTopAndBottom(offset);
        }
        if (mTarget != null) {
            mTarget.offsetTopAndBottom(offset);
        }
        // Syncing here keeps mCurrentTargetOffsetTop equal to the header's real top, which
        // onLayout and the animators rely on.
        mCurrentTargetOffsetTop = mHeaderView.getTop();
        updatePullListenerCallBack();
    }


    /**
     * 更新加载更多视图的位置
     */
    private void updateFooterPosition() {
        // Made visible and raised on every update, so a footer hidden by some other code reappears
        // as soon as it moves.
        mFooterView.setVisibility(View.VISIBLE);
        mFooterView.bringToFront();
        // Below API 19, a full relayout is requested so onLayout repositions the footer from
        // mPushDistance.
        if (Build.VERSION.SDK_INT < 19) {
            mFooterView.getParent().requestLayout();
        }
        // This is a relative shift from wherever the footer currently sits; the next layout places
        // it absolutely from mPushDistance.
        mFooterView.offsetTopAndBottom(-mPushDistance);
        updateLoadMoreListener();
    }

    private void updatePullListenerCallBack() {

    }

    private void updateLoadMoreListener() {

    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        // When the lifted finger is the active one, another of the first two pointers takes over:
        // index 1 if index 0 lifted, otherwise index 0.
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;

            /***************************************/
            /* 多指情况下，记录新的active pointer的Y为新的mLastMotionY */
            /***************************************/
            mLastMotionY = MotionEventCompat.getY(ev, newPointerIndex);

            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }

        // Re-reads the active pointer's Y so the next pull move measures from its current
        // position. If the id is missing, getPointerIndex clears it and the read is skipped.
        final int tempPointerIndex = getPointerIndex(ev, mActivePointerId);
        if (mActivePointerId != INVALID_POINTER) {
            mLastMotionY = MotionEventCompat.getY(ev, tempPointerIndex);
        }
    }

    /**
     * Returns whether target views scroll with layout or not.
     *
     * @return whether target views scroll with layout or not.
     */
    public boolean isTargetScrollWithLayout() {
        return mTargetScrollWithLayout;
    }

    /**
     * 设置target是否与 layout同步滚动（一般在PullRefresh 下拉状态时），默认是true
     *
     * @param targetScrollWithLayout 是否同步滚动
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        // Read in onLayout only, so it takes effect at the next layout pass.
        this.mTargetScrollWithLayout = targetScrollWithLayout;
    }

    /**
     * @param pullRefreshEnable true: enable pull refresh, false: disable pull refresh.
     */
    public void enablePullRefresh(boolean pullRefreshEnable) {
        // Checked at the start of each event by both touch methods. Turning it off mid-pull does
        // not stop a header that has already left NONE.
        mPullRefreshEnabled = pullRefreshEnable;
    }

    /**
     * @param loadMoreEnable true: enable push load more, false: disable push load more.
     */
    public void enableLoadMore(boolean loadMoreEnable) {
        // Like pull refresh, a footer already out of NONE keeps handling the gesture even after
        // this is turned off.
        mLoadMoreEnabled = loadMoreEnable;
    }

    public boolean isEnableLoadMore() {
        return mLoadMoreEnabled;
    }

    /**
     * @param secondFloorEnable true: enable second floor refresh, false: disable second floor refresh.
     */
    public void enableSecondFloor(boolean secondFloorEnable) {
        // Unlike the constructor, this does not require pull refresh to be enabled.
        mSecondFloorEnabled = secondFloorEnable;
    }

    public void enableFliggyFloor(boolean fliggyFloorEnable) {
        // Only consulted when the second floor is off, since the pull state choice checks the
        // second floor first.
        mFliggyFloorEnabled = fliggyFloorEnable;
    }


    /**
     * Trigger to fliggy floor distance in dp.
     * <p>
     * Default value is {@value #HEADER_VIEW_FLIGGY_FLOOR_HEIGHT}dp.
     *
     * @param dragDistance trigger distance in dp to show fliggy floor.
     */
    public void setTriggerFliggyFloorDistance(int dragDistance) {
        // Converted from dp. No ordering against the refresh threshold is enforced, so a value
        // below it is never reached because smaller pulls stay in PULL_TO_REFRESH.
        dragDistance = ScreenUtils.dpToPx(getContext(), dragDistance);
        mFliggyFloorDistance = dragDistance;
    }

    /**
     * Trigger to pull refresh distance in dp.
     * <p>
     * Default value is {@value #HEADER_VIEW_HEIGHT}dp, mDragRate = 0.8f。
     * 这个是拉动距离
     *
     * @param dragDistance trigger distance in dp to pull refresh.
     */
    public void setDistanceToRefresh(int dragDistance) {
        // Converted from dp and accepted only if at least the header height. The second-floor
        // threshold is pushed up to keep the minimum gap: at density 3, 120dp gives 360 px, and a
        // 360 px second floor becomes 420.
        dragDistance = ScreenUtils.dpToPx(getContext(), dragDistance);
        if (dragDistance >= mHeaderViewHeight) {
            mTotalDragDistance = dragDistance;
            if (mSecondFloorDistance - mTotalDragDistance < MIN_GAP_DISTANCE_TO_SECOND_FLOOR) {

                mSecondFloorDistance = mTotalDragDistance + MIN_GAP_DISTANCE_TO_SECOND_FLOOR;

            }
        }
    }

    public float getDistanceToRefresh() {
        return mTotalDragDistance;
    }

    /**
     * Trigger to second floor distance in dp.
     *
     * @param dragDistance trigger distance to to second floor.
     */
    public void setDistanceToSecondFloor(int dragDistance) {
        dragDistance = ScreenUtils.dpToPx(getContext(), dragDistance);
        // Rejected unless it exceeds the refresh threshold by at least
        // MIN_GAP_DISTANCE_TO_SECOND_FLOOR, so both thresholds keep their order.
        if (dragDistance - mTotalDragDistance < MIN_GAP_DISTANCE_TO_SECOND_FLOOR) {
            Log.e(TAG, "Distance to second floor must be more than 50dp longer than distance to refresh");
            return;
        }
        mSecondFloorDistance = dragDistance;
    }

    public float getDistanceToSecondFloor() {
        return mSecondFloorDistance;
    }


    /**
     * 拉动距离的最大值，如果持续拉动，这个位置就是最大的拉动距离
     */
    public void setMaxPushDistance(int maxDistance) {
        // Must be at least the footer height; otherwise a push could never reach RELEASE_TO_LOAD.
        maxDistance = ScreenUtils.dpToPx(getContext(), maxDistance);
        if (maxDistance < mFooterViewHeight) {
            Log.e(TAG, "Max push distance must be larger than footer view height!");
            return;
        }
        mMaxPushDistance = maxDistance;
    }


    /**
     * @param offset the distance between Target's top with parent's top in dp.
     */
    public void setRefreshOffset(int offset) {
        // Rejected if larger than the header height. Because mOriginalOffsetTop is computed once
        // in onMeasure, calling this after the first measure changes only later layout and
        // animation targets.
        int offsetPx = ScreenUtils.dpToPx(getContext(), offset);
        if (mHeaderViewHeight < offsetPx) {
            Log.e(TAG, "Refresh offset cannot be larger than header view height.");
            return;
        } else {
            mRefreshOffset = offsetPx;
        }
    }

    public void enableTargetOffset(boolean enable) {
        // Read in onLayout and animateOffsetToCorrectPosition, so it applies from the next layout
        // or refresh start.
        mEnableTargetOffset = enable;
    }

    /**
     * @return the distance between Target's top with parent's top.
     */
    public int getRefreshOffset() {
        return mRefreshOffset;
    }

    /**
     * @param listener the listener which listen to pull refresh state.
     */
    public void setOnPullRefreshListener(TBSwipeRefreshLayout.OnPullRefreshListener listener) {
        // Forwarded to the header as well, which keeps its own reference.
        mPullRefreshListener = listener;
        if (mHeaderView != null) {
            mHeaderView.setPullRefreshListener(mPullRefreshListener);
        }
    }

    /**
     * @param listener the listener which listen to push load more state.
     */
    public void setOnPushLoadMoreListener(TBSwipeRefreshLayout.OnPushLoadMoreListener listener) {
        // The footer also gets the listener. Its presence here decides whether a push release
        // starts a load at all.
        mOnPushLoadMoreListener = listener;
        if (mFooterView != null) {
            mFooterView.setPushLoadMoreListener(mOnPushLoadMoreListener);
        }
    }

    /**
     * @param listener the listener which listen to pull to fliggy floor.
     */
    public void setOnPullToFliggyListener(PullToFliggyFloorListener listener) {
        // A null listener changes release handling: a RELEASE_TO_FLIGGY_FLOOR release then falls
        // through to the spring-back branch.
        mOnPullToFliggyFloorListener = listener;
    }


    /**
     * set custom drag rate, default is 0.8f.
     *
     * @param dragRate drag rate between 0.0 and 1.0, must be larger than 0 and smaller than 1.
     */
    public void setDragRate(float dragRate) {
        // The bounds are exclusive, so both 0 and 1 are rejected.
        if (!(dragRate > 0 && dragRate < 1)) {
            Log.e(TAG, "Drag rate must be larger than 0 and smaller than 1!");
            return;
        }
        mDragRate = dragRate;
    }


    /**
     * @param headerView the header view displayed when refreshing.
     */
    public void setHeaderView(TBHeaderBaseContainer headerView) {
        // A null header is ignored, so the layout always keeps a header.
        if (headerView == null) {
            return;
        }

        // The new header takes the old one's child index. If the old one is not a child, index -1
        // makes addView append.
        final int index = indexOfChild(mHeaderView);
        if (mHeaderView != null && index != -1) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        // The refresh listener is re-attached, but the header offsets computed in onMeasure are
        // not recomputed.
        mHeaderView.setPullRefreshListener(mPullRefreshListener);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mHeaderViewHeight);
        // Its params use mHeaderViewHeight, though onMeasure still sizes the header to the screen
        // height.
        addView(mHeaderView, index, layoutParams);
    }

    public void setRefreshMaskView(View refreshMaskView, int refreshTitleBarHeight) {
        // No layout is requested; the mask takes its place at the next layout pass or header
        // offset.
        mRefreshMaskView = refreshMaskView;
        mRefreshTitleBarHeight = refreshTitleBarHeight;
    }

    /**
     * @param heightDp the height of header if you use default header view.
     */
    public void setHeaderViewHeight(int heightDp) {
        // Converted from dp and ignored when below mRefreshOffset. The refresh threshold is raised
        // to the new height if needed, and the second floor is moved up only when it fell below
        // the refresh threshold.
        int height = ScreenUtils.dpToPx(getContext(), heightDp);
        if (height < mRefreshOffset) {
            return;
        }
        mHeaderViewHeight = height;

        if (mTotalDragDistance < mHeaderViewHeight) {
            mTotalDragDistance = mHeaderViewHeight;
        }
        if (mSecondFloorDistance < mTotalDragDistance) {
            mSecondFloorDistance = mTotalDragDistance + MIN_GAP_DISTANCE_TO_SECOND_FLOOR;
        }

    }

    public int getHeaderViewHeight() {
        return mHeaderViewHeight;
    }

    /**
     * @param footerView the footer view displayed when load more.
     */
    public void setFooterView(TBBaseLoadMoreFooter footerView) {
        // The new footer takes the old child index, gets the load-more listener and uses
        // mFooterViewHeight for its params.
        if (footerView == null) {
            return;
        }

        final int index = indexOfChild(mFooterView);
        if (mFooterView != null && index != -1) {
            removeView(mFooterView);
        }

        mFooterView = footerView;
        mFooterView.setPushLoadMoreListener(mOnPushLoadMoreListener);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mFooterViewHeight);
        addView(mFooterView, index, layoutParams);
    }

    /**
     * 设置默认上拉加载视图的高度
     */
    public void setFullScreen(boolean fullScreen) {
        // Read in onLayout: true keeps the content still while the footer rises over it.
        mFullScreen = fullScreen;
    }

    /**
     * True from the start of onLoadMore until the footer slides back to zero.
     */
    public boolean ismLoadingMore() {
        return mLoadingMore;
    }

    public void setFooterViewHeight(int height) {
        // Converted from dp; mMaxPushDistance is raised when it is smaller, so the footer can
        // always reach its own height.
        height = ScreenUtils.dpToPx(getContext(), height);
        if (height > mMaxPushDistance) {
            mMaxPushDistance = height;
        }
        mFooterViewHeight = height;
    }

    public int getFooterViewHeight() {
        return mFooterViewHeight;
    }

    /**
     * @return {@link TBHeaderBaseContainer} header view.
     */
    public TBHeaderBaseContainer getRefreshHeader() {
        return mHeaderView;
    }

    /**
     * @return {@link TBBaseLoadMoreFooter} footer view.
     */
    public TBBaseLoadMoreFooter getLoadMoreFooter() {
        return mFooterView;
    }

    /**
     * Besides returning the index, this clears mActivePointerId when the id is absent, which makes
     * the next pull move adopt the event's pointer again.
     */
    private int getPointerIndex(MotionEvent event, int id) {
        int activePointerId = MotionEventCompat.findPointerIndex(event, id);
        if (activePointerId == -1) {
            mActivePointerId = -1;
        }

        return activePointerId;
    }

    /**
     * Declares no methods; this layout only tests whether an instance is set.
     */
    public interface PullToFliggyFloorListener {

    }
}
