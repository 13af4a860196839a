/*
 * Wraps one scrolling content view with a pull-down header and a push-up footer, and moves them in
 * response to touch. onInterceptTouchEvent checks whether the content sits at its top or bottom
 * and claims the gesture once the finger passes the touch slop. onTouchEvent then sends it to
 * handlePullTouchEvent or handlePushTouchEvent. A pull moves the header and the content together
 * through updateHeaderPosition and picks a header state from distance thresholds; on release a
 * ValueAnimator runs to the refreshing position, the second-floor position or back to the start. A
 * push raises the footer by mPushDistance and on release either holds it at footer height and
 * calls onLoadMore or lowers it to zero. onMeasure must run before any gesture, because it sets
 * mOriginalOffsetTop, the hidden header position that every offset is measured from.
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
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.taobao.homeai.R;

/**
 * The lint accessibility warning is suppressed because onTouchEvent is overridden without calling
 * performClick.
 */
@SuppressLint({"ClickableViewAccessibility"})
public class TBSwipeRefreshLayout extends ViewGroup {

    // onRefresh runs from mRefreshListener's onAnimationEnd, only while mRefreshing and mNotify
    // are both true. That happens after a release in RELEASE_TO_REFRESH or after
    // setAutoRefreshing(true).
    public interface OnPullRefreshListener {
        void onRefresh();
    }

    // onLoadMore runs when the footer release animation ends at a positive distance. Whether this
    // listener is set also decides whether the footer changes state during a push and whether a
    // release can hold the footer open.
    public interface OnPushLoadMoreListener {
        void onLoadMore();

        /** Told each time the footer's state changes. */
        default void onLoadMoreStateChanged(TBBaseLoadMoreFooter.LoadMoreState oldState, TBBaseLoadMoreFooter.LoadMoreState newState) {
        }
    }

    public interface OnPullToFliggyFloorListener {

    }

    // Uses the same -1 that findPointerIndex returns for a missing pointer, so getPointerIndex can
    // store that result directly as "no pointer tracked".
    private static final int INVALID_POINTER = -1;

    private static final String TAG = "TBSwipeRefreshLayout";

    // Durations in milliseconds for the header moving to its refreshing position, back to
    // mOriginalOffsetTop, and up to top 0 for the second floor.
    private static final int ANIMATE_TO_TRIGGER_DURATION = 300;
    private static final int ANIMATE_TO_START_DURATION = 300;
    private static final int ANIMATE_TO_BOTTOM_DURATION = 300;

    // A factor of 2 gives a stronger ease-out than the default of 1. Header and footer animators
    // share the one interpolator instance.
    private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;
    // A value of 1 maps finger travel 1:1 before damping. setDragRate accepts only values strictly
    // between 0 and 1, so 1 exists only as this default.
    private static final float DRAG_RATE = 1;
    // Width is the screen width. Height comes from the attribute or defaults to 78dp, and it sets
    // the refreshing position used by setRefreshing and animateOffsetToCorrectPosition. The header
    // itself is measured to the full screen height.
    public int mHeaderViewWidth;
    public int mHeaderViewHeight;

    // Screen metrics: heightPixels sizes the header, bounds the pull distance and feeds the
    // damping formula.
    public DisplayMetrics mDisplayMetrics;

    // Id of the finger whose Y drives the drag. It is reset to INVALID_POINTER on up or cancel,
    // and intercept adopts a pointer only while it is invalid.
    private int mActivePointerId = INVALID_POINTER;
    // True from the start of a refresh until setRefreshing(false). mRefreshListener reads it when
    // an animation ends to choose between entering REFRESHING and snapping the header back to its
    // origin.
    private boolean mRefreshing;
    // Start value of the most recent header animation. animateOffsetToStartPosition divides by its
    // distance from the origin to compute progress.
    public int mFrom;
    // Multiplies the raw finger distance for both pull and push.
    private float mDragRate = DRAG_RATE;
    //当前处理事件的TBHeaderContainer
    private TBHeaderBaseContainer mHeaderView;
    public int mTouchSlop;//最小触发滑动距离
    // Damped pull distance at which the header leaves PULL_TO_REFRESH. It is also the divisor for
    // header progress. The default is 78dp, for example 234px at density 3.
    private int mTotalDragDistance = -1;
    // Tells mRefreshListener whether to call onRefresh. Manual setRefreshing(true) clears it, and
    // user release sets it.
    private boolean mNotify;
    // Current header top in pixels. It starts equal to mOriginalOffsetTop and is re-read from the
    // header after every offset; onLayout places the content relative to it.
    public int mCurrentTargetOffsetTop;

    public float mDensity;/*屏幕像素的密度*/
    private boolean mPullRefreshEnabled;/*是否开启下拉刷新功能*/
    private boolean mLoadMoreEnabled;/*是否开启加载更多功能*/
    private boolean mSecondFloorEnabled;/*是否开启二楼功能*/
    private boolean mFliggyFloorEnabled;/*是否开启飞猪二楼功能*/
    private float mInitialMotionY;/*按下时的初始Y坐标*/
    private boolean mIsBeingDragged;/*是否在拖动状态中*/
    private DecelerateInterpolator mDecelerateInterpolator;/*利用一个插值点来处理其渐变*/
    private OnPullRefreshListener mPullRefreshListener;/*下拉刷新监听*/
    private OnPushLoadMoreListener mOnPushLoadMoreListener;/*上拉加载更多监听*/
    // Header top while hidden: the negative of the measured header height plus mRefreshOffset. For
    // example, a 2400px header with offset 0 gives -2400, so the header sits entirely above the
    // view.
    public int mOriginalOffsetTop;
    // Keeps the origin from being recomputed on later measure passes, which would otherwise reset
    // mCurrentTargetOffsetTop in the middle of a drag or refresh.
    private boolean mOriginalOffsetCalculated = false;

    //***上拉加载部分
    private TBBaseLoadMoreFooter mFooterView;/*上拉加载控件*/
    // Also subtracted from the content's top in onLayout and used to place the footer relative to
    // the bottom edge.
    private int mPushDistance = 0;/*可以上拉加载的距离(只有FOOTER高度会有值，否则一直为0)*/
    // Release threshold for load-more, and the distance at which the footer stays open while
    // loading.
    public int mFooterViewHeight;
    public int mFooterViewWidth;
    // The footer is measured to this height, so it can be pushed up by at most this many pixels.
    private int mMaxPushDistance;//可以上拉加载的最大距离

    private long mAutoRefreshDuration = 2000;//在开始加载数据到停止数据刷新的时间间隔

    // setLoadMore(false) only acts while this is true; the footer animator's end callback sets and
    // clears it.
    private boolean mLoadingMore;//当前是否处于加载更多状态

