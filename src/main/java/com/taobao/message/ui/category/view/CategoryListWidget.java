/*
 * A FrameLayout that inflates a pull-to-refresh list layout, sets up its swipe-refresh container
 * and recycler view, and turns pulls, pushes, drag distances, item clicks and long clicks into
 * named BubbleEvents sent to one registered CategoryListener. The caller installs the adapter and,
 * after handling a refresh or load-more event, calls completeRefresh or completeLoadMore to clear
 * the spinner. A shimmer placeholder overlay is laid over the list by shimmering and faded out by
 * stopShimmering after a minimum display time. The isShimmer flag is shared by both methods and
 * the fade callbacks, and decides whether the overlay is detached when the fade ends.
 */
package com.taobao.message.ui.category.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.category.optimization.ConversationHeadOptimizationHelper;
import com.taobao.message.ui.messageflow.view.WrapContentLinearLayoutManager;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.tao.util.SystemBarDecorator;
import com.taobao.uikit.extend.component.refresh.TBLoadMoreFooter;
import com.taobao.uikit.extend.component.refresh.TBOldRefreshHeader;
import com.taobao.uikit.extend.component.refresh.TBRefreshHeader;
import com.taobao.uikit.extend.component.refresh.TBSwipeRefreshLayout;
import com.taobao.uikit.feature.features.internal.pullrefresh.RefreshHeadView;
import com.taobao.uikit.feature.view.TRecyclerView;

public class CategoryListWidget extends FrameLayout {
    public static final String TAG = "BaseListWidget";
    public TRecyclerView conversationRecycleView;

    /**
     * 辅助SwipeRefresh
     */
    private TBSwipeRefreshLayout swipeRefreshLayout;
    public View mEmptyView;
    /**
     * Last adapter passed to setDataAdapter(adapter); the no-argument setDataAdapter installs it
     * again.
     */
    public RecyclerView.Adapter listAdapter;
    public LinearLayoutManager layoutManager;

    private RecyclerView.Adapter mRawAdapter;
    /**
     * True from shimmering until stopShimmering; the delayed fade and the fade-end callback read
     * it, so a restart during the fade keeps the overlay attached.
     */
    private boolean isShimmer = false;
    /**
     * When true, shimmering pushes the overlay down below the status bar plus 110dp.
     */
    private boolean isShimmerHeader = true;  //默认有header
    private ShimmerLoadingLayout mShimmerLayout;
    /**
     * A single fade-out animation, reused on every stopShimmering.
     */
    private AlphaAnimation alphaAnimation;
    private CategoryListener mListEventListener;
    /**
     * Wall-clock milliseconds when the overlay was last shown; the minimum display time is counted
     * from here.
     */
    private long shimmerLastTime = 0;
    /**
     * Minimum milliseconds the overlay stays before fading; 2000 by default, changed by
     * setShimmerMinShowTime.
     */
    private long shimmerMinTime = 2000;

    /**
     * Single callback that receives every list event, each told apart by its event name.
     */
    public interface CategoryListener {
        void onEvent(BubbleEvent<?> event);
    }

    public CategoryListWidget(Context context) {
        super(context);
        initView();
    }