    /**
     * 开启二楼功能后，达到此下拉距离，则用户释放后应该显示二楼（半屏）
     */
    private static final int MIN_GAP_DISTANCE_TO_SECOND_FLOOR = 20;//dp
    // The constructor sets it to mTotalDragDistance + 20dp, for example 234 + 60 = 294px at
    // density 3. A damped pull beyond it enters PREPARE_TO_SECOND_FLOOR.
    private int mSecondFloorDistance = -1;
    private static final int HEADER_VIEW_HEIGHT = 78;//下拉刷新控件的高度,dp
    /**
     * 开启飞猪二楼功能后，达到此下拉距离，则用户释放后应该显示二楼（全屏）
     */
    private static final int HEADER_VIEW_FLIGGY_FLOOR_HEIGHT = 176;//dp
    /**
     * 上拉加载控件的高度，dp
     */
    private static final int FOOTER_VIEW_HEIGHT = 50;
    // Default for mMaxPushDistance; 100dp is 300px at density 3.
    private static final int FOOTER_VIEW_MAX_HEIGHT = 100;

    /**
     * 框container顶部相对header的offset
     */
    public int mRefreshOffset;

    //***扩展Layout提供的自定义style属性
    private static final int[] LAYOUT_ATTRS = new int[]{
            R.attr.uik_swipeRefreshPullRefresh,
            R.attr.uik_swipeRefreshPushLoad,
            R.attr.uik_swipeRefreshSecondFloor,
            R.attr.uik_swipeRefreshHeaderHeight,//size
            R.attr.uik_swipeRefreshFooterHeight,//size
    };

    // When false, onLayout ignores the header offset and places the content at the top padding
    // (minus mPushDistance).
    private boolean mTargetScrollWithLayout = true;
    // First child that is neither header nor footer, found lazily by ensureTarget. Its scroll
    // position decides whether a pull or a push is possible.
    private View mTarget;
    // Y at ACTION_DOWN, recorded in intercept. A single-finger pull distance is measured from it.
    private int mStartY;
    private int mPullDownDistance = 0;

    public TBSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public TBSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; this turns drawing back on for the layout.
        setWillNotDraw(false);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay();
        mDisplayMetrics = getResources().getDisplayMetrics();
        mDensity = mDisplayMetrics.density;

        // Indexes 0 to 4 follow the order of LAYOUT_ATTRS. Both boolean features default to off.
        TypedArray a = context.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
        mPullRefreshEnabled = a.getBoolean(0, false);
        mLoadMoreEnabled = a.getBoolean(1, false);
        mSecondFloorEnabled = a.getBoolean(2, false);
        // The second floor is reached only through pull handling, so it is turned off when pull
        // refresh is off.
        if (mSecondFloorEnabled && !mPullRefreshEnabled) {
            Log.e(TAG, "Cannot enable second floor when pull to refresh disabled!");
            mSecondFloorEnabled = false;
        }
        mHeaderViewWidth = mDisplayMetrics.widthPixels;
        mHeaderViewHeight = (int) a.getDimension(3, (int) (HEADER_VIEW_HEIGHT * mDensity));
        mFooterViewWidth = mDisplayMetrics.widthPixels;
        mFooterViewHeight = (int) a.getDimension(4, (int) (FOOTER_VIEW_HEIGHT * mDensity));
        // The TypedArray goes back to the pool here and must not be read afterwards.
        a.recycle();

        mDecelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();//系统默认最小滑动距离

        // Header and footer are added before any inflated children, so they normally take indexes
        // 0 and 1 and ensureTarget skips them.
        createHeaderView();
        createFooterView();