    public CategoryListWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initView();
    }

    public TRecyclerView getConversationRecycleView() {
        return conversationRecycleView;
    }

    public TBSwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
    }

    /**
     * Recolours the tip text and the icon of the installed refresh header; the cast expects the
     * header's refresh view to be a RefreshHeadView, as with the header initView installs.
     */
    public void setForegroundColor(int color) {
        swipeRefreshLayout.getRefresHeader().setRefreshTipColor(color);
        ((RefreshHeadView)swipeRefreshLayout.getRefresHeader().getRefreshView()).setRefreshViewColor(color);
    }

    public void setEventListener(CategoryListener listener) {
        this.mListEventListener = listener;
    }

    /**
     * Runs from the constructors and creates every field used below, so the other methods depend
     * on it having run.
     */
    public void initView() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflated without a parent, so the widget supplies the match-width, wrap-height params
        // itself when adding the view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.msg_widget_base_list, null);
        // Clears existing children first, so a repeated call replaces the root instead of stacking
        // a second copy.
        removeAllViews();
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The overlay is created here but only attached by shimmering; being clickable, it takes
        // the taps that land on it instead of the list below.
        mShimmerLayout = new ShimmerLoadingLayout(getContext());
        mShimmerLayout.setClickable(true);

        alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Fades on a hardware layer; the layer is dropped again when the fade ends.
                mShimmerLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mShimmerLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                // Shimmering restarted during the fade (its clearAnimation also ends it here), so
                // the overlay must stay.
                if (isShimmer) {
                    return;
                }
                mShimmerLayout.setVisibility(View.GONE);
                CategoryListWidget.this.removeView(mShimmerLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        /*
          刷新控件
         */
        swipeRefreshLayout = (TBSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setSoundEffectsEnabled(true);
        //停用新皮肤
        TBRefreshHeader refreshHead = new TBOldRefreshHeader(getContext());
        refreshHead.setBackgroundColor(Color.TRANSPARENT);
        refreshHead.setRefreshTipColor(Color.WHITE);
        ((RefreshHeadView)refreshHead.getRefreshView()).setRefreshViewColor(Color.WHITE);
        swipeRefreshLayout.setHeaderView(refreshHead);
        swipeRefreshLayout.enablePullRefresh(true);
        swipeRefreshLayout.setDragRate(0.3f);
        //下拉刷新
        swipeRefreshLayout.setOnPullRefreshListener(new TBSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays until completeRefresh is called; the event is only sent when a
                // listener is registered.
                swipeRefreshLayout.setRefreshing(true);
                if (mListEventListener != null) {
                    // The list is made visible before the event, so refreshed rows can be seen.
                    conversationRecycleView.setVisibility(VISIBLE);
                    mListEventListener.onEvent(new BubbleEvent<Void>("event.message.category.refresh"));
                }
            }

            @Override
            public void onPullDistance(int distance) {
                if (mListEventListener != null) {
                    // Each reported pull distance is forwarded as the event's Integer payload.
                    mListEventListener.onEvent(new BubbleEvent<Integer>("event.message.category.refresh.pull.distance", distance));
                }
            }

            @Override
            public void onRefreshStateChanged(TBRefreshHeader.RefreshState oldState, TBRefreshHeader.RefreshState finalState) {

            }
        });
        //上拉加载更多
        swipeRefreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
				// Load-more spinner stays until completeLoadMore is called.
				swipeRefreshLayout.setLoadMore(true);
                if (mListEventListener != null) {
                    conversationRecycleView.setVisibility(VISIBLE);
                    mListEventListener.onEvent(new BubbleEvent<Void>("event.message.category.loadmore"));
                }
            }

            @Override
            public void onPushDistance(int distance) {
                if (mListEventListener != null) {
                    mListEventListener.onEvent(new BubbleEvent<Integer>("event.message.category.refresh.push.distance", distance));
                }
            }

            @Override
            public void onLoadMoreStateChanged(TBLoadMoreFooter.LoadMoreState oldState, TBLoadMoreFooter.LoadMoreState finalState) {

            }
        });

        conversationRecycleView = (TRecyclerView) findViewById(R.id.conversation_main_list);
        // Vertical and not reversed, so position 0 is at the top.
        layoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        conversationRecycleView.setLayoutManager(layoutManager);
        ConversationHeadOptimizationHelper.getInstance().setupConversationTRecyclerView(conversationRecycleView);
        conversationRecycleView.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(TRecyclerView rv, View childView, int position, long id) {
                if (Env.isDebug()) {
                    MessageLog.d(TAG, "onItemLongClick adjPosition=" + position);
                }
                if (mListEventListener != null) {
                    //获取每一条会话的响应数据
                    BubbleEvent<Object> event = new BubbleEvent<>("event.message.category.item.click", childView.getTag(R.id.msgcenter_router_content));
                    event.intArg0 = position;
                    mListEventListener.onEvent(event);
                }
            }
        });

        conversationRecycleView.setOnItemLongClickListener(new TRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(TRecyclerView rv, View childView, int position, long id) {
                if (Env.isDebug()) {
                    MessageLog.d(TAG, "onItemLongClick adjPosition=" + position);
                }
                if (mListEventListener != null) {
                    BubbleEvent<Object> event = new BubbleEvent<>("event.message.category.item.long", childView.getTag(R.id.msgcenter_router_content));
                    event.intArg0 = position;
                    mListEventListener.onEvent(event);
                }
                // Reports the long press as handled even when no listener is set.
                return true;
            }
        });

        conversationRecycleView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A new touch-down that arrives while the list is still being dragged is consumed
                // here, so the list's own touch handling never sees it.
                if(event.getAction() == MotionEvent.ACTION_DOWN && conversationRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Stores the adapter for later reinstalling and attaches it right away.
     */
    public void setDataAdapter(RecyclerView.Adapter adapter) {
        this.listAdapter = adapter;
        conversationRecycleView.setAdapter(adapter);
    }
    /**
     * 重新设置已保存的Adapter
     */
    public void setDataAdapter() {
        // Does nothing if no adapter was ever stored.
        if(listAdapter!=null){
            conversationRecycleView.setAdapter(listAdapter);
            mRawAdapter = listAdapter;
        }
    }
    public void setRefreshEnable(boolean isRefreshEnable){
        swipeRefreshLayout.enablePullRefresh(isRefreshEnable);
    }

    public void shimmering() {
        // Repeated calls are ignored, so the show timestamp is not reset by them.
        if (isShimmer == true) {
            return;
        }
        isShimmer = true;
        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
        // Example: a 72px status bar plus 110dp at density 3 (330px) puts the overlay 402px from
        // the top; with no header it covers the whole widget.
        int topMargin = isShimmerHeader ? (SystemBarDecorator.getStatusBarHeight(getContext()) + DisplayUtil.dip2px(110f)) : 0;
        marginLayoutParams.setMargins(0, topMargin, 0, 0);
        // Cancels a fade left over from an earlier stopShimmering, so the overlay shows fully
        // opaque.
        mShimmerLayout.clearAnimation();
        // Attached only on first use; later calls just update the margins.
        if (mShimmerLayout.getParent() == null) {
            addView(mShimmerLayout, new LayoutParams(marginLayoutParams));
        } else {
            mShimmerLayout.setLayoutParams(new LayoutParams(marginLayoutParams));
        }
        mShimmerLayout.setVisibility(View.VISIBLE);
        shimmerLastTime = System.currentTimeMillis();
    }

    public void stopShimmering() {
        if (isShimmer == false) {
            return;
        }
        isShimmer = false;
        long delayTime = 0;
        // Remaining minimum time. Example: 2000ms minimum and shown 500ms ago gives 1500ms; shown
        // 3000ms ago gives -1000, clamped to 0.
        if ((delayTime = (shimmerMinTime - (System.currentTimeMillis() - shimmerLastTime))) < 0) {
            delayTime = 0;
        }
        mShimmerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again because shimmering may have been called during the delay.
                if (!isShimmer) {
                    mShimmerLayout.startAnimation(alphaAnimation);
                }
            }
        }, delayTime + 100);
    }

    public void completeRefresh() {
        // Also shows the list again in case a caller had hidden it.
        conversationRecycleView.setVisibility(VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    public void completeLoadMore() {
        conversationRecycleView.setVisibility(VISIBLE);
        swipeRefreshLayout.setLoadMore(false);
    }

    /**
     * The flag only affects the margin at the next shimmering; the overlay's header is toggled at
     * once.
     */
    public void setShimmerStyle(boolean shimmerHeader) {
        isShimmerHeader = shimmerHeader;
        mShimmerLayout.setHeaderVisible(shimmerHeader);
    }

    public void enableLoadMore(boolean enable) {
        swipeRefreshLayout.enableLoadMore(enable);
    }

    /**
     * Read at the next stopShimmering; zero makes the fade start 100ms after the stop.
     */
    public void setShimmerMinShowTime(long shimmerMinShowTime) {
        this.shimmerMinTime = shimmerMinShowTime;
    }
}