        // Without this flag, getChildDrawingOrder below would not be consulted.
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
        mRefreshOffset = 0;
        // Based on the 78dp constant, not on the header height attribute read above.
        mTotalDragDistance = (int) (HEADER_VIEW_HEIGHT * mDensity);//下拉刷新的距离
        mSecondFloorDistance = (int) (mTotalDragDistance + MIN_GAP_DISTANCE_TO_SECOND_FLOOR * mDensity);//参见mSecondFloorDistance描述
        mMaxPushDistance = (int) (FOOTER_VIEW_MAX_HEIGHT * mDensity);
    }

    /**
     * 初始化下拉刷新控件
     */
    private void createHeaderView() {
        // The check only matters if a listener were set before creation; in the constructor path
        // it is still null.
        mHeaderView = new TBHeaderContainer(getContext());
        if (mPullRefreshListener != null) {
            mHeaderView.setPullRefreshListener(mPullRefreshListener);
        }
        // onLayout positions the header directly, so these params only carry the size request.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mHeaderView, lp);
    }

    // Default footer, built the same way as the header; setFooterView can replace it.
    private void createFooterView() {
        mFooterView = new TBLoadMoreFooterView(getContext());
        if (mOnPushLoadMoreListener != null) {
            mFooterView.setPushLoadMoreListener(mOnPushLoadMoreListener);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(mFooterView, lp);
    }

    // Draws the header and footer last so they sit above the content, and shifts the other
    // children into the remaining slots. Example: header 0, footer 1, content 2 and childCount 3.
    // For i=0, pos is not min-1, and pos >= max-1, so pos becomes 2 (content). i=1 maps to header
    // 0, and i=2 to footer 1.
    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        int pos = i;
        // Both indexes are -1 before the first measure, and then the default order is returned
        // unchanged.
        if (mHeaderViewIndex >= 0 || mFooterViewIndex >= 0) {
            if (pos == childCount - 2) {
                pos = mHeaderViewIndex;
            } else if (pos == childCount - 1) {
                pos = mFooterViewIndex;
            } else {
                //header和footer固定在最后两位绘制，其余子view依次顺延
                int max = (mFooterViewIndex > mHeaderViewIndex) ? mFooterViewIndex : mHeaderViewIndex;
                int min = (mFooterViewIndex < mHeaderViewIndex) ? mFooterViewIndex : mHeaderViewIndex;
                // Children between the two fixed indexes move up by one and children after them
                // move up by two, filling the gaps left by header and footer.
                if (pos >= min && pos < max - 1) {
                    pos++;
                } else if ((pos >= max) || (pos == max - 1)) {
                    max--;
                    pos += 2;
                }
            }
        }
        return pos;
    }

    // Recomputed on every onMeasure, because updateHeaderPosition and updateFooterPosition call
    // bringToFront, which reorders children.
    private int mHeaderViewIndex = -1;
    private int mFooterViewIndex = -1;

    // Content fills the padded area exactly. The header is measured to the full screen height, so
    // moving its top to 0 shows it full screen, and the footer is measured to mMaxPushDistance.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        if (mTarget == null) {
            ensureTarget();
        }
        // With no content child, only the default measurement from super applies and no offsets
        // are set up.
        if (mTarget == null) {
            return;
        }
        mTarget.measure(MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                        getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                        MeasureSpec.EXACTLY));
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(mHeaderViewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mDisplayMetrics.heightPixels, MeasureSpec.EXACTLY));
        mFooterView.measure(MeasureSpec.makeMeasureSpec(mFooterViewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mMaxPushDistance, MeasureSpec.EXACTLY));
        // Runs once, after the header has a measured height, so that mOriginalOffsetTop can be
        // derived from it.
        if (!mOriginalOffsetCalculated) {
            mOriginalOffsetCalculated = true;
            // Example: header measured 2400px and mRefreshOffset 0 give -2400, so the header rests
            // entirely above the view.
            mOriginalOffsetTop = -mHeaderView.getMeasuredHeight() + mRefreshOffset;
            mCurrentTargetOffsetTop = mOriginalOffsetTop;
            updatePullListenerCallBack();
        }
        // Linear searches by identity; each stays -1 if that view is not currently a child.
        mHeaderViewIndex = -1;
        // Get the index of the header view.
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) == mHeaderView) {
                mHeaderViewIndex = index;
                break;
            }
        }
        mFooterViewIndex = -1;
        // Get the index of the footer view.
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) == mFooterView) {
                mFooterViewIndex = index;
                break;
            }
        }

    }

    // Lays out the content below the header's current offset and the footer just under the bottom
    // edge, both shifted by mPushDistance.
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (mTarget == null) {
            ensureTarget();
        }
        if (mTarget == null) {
            return;
        }

        final int childLeft = getPaddingLeft();
        int targetPaddingTop = getPaddingTop();
        // Example: header 2400px tall with top at -2400 and no push gives childTop = paddingTop.
        // With the header top at -2166, the content starts 234px lower.
        final int childTop = (!mTargetScrollWithLayout ? 0 :
                mCurrentTargetOffsetTop + mHeaderView.getMeasuredHeight()) + targetPaddingTop - mPushDistance;
        final int childWidth = width - getPaddingLeft() - getPaddingRight();
        final int childHeight = height - getPaddingTop() - getPaddingBottom();
        // When mEnableTargetOffset is false, the top also subtracts mRefreshOffset. The bottom
        // always subtracts it.
        mTarget.layout(childLeft,
                mEnableTargetOffset ? childTop : childTop - mRefreshOffset
                , childLeft + childWidth,
                childTop + childHeight - mRefreshOffset);

        // The header is one screen tall, so at rest its bottom edge sits at mRefreshOffset from
        // the top.
        mHeaderView.layout(0, mCurrentTargetOffsetTop, mHeaderViewWidth, mCurrentTargetOffsetTop +
                mDisplayMetrics.heightPixels);
        // Reapplied on every layout, so turning the feature off hides the second-floor view on the
        // next pass.
        if (!mSecondFloorEnabled) {
            mHeaderView.getSecondFloorView().setVisibility(View.GONE);
        }
        // At rest the footer's top equals the view height, so it is just off screen; it rises by
        // mPushDistance and spans mMaxPushDistance.
        mFooterView.layout(0, height - mPushDistance, mFooterViewWidth, height + mMaxPushDistance - mPushDistance);
    }

    // Intercepts only when the content is at its top or bottom, or when the header or footer is
    // already out of NONE. It returns true once the finger has moved past the touch slop in the
    // allowed direction.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        final int action = MotionEventCompat.getActionMasked(ev);
        //判断能否下拉刷新 isScrollToTop()
        boolean isScrollToTop = mPullRefreshEnabled && isChildScrollToTop();//当前是否在滚动。如果不滚动，是true
        // Once the header has left NONE, the gesture stays eligible even if the content could
        // scroll again, so a drag in progress is not dropped.
        isScrollToTop = isScrollToTop || mHeaderView.getCurrentState() != TBHeaderBaseContainer.RefreshState.NONE;
        //如果在二楼显示状态中，则不拦截touch事件，让video player接着处理
        if (mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_START
                || mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END) {
            isScrollToTop = false;//设置是否能下拉刷新
        }
        //判断能否上拉加载更多
        boolean isScrollToBottom = mLoadMoreEnabled && isChildScrollToBottom();
        //在此之前，我们无法判断当前状态是PULL_TO_REFRESH/PUSH_TO_LOAD/REFRESHING/LOADING 的哪一种
        //即在判断"下拉刷新"时，我们不知道有没有在"上拉加载"的过程中
        //所以需要先判断刷新完成后，应该显示的offset
        isScrollToBottom = isScrollToBottom || mFooterView.getCurrentState() != TBBaseLoadMoreFooter.LoadMoreState.NONE;
        //当既不在刷新中，也不在加载更多中的时候，则直接返回
        if (!isScrollToTop && !isScrollToBottom) {
            // Neither edge is reached and nothing is open, so the child keeps the event stream.
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartY = (int) ev.getY();
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                // An id is adopted only when none is tracked, so a stale pointer from a gesture
                // that never reached up or cancel stays in use.
                if (mActivePointerId == INVALID_POINTER) {
                    mActivePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                    mLastMotionY = ev.getY();
                    mPreActivePointerId = mActivePointerId;
                }

                mIsBeingDragged = false;
                // -1 here is the sentinel from getMotionEventY for a pointer that is not in this
                // event.
                final float initialDownY = getMotionEventY(ev, mActivePointerId);

                if (initialDownY == -1) {
                    return false;
                }
                mInitialMotionY = initialDownY;

                //拦截touch事件后，显示下拉刷新箭头、隐藏当前footerview
                if (mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.REFRESHING) {
                    // A new touch during refresh or loading ends it: the header animates back to
                    // mOriginalOffsetTop, and the footer animates down to 0 and returns to NONE.
                    setRefreshing(false);
                }
                if (mFooterView.getCurrentState() == TBBaseLoadMoreFooter.LoadMoreState.LOADING) {
                    setLoadMore(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId == INVALID_POINTER) {
                    Log.e(TAG, "Got ACTION_MOVE event but don't have an active pointer" +
                            " id.");
                    return false;
                }
                final float y = getMotionEventY(ev, mActivePointerId);
                if (y == -1) {
                    return false;
                }
                float yDiff = 0;
                // The bottom check comes first. isChildScrollToBottom returns false at the top, so
                // the two branches never both apply, and yDiff is positive for an upward push.
                if (isChildScrollToBottom()) {
                    //上拉
                    yDiff = mInitialMotionY - y;
                    if (yDiff > mTouchSlop && !mIsBeingDragged) {
                        mIsBeingDragged = true;
                    }
                } else if (isChildScrollToTop()) {
                    //下拉
                    yDiff = y - mInitialMotionY;
                    if (yDiff > mTouchSlop && !mIsBeingDragged) {
                        mIsBeingDragged = true;
                    }
                }
                break;
            // If the lifted finger was the active one, tracking moves to the remaining finger.
            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the drag here makes the next gesture cross the slop again.
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                break;
        }

        // True only after the slop was crossed, and from then on events are delivered to
        // onTouchEvent.
        return mIsBeingDragged;
    }

    // Returns -1 when the pointer id is absent from the event.
    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }

    // Applies the same eligibility rules as intercept. When both pull and push qualify, pull wins,
    // for example when the header is open while the content is at its bottom.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        //判断当前是否在做下拉刷新操作
        boolean isScrollToTop = mPullRefreshEnabled && isChildScrollToTop();//当前是否在滚动。如果不滚动，是true
        isScrollToTop = isScrollToTop || mHeaderView.getCurrentState() != TBHeaderBaseContainer.RefreshState.NONE;
        //如果在二楼显示状态中，则不拦截touch事件，让video player接着处理
        if (mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_START
                || mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END) {
            isScrollToTop = false;//设置是否能下拉刷新
        }
        //判断当前是否在做上拉加载更多操作
        boolean isScrollToBottom = mLoadMoreEnabled && isChildScrollToBottom();//当前是否滚动到底部
        //当前状态不是非正常，即不是处于上拉加载数据中或者是处于下拉刷新中，则要跳过此事件
        isScrollToBottom = isScrollToBottom || mFooterView.getCurrentState() != TBBaseLoadMoreFooter.LoadMoreState.NONE;
        if (!isScrollToTop && !isScrollToBottom) {
            return false;
        }
        //当前在下拉刷新
        if (isScrollToTop) {
            // Pull handling covers every header state except the two second-floor states, which
            // are excluded above.
            return handlePullTouchEvent(ev, action);
        }
        //当前在上拉加载更多
        return handlePushTouchEvent(ev, action);
    }

    // mDistance/mPositionY and their mPre copies carry the accumulated drag across finger changes,
    // so a second finger continues from the distance the first one reached.
    private int mPositionY = 0;
    private int mDistance = 0;
    private int mPrePositionY = 0;
    private int mPreDistance = 0;
    private int mPreActivePointerId = INVALID_POINTER;

    // Turns finger travel into a damped header offset and a header state. Release then resolves
    // the state into refreshing, second floor or reset. Returns false for up and cancel, and true
    // for other consumed events.
    private boolean handlePullTouchEvent(MotionEvent ev, int action) {

        switch (action) {
            // The new finger becomes the active pointer. mIsMultiPointer makes later moves add
            // deltas from mLastMotionY instead of measuring from mStartY.
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);

                if (pointerIndex < 0) {
                    return false;
                }

                mLastMotionY = MotionEventCompat.getY(ev, pointerIndex);
                mActivePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                mIsMultiPointer = true;//设置标志位，开始多指
                break;
            }
            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            // Nothing to do here; mStartY and the active pointer were set in
            // onInterceptTouchEvent.
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE: {
                // Adopts the event's pointer when tracking was lost, for example after
                // getPointerIndex cleared the id.
                if (mActivePointerId == INVALID_POINTER) {
                    //没有有效的pointer id时，取当前事件的pointer
                    final int pointerIdx = MotionEventCompat.getActionIndex(ev);
                    mActivePointerId = MotionEventCompat.getPointerId(ev, pointerIdx);

                    mLastMotionY = ev.getY();
                    mPreActivePointerId = mActivePointerId;
                }
                float yStart;
                final int pointerIndex;
                // getPointerIndex returns -1 and clears mActivePointerId when the pointer is gone.
                // MotionEvent.getY then throws IllegalArgumentException, and the event is consumed
                // without any movement.
                pointerIndex = getPointerIndex(ev, mActivePointerId);
                try {
                    yStart = MotionEventCompat.getY(ev, pointerIndex);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return true;
                }

                final int currentY = (int) yStart;
                int distance;

                //如果发生了多指
                if (mIsMultiPointer) {
                    // After a finger switch, mPreActivePointerId still holds the old id, so the
                    // first move takes the else branch. Example: the first finger reached 300, and
                    // the second goes down at Y 500. Then distance = 300 + (currentY - 500), and
                    // mDistance is rebased to 300, so later moves stay continuous.
                    if (mPreActivePointerId == mActivePointerId) {
                        distance = (int) (mDistance + (currentY - mLastMotionY));
                        int pPositionY = (int) (currentY - mLastMotionY + mPositionY);
                        mPreDistance = distance;
                        mPrePositionY = pPositionY;
                    } else {
                        distance = (int) (mPreDistance + (currentY - mLastMotionY));
                        mPreActivePointerId = mActivePointerId;
                        mDistance = mPreDistance;
                        mPositionY = mPrePositionY;
                    }
                } else {
                    // Single finger: the distance is measured from the down position recorded in
                    // intercept.
                    distance = currentY - mStartY;
                    mDistance = distance;
                    mPreDistance = distance;
                    mPositionY = currentY;
                    mPrePositionY = currentY;
                }

                if (mIsBeingDragged) {
                    // Example: distance 600, heightPixels 2400, rate 1. The factor is
                    // 2400/3000/1.1 ≈ 0.727, giving 436. With mTotalDragDistance 234 and second
                    // floor at 294, 436 > 294 selects PREPARE_TO_SECOND_FLOOR when that feature is
                    // on.
                    int newDistance = (int) (distance * mDragRate);
                    //拖动越远阻尼越大
                    newDistance = (int) (newDistance * (float) (mDisplayMetrics.heightPixels / (float) (mDisplayMetrics.heightPixels + newDistance) / 1.1));
                    // Caps the offset at one screen height, which is the header's measured height.
                    newDistance = Math.min(mDisplayMetrics.heightPixels, newDistance);
                    //距离为负值，说明点击后马上向上滑动，忽略该事件
                    float percent = newDistance / (float) mTotalDragDistance;
                    // Returning false leaves this move unconsumed.
                    if (percent < 0) {
                        return false;
                    }
                    percent = Math.min(1, Math.abs(percent));

                    // Checked in order: below mTotalDragDistance, then second floor, then
                    // mFliggyFloorEnabled, then plain release-to-refresh. Second floor therefore
                    // takes precedence when both floor flags are set.
                    if (newDistance < mTotalDragDistance) {
                        mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.PULL_TO_REFRESH);
                    } else if (mSecondFloorEnabled) {
                        //如果大于mSecondFloorDistance，则显示二楼控件
                        if (newDistance > mSecondFloorDistance) {
                            mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.PREPARE_TO_SECOND_FLOOR);
                        } else {//小于mSecondFloorDistance，则显示开始刷新控件
                            mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH);
                        }
                    } else if (mFliggyFloorEnabled) {
                        // 176dp threshold, for example 528px at density 3.
                        if (newDistance > HEADER_VIEW_FLIGGY_FLOOR_HEIGHT * mDensity) {
                            mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_FLIGGY_FLOOR);
                        } else {
                            mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH);
                        }
                    } else {//如果不需要飞猪二楼则显示开始刷新箭头
                        mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH);
                    }

                    mHeaderView.setProgress(percent);
                    // updateHeaderPosition takes a delta, so the distance already travelled from
                    // the origin is subtracted. Example: origin -2400, current -2200, newDistance
                    // 436 gives a delta of 236 and a header top of -1964.
                    updateHeaderPosition(newDistance - (mCurrentTargetOffsetTop - mOriginalOffsetTop));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel with no tracked pointer is not consumed and leaves the header
                // where it is.
                if (mActivePointerId == INVALID_POINTER) {
                    if (action == MotionEvent.ACTION_UP) {
                        Log.e(TAG, "Got ACTION_UP event but don't have an active pointer id.");
                    }
                    return false;
                }
                mIsBeingDragged = false;
                // The header top animates to 0, where the screen-tall header covers the view, and
                // the animation's end moves the state to SECOND_FLOOR_END.
                if (mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.PREPARE_TO_SECOND_FLOOR
                        && mSecondFloorEnabled) {
                    mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_START);
                    //松开手后header移动动画结束后显示二楼
                    Animator.AnimatorListener listener = new Animator.AnimatorListener() {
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
                    };
                    animateOffsetToBottomPosition(mCurrentTargetOffsetTop, listener);
                } else if (mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH) {//做下拉刷新
                    setRefreshing(true, true /* notify */);
                } else {
                    //其他状态下复位，header回到初始位置
                    mRefreshing = false;
                    // Every other state, including PULL_TO_REFRESH and RELEASE_TO_FLIGGY_FLOOR,
                    // returns the header to its origin without refreshing.
                    mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                    animateOffsetToStartPosition(mCurrentTargetOffsetTop, null);
                }
                // Clears per-gesture tracking so the next gesture starts from mStartY again.
                mActivePointerId = TBSwipeRefreshLayout.INVALID_POINTER;
                mIsMultiPointer = false;
                //复原初值
                mDistance = 0;
                mPositionY = 0;
                return false;
        }
        return true;
    }

    // Set when a second finger goes down during a pull, and cleared on release.
    private boolean mIsMultiPointer = false;
    // Y of the active pointer when it was adopted or switched; it is the baseline for multi-finger
    // distances.
    private float mLastMotionY;
    // Decides whether the refreshing position and the content's top account for mRefreshOffset.
    private boolean mEnableTargetOffset = true;

    // Moves the footer by the upward distance from mInitialMotionY, capped at mMaxPushDistance.
    // Example: footer 150px, max 300, finger moved up 200. The state becomes RELEASE_TO_LOAD, and
    // release animates from 200 to 150 and calls onLoadMore.
    private boolean handlePushTouchEvent(MotionEvent ev, int action) {

        switch (action) {
            case MotionEventCompat.ACTION_POINTER_DOWN:
                mActivePointerId = MotionEventCompat.getPointerId(ev, MotionEventCompat.getActionIndex(ev));
                break;
            case MotionEvent.ACTION_DOWN:
                // Pointer index 0 is the finger that went down.
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Uses the distance from the intercept-time down Y, so the slop travel is included
                // in the push.
                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);

                if (pointerIndex < 0) {
                    Log.e(TAG, "Got ACTION_MOVE event but have an invalid active pointer id.");
                    return false;
                }

                final float y = MotionEventCompat.getY(ev, pointerIndex);
                final float yDiff = mInitialMotionY - y;//正值，往上滑动的距离
                if (mIsBeingDragged) {
                    // Only the upper bound is clamped.
                    mPushDistance = Math.min((int) (yDiff * mDragRate), mMaxPushDistance);
                    updateFooterPosition();

                    // Without a listener the footer moves but never changes state.
                    if (mOnPushLoadMoreListener != null) {
                        if (mPushDistance >= mFooterViewHeight) {
                            mFooterView.changeToState(TBBaseLoadMoreFooter.LoadMoreState.RELEASE_TO_LOAD);
                        } else {
                            mFooterView.changeToState(TBBaseLoadMoreFooter.LoadMoreState.PUSH_TO_LOAD);
                        }
                    }
                }
                break;
            }

            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mActivePointerId == INVALID_POINTER) {
                    if (action == MotionEvent.ACTION_UP) {
                        Log.e(TAG, "Got ACTION_UP event but don't have an active pointer" +
                                " id.");
                    }
                    return false;
                }

                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
                if (pointerIndex >= 0) {
                    final float y = MotionEventCompat.getY(ev, pointerIndex);
                    // Recomputes the final distance from the release Y rather than using
                    // mPushDistance.
                    final float overscrollTop = Math.min((mInitialMotionY - y) * mDragRate, mMaxPushDistance);
                    mIsBeingDragged = false;
                    mActivePointerId = INVALID_POINTER;
                    // Holds the footer open only when it passed its own height and someone will
                    // load. Otherwise it drops to 0.
                    if ((overscrollTop < mFooterViewHeight) || mOnPushLoadMoreListener == null) {
                        mPushDistance = 0;
                    } else {
                        mPushDistance = mFooterViewHeight;
                    }
                    // The end callback of this animation sets LOADING and calls onLoadMore, or
                    // resets to NONE.
                    animatorFooterToBottom((int) overscrollTop, mPushDistance);
                }
                return false;
            }
        }
        return true;
    }

    // Besides the lookup, clears mActivePointerId when the id is no longer present, so
    // handlePullTouchEvent adopts a fresh pointer on the next move.
    private int getPointerIndex(MotionEvent event, int id) {
        final int activePointerIdIndex = MotionEventCompat.findPointerIndex(event, id);
        if (activePointerIdIndex == -1) {
            mActivePointerId = -1;
        }
        return activePointerIdIndex;
    }

    /**
     * 确保当前mTarget为除了header/footer之外的第一个childview
     */
    private void ensureTarget() {
        // The search runs only while mTarget is null; once found, the content view is kept.
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(mHeaderView) && !child.equals(mFooterView)) {
                    mTarget = child;
                    break;
                }
            }
        }
    }

    /**
     * @return Whether the child view of this layout is scrolled to its top.
     * Override this if the child view is a custom view.
     */
    public boolean isChildScrollToTop() {
        //判断当前列表是否滚动的到顶、即当前能否下拉刷新
        return !ViewCompat.canScrollVertically(mTarget, -1);
    }

    /**
     * @return Whether the child view of this layout is scrolled to its bottom.
     * Override this if the child view is a custom view.
     */
    public boolean isChildScrollToBottom() {
        //判断当前列表是否滚动的到底
        if (isChildScrollToTop()) {
            // At the top, the content counts as not at the bottom, so short content that cannot
            // scroll is handled as a pull, not a push.
            return false;
        }
        // Each supported container type is checked in its own way. Any other type never counts as
        // at the bottom.
        if (mTarget instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) mTarget;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // A RecyclerView at the bottom requires the last adapter item to be fully visible, so
            // an empty adapter never matches.
            int totalItemCount = recyclerView.getAdapter().getItemCount();
            if (layoutManager instanceof LinearLayoutManager && totalItemCount > 0) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                //使用最后一个完全可见的item位置判断是否到底
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == totalItemCount - 1) {
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Room is made for every span. The largest value is the furthest fully visible item.
                int lastVisibleItemPositionList[] = new int[staggeredLayoutManager.getSpanCount()];
                staggeredLayoutManager.findLastCompletelyVisibleItemPositions(lastVisibleItemPositionList);
                int lastVisibleItemPosition = RecyclerView.NO_POSITION;
                for (int position : lastVisibleItemPositionList) {
                    lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
                }
                // The furthest fully visible item across all spans must be the last adapter item.
                if (lastVisibleItemPosition == totalItemCount - 1) {
                    return true;
                }
            }
        } else if (mTarget instanceof AbsListView) {
            AbsListView absListView = (AbsListView) mTarget;
            int totalItemCount = absListView.getAdapter().getCount();
            // The first item flush with the top padding means the list is at its top, not its
            // bottom.
            if (absListView.getFirstVisiblePosition() == 0 &&
                    absListView.getChildAt(0).getTop() >= absListView.getPaddingTop()) {
                return false;
            }
            int lastVisibleItemPosition = absListView.getLastVisiblePosition();
            // Uses the last partly visible position. The > 0 check means a one-item list never
            // counts as at the bottom.
            if (lastVisibleItemPosition > 0 && totalItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1) {
                return true;
            }
        } else if (mTarget instanceof ScrollView) {
            ScrollView scrollview = (ScrollView) mTarget;
            // At the bottom when the last child's bottom equals the visible bottom (height +
            // scrollY). For example, content bottom 3000, height 1000 and scrollY 2000 give 0.
            View contentView = scrollview.getChildAt(scrollview.getChildCount() - 1);
            if (contentView != null && contentView.getBottom() - (scrollview.getHeight() + scrollview.getScrollY()) == 0) {
                return true;
            }
        } else if (mTarget instanceof NestedScrollView) {
            NestedScrollView scrollview = (NestedScrollView) mTarget;
            View contentView = scrollview.getChildAt(scrollview.getChildCount() - 1);
            // Same bottom test as for ScrollView.
            if (contentView != null && contentView.getBottom() - (scrollview.getHeight() + scrollview.getScrollY()) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 下拉刷新动画处理
     */
    private Animator.AnimatorListener mRefreshListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Entering a refresh: notify if requested, then show REFRESHING. Ending: re-apply the
            // offset back to the origin in case the header stopped short.
            if (mRefreshing) {
                if (mNotify) {
                    if (mPullRefreshListener != null) {
                        mPullRefreshListener.onRefresh();
                    }
                }
                mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.REFRESHING);
            } else {//下拉后手指松开后动画结束到未开始刷新
                updateHeaderPosition(mOriginalOffsetTop - mCurrentTargetOffsetTop);
            }
            // Re-reads the header top so later deltas start from where the animation actually left
            // it.
            mCurrentTargetOffsetTop = mHeaderView.getTop();
            updatePullListenerCallBack();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * 设置刷新状态，开始刷新时不回调onRefresh
     *
     * @param refreshing 是否开始刷新
     */
    public void setRefreshing(boolean refreshing) {
        // Only a manual start takes this path. The header jumps at once to mHeaderViewHeight +
        // mOriginalOffsetTop, for example 234 - 2400 = -2166, which leaves 234px visible. After a
        // timed delay REFRESHING is set, and onRefresh is not called. Stopping, or starting while
        // already refreshing, goes to the two-argument overload without notify.
        if (refreshing && mRefreshing != refreshing) {
            // 这里做这个动画是为了在整个头部全部显示出来才开始显示我们动画, 否则整个动画就会导致一部分在头部外面
            mRefreshing = refreshing;
            int endTarget = mHeaderViewHeight + mOriginalOffsetTop;
            updateHeaderPosition(endTarget - mCurrentTargetOffsetTop);
            mNotify = false;
            startScaleUpAnimation(mRefreshListener);
        } else {
            setRefreshing(refreshing, false /* notify */);
        }
    }

    /**
     * 自动进入刷新状态，经过mAutoRefreshDuration后自动结束刷新
     *
     * @param refreshing 是否回调onRefresh
     */
    public void setAutoRefreshing(boolean refreshing) {
        // Sets mRefreshing directly, so this runs even if a refresh is already active.
        mNotify = refreshing;//是否要执行onRefresh的回调
        ensureTarget();

        mRefreshing = true;
        mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.REFRESHING);
        animateOffsetToCorrectPosition(mCurrentTargetOffsetTop, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mRefreshListener.onAnimationEnd(animation);
                // The end is scheduled on the main thread. Calling this again schedules another
                // setRefreshing(false) without cancelling the first.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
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


    public void setAutoRefreshingDuration(long autoRefreshingDuration) {
        // Zero or negative durations are ignored and the previous value is kept (2000ms by
        // default).
        if (autoRefreshingDuration > 0) {
            mAutoRefreshDuration = autoRefreshingDuration;
        }
    }

    /**
     * 设置刷新状态
     *
     * @param refreshing 是否刷新
     * @param notify     1.如果true，则通知调用者 2.false，则不通知
     */
    private void setRefreshing(boolean refreshing, boolean notify) {
        // Acts only on a real change; the REFRESHING or NONE state is set before the animation
        // starts.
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
        } else {
            //从二楼回到刷新态，再完全回归到none
            if (mHeaderView.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END) {
                // Leaving the second floor: setRefreshing(false) arrives while mRefreshing is
                // already false, so only the SECOND_FLOOR_END state triggers the return to the
                // origin.
                mRefreshing = false;
                mHeaderView.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                animateOffsetToStartPosition(mCurrentTargetOffsetTop, mRefreshListener);
            }
        }
    }

    public void setLoadMore(boolean loadMore) {
        // Passing true does nothing. Passing false during loading lowers the footer from its
        // height to 0, and the animator's end callback then clears mLoadingMore and sets NONE.
        if (!loadMore && mLoadingMore) {
            animatorFooterToBottom(mFooterViewHeight, 0);
        }
    }

    // Makes the header visible and, after a delay of config_mediumAnimTime, fires the listener's
    // callbacks.
    private void startScaleUpAnimation(Animator.AnimatorListener listener) {
        mHeaderView.setVisibility(View.VISIBLE);
        // 0 to 0 animates no value; the animator only supplies the delay.
        Animator animator = ValueAnimator.ofInt(0, 0);
        animator.setDuration(getResources().getInteger(
                android.R.integer.config_mediumAnimTime));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    // True for every header state other than NONE, including PULL_TO_REFRESH mid-drag and the
    // second-floor states, so it can differ from mRefreshing.
    public boolean isRefreshing() {
        return getRefreshHeader().getCurrentState() != TBHeaderBaseContainer.RefreshState.NONE;
    }

    // ValueAnimator needs API 11. The footer offset is animated from start to end over 150ms.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animatorFooterToBottom(int start, final int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                mPushDistance = (int) animation.getAnimatedValue();
                updateFooterPosition();
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reaching a positive end with a listener means loading starts now; every other
                // case closes the footer.
                if (end > 0 && mOnPushLoadMoreListener != null) {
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

    /**
     * 跳转到合适的位置
     */
    private void animateOffsetToCorrectPosition(int from, Animator.AnimatorListener listener) {
        // Stored for the update callback to read.
        mFrom = from;

        // With H as the measured header height and mOriginalOffsetTop = -H + offset, the target is
        // header height minus H, minus the offset when enabled. Example: H 2400, height 234,
        // offset 30. Enabled gives 234 - 2370 - 30 = -2166; disabled gives -2136.
        int to = mEnableTargetOffset ? mHeaderViewHeight - Math.abs(mOriginalOffsetTop) - mRefreshOffset : mHeaderViewHeight - Math.abs(mOriginalOffsetTop);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mFrom, to);
        if (listener != null) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                int currentTop = (int) animation.getAnimatedValue();
                // The animator yields an absolute top, and updateHeaderPosition needs a delta, so
                // the live top is subtracted.
                int targetTop = currentTop - mHeaderView.getTop();
                updateHeaderPosition(targetTop);
            }
        });
        valueAnimator.setDuration(ANIMATE_TO_TRIGGER_DURATION);
        valueAnimator.setInterpolator(mDecelerateInterpolator);
        valueAnimator.start();
    }

    /**
     * 从下拉位置回到初始位置，header消失，loading动画停止
     */
    private void animateOffsetToStartPosition(int from, final Animator.AnimatorListener listener) {
        mFrom = from;

        // Ends at mOriginalOffsetTop, where the header is hidden again.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mFrom, mOriginalOffsetTop);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                int currentTop = (int) animation.getAnimatedValue();
                // Progress runs from 0 at mFrom to 1 at the origin.
                mHeaderView.setProgress((currentTop - mFrom) / (float) (mOriginalOffsetTop - mFrom));
                int targetTop = currentTop - mHeaderView.getTop();
                updateHeaderPosition(targetTop);
            }
        });
        valueAnimator.setDuration(ANIMATE_TO_START_DURATION);
        valueAnimator.setInterpolator(mDecelerateInterpolator);
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.start();
    }

    /**
     * 从下拉位置移动到顶部，header完全展开（二楼）
     */
    private void animateOffsetToBottomPosition(int from, final Animator.AnimatorListener listener) {
        mFrom = from;
        // Top 0 puts the screen-tall header over the whole view.
        final ValueAnimator bottomAnimator = ValueAnimator.ofInt(mFrom, 0);
        bottomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                int currentTop = (int) bottomAnimator.getAnimatedValue();
                int targetTop = currentTop - mHeaderView.getTop();
                updateHeaderPosition(targetTop);
            }
        });
        bottomAnimator.setDuration(ANIMATE_TO_BOTTOM_DURATION);
        bottomAnimator.setInterpolator(mDecelerateInterpolator);
        if (listener != null) {
            bottomAnimator.addListener(listener);
        }
        bottomAnimator.start();
    }

    /**
     * 操作View位置
     */
    private void updateHeaderPosition(int to) {
        // Header and content move by the same delta, so the content stays directly below the
        // header. mTarget must already be set. bringToFront reorders children, which is why
        // onMeasure re-finds the indexes.
        mHeaderView.bringToFront();
        mHeaderView.offsetTopAndBottom(to);
        mTarget.offsetTopAndBottom(to);
        // Re-read from the view so the field matches the real position after the offset.
        mCurrentTargetOffsetTop = mHeaderView.getTop();
        String listenerCallBackInfo = "updateHeaderPosition called : mCurrentTargetOffsetTop is " + mCurrentTargetOffsetTop;
        updatePullListenerCallBack();
    }

    private void updateFooterPosition() {
        mFooterView.setVisibility(VISIBLE);
        mFooterView.bringToFront();
        if (Build.VERSION.SDK_INT < 19) {
            mFooterView.getParent().requestLayout();
        }
        // The offset is relative to the footer's current position.
        mFooterView.offsetTopAndBottom(-mPushDistance);
        updateLoadMoreListener();
    }

    private void updatePullListenerCallBack() {

    }

    private void updateLoadMoreListener() {

    }

    // Hands tracking to another finger when the active one lifts, and refreshes mLastMotionY so
    // the distance does not jump.
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == mActivePointerId) {//抬起的是当前活动指针，则迁移到另一个指针
            // Only the first two pointer indexes are considered. For example, if index 0 lifts,
            // index 1 becomes active.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionY = MotionEventCompat.getY(ev, newPointerIndex);
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }

        // If the active id is not in this event, getPointerIndex clears it and mLastMotionY is
        // left unchanged.
        final int pointerIndex1 = getPointerIndex(ev, mActivePointerId);
        if (mActivePointerId != INVALID_POINTER) {
            mLastMotionY = MotionEventCompat.getY(ev, pointerIndex1);
        }
    }

    /**
     * Whether the target should scroll after translate.
     *
     * @return True if the target scroll follow move.
     */
    public boolean isTargetScrollWithLayout() {
        return mTargetScrollWithLayout;
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        // Read on the next layout pass only.
        mTargetScrollWithLayout = targetScrollWithLayout;
    }

    /**
     * 是否开启下拉刷新
     *
     * @param enable true为开启，false为关闭
     */
    public void enablePullRefresh(boolean enable) {
        // Read on every touch event, so the change applies to the next event.
        mPullRefreshEnabled = enable;
    }

    /**
     * 是否开启上拉加载更多
     *
     * @param enable true为开启，false为关闭
     */
    public void enableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    public boolean isEnableLoadMore() {
        return mLoadMoreEnabled;
    }

    /**
     * 开启二楼功能，默认不开启
     *
     * @param enable true为开启，false为关闭
     */
    public void enableSecondFloor(boolean enable) {
        // Takes effect on the next pull. onLayout also hides the second-floor view while this is
        // false.
        mSecondFloorEnabled = enable;
    }

    /**
     * 开启飞猪二楼功能，默认不开启
     *
     * @param enable true为开启，false为关闭
     */
    public void enableFliggyFloor(boolean enable) {
        // Consulted only when second floor is off, because that branch is checked first.
        mFliggyFloorEnabled = enable;
    }

    /**
     * 设置一个d值，表示下拉拖动的距离大于该值则显示释放刷新。注意这个值不能小于header高度
     *
     * @param distance (单位：dp)
     */
    public void setDistanceToRefresh(int distance) {
        // Values below the header height are silently ignored. Example at density 3: 100dp gives
        // 300 ≥ 234, so it is accepted. The second-floor distance of 294 is then less than 60px
        // above it, so it becomes 360.
        if (((int) (distance * mDensity)) >= mHeaderViewHeight) {
            mTotalDragDistance = (int) (distance * mDensity);
            // Keeps at least a 20dp gap between the refresh and second-floor thresholds.
            if (mSecondFloorDistance - mTotalDragDistance < MIN_GAP_DISTANCE_TO_SECOND_FLOOR * mDensity) {
                mSecondFloorDistance = (int) (mTotalDragDistance + MIN_GAP_DISTANCE_TO_SECOND_FLOOR * mDensity);
            }
        }
    }

    public float getDistanceToRefresh() {
        return mTotalDragDistance;
    }

    /**
     * 设置一个d值，表示下拉拖动的距离大于该值则达到二楼
     * NOTE：此值应比下拉刷新距离至少大MIN_GAP_DISTANCE_TO_SECOND_FLOOR
     *
     * @param distance (单位：dp)
     */
    public void setDistanceToSecondFloor(int distance) {
        // Rejects values within 20dp of the refresh distance. Example at density 3 with refresh
        // 234px: 90dp (270px) is rejected, and 100dp (300px) is accepted.
        if (((int) (distance * mDensity)) - mTotalDragDistance < MIN_GAP_DISTANCE_TO_SECOND_FLOOR * mDensity) {
            Log.e(TAG, "Distance to second floor must be more than 50dp longer than distance to refresh");
            return;
        }
        mSecondFloorDistance = (int) (distance * mDensity);
    }

    public float getDistanceToSecondFloor() {
        return mSecondFloorDistance;
    }

    /**
     * 最大上拉距离
     *
     * @param distance (单位：dp)
     */
    public void setMaxPushDistance(int distance) {
        // Cannot be smaller than the footer height, so the footer can always be pushed far enough
        // to trigger load-more.
        if (((int) (distance * mDensity)) < mFooterViewHeight) {
            Log.e(TAG, "Max push distance must be larger than footer view height!");
            return;
        }
        mMaxPushDistance = (int) (distance * mDensity);
    }

    /**
     * 框container顶部相对header的offset
     */
    public void setRefreshOffset(int offset) {
        // Stored in pixels. mOriginalOffsetTop includes it only if set before the first measure;
        // after that it still affects onLayout and animateOffsetToCorrectPosition.
        if (mHeaderViewHeight < ((int) (offset * mDensity))) {
            Log.e(TAG, "Refresh offset cannot be larger than header view height.");
            return;
        }
        mRefreshOffset = ((int) (offset * mDensity));
    }

    // Read on the next layout and the next refresh animation.
    public void enableTargetOffset(boolean enable) {
        mEnableTargetOffset = enable;
    }

    public int getRefreshOffset() {
        return mRefreshOffset;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        // Also forwarded to the current header, which keeps its own reference.
        mPullRefreshListener = listener;
        if (mHeaderView != null) {
            mHeaderView.setPullRefreshListener(mPullRefreshListener);
        }
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener onPushLoadMoreListener) {
        // Also forwarded to the current footer. Setting null disables footer state changes and
        // keeps the footer from staying open.
        mOnPushLoadMoreListener = onPushLoadMoreListener;
        if (mFooterView != null) {
            mFooterView.setPushLoadMoreListener(mOnPushLoadMoreListener);
        }
    }

    private OnPullToFliggyFloorListener mOnPullToFliggyFloorListener;/*下拉飞猪二楼监听*/

    public void setOnPullToFliggyListener(OnPullToFliggyFloorListener listener) {
        mOnPullToFliggyFloorListener = listener;
    }

    /**
     * 设置拖拽比率
     *
     * @param dragRate 拖拽比率0-1f
     */
    public void setDragRate(float dragRate) {
        // Example: 0.5 halves both pull and push travel. Values of 0, 1 or outside the range are
        // ignored.
        if (dragRate > 0 && dragRate < 1) {
            mDragRate = dragRate;
        } else {
            Log.e(TAG, "Drag rate must be larger than 0 and smaller than 1!");
        }
    }


    /**
     * 替换已有的header
     *
     * @param container header
     */
    public void setHeaderView(TBHeaderBaseContainer container) {
        // The new header takes the old one's child index. If the old header was not a child, the
        // index is -1 and addView appends it. mOriginalOffsetTop is not recomputed.
        if (container != null) {
            int headerViewIndex = indexOfChild(mHeaderView);
            if (mHeaderView != null && headerViewIndex != -1) {
                removeView(mHeaderView);
            }
            mHeaderView = container;
            mHeaderView.setPullRefreshListener(mPullRefreshListener);
            ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
            addView(mHeaderView, headerViewIndex, layoutParam);
        }
    }

    /**
     * 设置header的高度
     *
     * @param headerViewHeight 默认HEADER_VIEW_HEIGHT，不小于RefreshOffset
     */
    public void setHeaderViewHeight(int headerViewHeight) {
        // Rejected below mRefreshOffset. Example at density 3: 100dp gives 300, raising
        // mTotalDragDistance from 234 to 300. The second-floor distance of 294 then falls below it
        // and becomes 360.
        if (((int) (headerViewHeight * mDensity)) < mRefreshOffset) {
            return;
        }
        mHeaderViewHeight = ((int) (headerViewHeight * mDensity));
        if (mTotalDragDistance < mHeaderViewHeight) {
            mTotalDragDistance = mHeaderViewHeight;
        }
        if (mSecondFloorDistance < mTotalDragDistance) {
            mSecondFloorDistance = (int) (mTotalDragDistance + MIN_GAP_DISTANCE_TO_SECOND_FLOOR * mDensity);
        }
    }

    public int getHeaderViewHeight() {
        return mHeaderViewHeight;
    }

    public void setFooterView(TBBaseLoadMoreFooter footerView) {
        if (footerView != null) {
            // Same replacement rule as setHeaderView, keeping the old footer's index.
            int footerViewIndex = indexOfChild(mFooterView);
            if (mFooterView != null && footerViewIndex != -1) {
                removeView(mFooterView);
            }
            mFooterView = footerView;
            mFooterView.setPushLoadMoreListener(mOnPushLoadMoreListener);
            ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight);
            addView(mFooterView, footerViewIndex, layoutParam);
        }
    }

    public void setFooterViewHeight(int footerViewHeight) {
        // Raises the maximum push distance when needed, so a push can always reach the footer
        // height.
        if (((int) (footerViewHeight * mDensity)) > mMaxPushDistance) {
            mMaxPushDistance = ((int) (footerViewHeight * mDensity));
        }
        mFooterViewHeight = ((int) (footerViewHeight * mDensity));
    }

    public int getFooterViewHeight() {
        return mFooterViewHeight;
    }


    public TBHeaderBaseContainer getRefreshHeader() {
        return mHeaderView;
    }

    public TBBaseLoadMoreFooter getLoadMoreFooter() {
        return mFooterView;
    }

}
