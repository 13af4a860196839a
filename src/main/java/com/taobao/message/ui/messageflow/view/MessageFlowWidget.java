/*
 * Builds and drives a vertical chat message list: a RecyclerView with optional header and footer
 * views, a fixed header strip, a bottom mask layer and two sliding "new messages" / "back to
 * bottom" tips. The layout is inflated in the background from the constructor and picked up by
 * createView if it is ready, otherwise it is inflated there. Callers push data through setData and
 * the notify methods, which forward to the adapter only once createView has made it. Scrolls,
 * touches and clicks are turned into named BubbleEvent objects and sent upward through dispatch.
 * Direction flags and display options kept in fields are applied when the views exist and replayed
 * in createView.
 */
package com.taobao.message.ui.messageflow.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.category.optimization.ConversationHeadOptimizationHelper;
import com.taobao.message.ui.messageflow.base.AbMessageFlowView;
import com.taobao.message.ui.messageflow.base.IGetItemNameListener;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.message.uikit.util.MsgAsyncLayoutInflater;
import com.taobao.message.uikit.widget.overscroll.VerticalOverScrollBounceEffectDecorator;
import com.taobao.message.uikit.widget.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;
import com.taobao.uikit.extend.feature.features.SmoothRecyclerScrollFeature;
import com.taobao.android.cmykit.view.CustomProgressBar;
import com.taobao.uikit.feature.view.TRecyclerView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each method first reads the static $ipChange field; when it is non-null, the call is handed to
 * ipc$dispatch with a method signature string and the body below is skipped. Most members touching
 * views assume createView has already run, because the views are created there.
 */
public class MessageFlowWidget extends AbMessageFlowView implements View.OnClickListener {
    /**
     * Static, volatile and transient. While it stays null, every method in this class and its
     * inner classes runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "MessageFlowWidget";

    /**
     * Read by the adapter side through getShowTimeFlag. It is changed only on the UI thread, by
     * the runnables posted from showMessageTime and hideMessageTime.
     */
    private boolean showMessageTime = false;

    /**
     * Returned by getForwardFlag. showOrHideForward sets it at once and then posts a full rebind,
     * so the items are redrawn with the new value.
     */
    private boolean showForward = true;

    /**
     * Milliseconds, so the default 5 * 60 * 1000 is 300000 ms, or five minutes. It is only stored
     * and returned here, and the isEnableMergeTimeInterval switch is kept separately.
     */
    private long mergeTimeInterval = 5 * 60 * 1000;

    private boolean isReversed = false;//true时顺序方向与false相反

    private long lastTouchTime = 0;//上次点击事件时间

    /**
     * Stored and returned only; nothing in this class reads it to change its own behaviour.
     */
    private boolean enableMergeTimeInterval = true;

    /**
     * Like the merge switch, only stored and returned here. The pull-to-load events in the scroll
     * listener are sent whatever its value.
     */
    private boolean enableLoadMore = true;

    private boolean verticalScrollBarEnabled = true;//RecyclerView是否显示垂直方向滚动条

    //固定export上来的头View的顺序
    private List<View> recyclerViewHeaderArray = new ArrayList<>();
    /**
     * Same role as the header list: footers added before createView are kept here, then re-added
     * to the RecyclerView in this order once it exists.
     */
    private List<View> recyclerViewFooterArray = new ArrayList<>();

    /**
     * Built lazily on the first loadMoreAnimation(true) and reused afterwards, so repeated show
     * and hide calls keep the same instance.
     */
    private LinearLayout mLoadingMoreView;

    private View mMessageFlowTopDivider;//msgflow上面的装饰
    /**
     * Null until createView. Methods that guard against that do nothing before it, while the rest
     * would throw if called too early.
     */
    private TRecyclerView mRecyclerView;
    private LinearLayout mHeaderContainer;
    /**
     * These two tips keep package access and are wired to onClick in createView; their visibility
     * is switched only by the show and hide animations.
     */
    TextView mGotoNewMsgTopTv;
    TextView mGotoNewMsgBottomTv;


    /**
     * Created in createView with the current isReversed value. setReversed updates it directly
     * only if it already exists.
     */
    private WrapContentLinearLayoutManager mLayoutManager;
    /**
     * Host for views added by addBottomMaskView. Clicking it sends EVENT_MASK_BOTTOM_CLICK.
     */
    private FrameLayout mMaskBottom;

    private MessageFlowAdapter mAdapter;

    private View mView;

    private Context mContext;

    /**
     * Direction of the last onScrolled call, consumed when the scroll settles to idle to choose
     * between pull-down and pull-up loading.
     */
    private boolean isScrollUp;

    private IGetItemNameListener getItemNameLisenter;

    /**
     * Scroll offset threshold in pixels, compared with computeVerticalScrollOffset to decide when
     * the list is near its top.
     */
    private static final int PRELOAD_INSTANCE = 700;

    /**
     * Makes the preload event fire once per approach to the top. It is set when the event is sent
     * and cleared once the offset rises above the threshold again.
     */
    private boolean preloadFlag = false;

    private final AbsComponentGroup mComponentGroup;

    /**
     * Volatile because it is written from the inflate callback and read later in createView,
     * possibly from another thread.
     */
    private volatile boolean preInflated = false;//是否被预置过

    /**
     * Starts the background inflation before anything else, so the layout can be ready by the time
     * the container calls createView.
     */
    public MessageFlowWidget(AbsComponentGroup componentGroup) {
        preInflate();
        mComponentGroup = componentGroup;
    }

    /**
     * Uses the application context, since no host context exists yet. The inflated tree is
     * therefore not tied to the later createView context.
     */
    private void preInflate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("preInflate.()V", new Object[]{this});
            return;
        }
        // The layout is inflated with a null parent. createView returns this root itself, and the
        // container attaches it.
        new MsgAsyncLayoutInflater(Env.getApplication()).inflate(R.layout.msg_opensdk_message_flow_widget, null, new MsgAsyncLayoutInflater.OnInflateFinishedListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onInflateFinished.(Landroid/view/View;ILandroid/view/ViewGroup;)V", new Object[]{this, view, new Integer(resid), parent});
                    return;
                }
                // Keeps a view that createView already inflated synchronously. A late callback
                // therefore never swaps the root out from under the views already looked up.
                if (mView == null) {
                    mView = view;
                }

                // The flag is set even when the view was not stored. createView also checks mView
                // for null, so both must hold for the pre-inflated view to be used.
                preInflated = true;
                MessageLog.e("WeiYuOpt", "MessageFlowWidget preInflated!");
            }
        });
    }

    /**
     * Colours only the RecyclerView, not the root layout. Before createView the call is silently
     * dropped and not remembered.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBackgroundColor.(I)V", new Object[]{this, new Integer(color)});
        } else if (mRecyclerView != null) {
            mRecyclerView.setBackgroundColor(color);
        }
    }

    @Override
    public int getFirstVisiblePosition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getFirstVisiblePosition.()I", new Object[]{this})).intValue();
        }
        // Skips the header rows by child index, so the child picked is the first one past the
        // headers, and its adapter position is returned. Example: with 2 headers, child 2 is read.
        // If that child does not exist, getChildAdapterPosition is handed null.
        View viewChild = mRecyclerView.getChildAt(mRecyclerView.getHeaderViewsCount());//需要加上header的size
        int firstVisiblePosition = mRecyclerView.getChildAdapterPosition(viewChild);
        return firstVisiblePosition;
    }

    @Override
    public int getLastVisiblePosition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLastVisiblePosition.()I", new Object[]{this})).intValue();
        }
        // Mirror of the first position: with 10 laid-out children and 1 footer, child 8 is read.
        // That is the last child before the footer rows.
        View viewChild = mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1 - mRecyclerView.getFooterViewsCount());//需要减FooterView的size
        int lastVisiblePosition = mRecyclerView.getChildAdapterPosition(viewChild);
        return lastVisiblePosition;
    }

    @Override
    public void notifyAddMessageNew(int startPosition, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyAddMessageNew.(II)V", new Object[]{this, new Integer(startPosition), new Integer(count)});
        } else if (mAdapter != null) {
            mAdapter.notifyItemRangeInserted(startPosition, count);
        }

    }

    @Override
    public void notifyAddMessageOld(int count, boolean keepPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyAddMessageOld.(IZ)V", new Object[]{this, new Integer(count), new Boolean(keepPosition)});
        } else if (mAdapter != null) {
            int position = getFirstVisiblePosition() + count;
            View viewChild = mRecyclerView.getChildAt(mRecyclerView.getHeaderViewsCount());//需要加上header的size
            // With no child at that index, the offset falls back to 0, so the restored item is
            // aligned to the list top.
            int offset = viewChild == null ? 0 : viewChild.getTop();
            // Must come after the position and offset are read. Reading them after the insert
            // would capture the already shifted layout.
            mAdapter.notifyItemRangeInserted(0, count);
            if (keepPosition) {
                scrollToPositionWithOffset(position, offset);
            }

        }
    }

    /**
     * Adapter notifications must happen on the main thread. Calls from other threads are posted to
     * UIHandler, which makes the refresh asynchronous for those callers.
     */
    @SuppressLint("NewApi")
    @Override
    public void notifyDataSetChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyDataSetChanged.()V", new Object[]{this});
        } else if (mAdapter != null) {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                mAdapter.notifyDataSetChanged();
            } else {
                UIHandler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * Rebinds every data row without a payload, using the adapter's data size. Header and footer
     * rows are not part of that count.
     */
    @Override
    public void notifyAllRangeChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyAllRangeChanged.()V", new Object[]{this});
        } else if (mAdapter != null) {
            mAdapter.notifyItemRangeChanged(0, mAdapter.getData().size());
        }
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount, List payload) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyItemRangeChanged.(IILjava/util/List;)V", new Object[]{this, new Integer(positionStart), new Integer(itemCount), payload});
        } else if (mAdapter != null) {
            mAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    @Override
    public void notifyItemRangeMoved(int formPosition, int toPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyItemRangeMoved.(II)V", new Object[]{this, new Integer(formPosition), new Integer(toPosition)});
        } else if (mAdapter != null) {
            mAdapter.notifyItemMoved(formPosition, toPosition);
        }
    }

    @Override
    public void notifyRemoveMessage(int index, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyRemoveMessage.(II)V", new Object[]{this, new Integer(index), new Integer(count)});
        } else if (mAdapter != null) {
            mAdapter.notifyItemRangeRemoved(index, count);
        }
    }

    @Override
    public void setData(List<MessageVO> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, data});
        } else if (mAdapter != null) {
            mAdapter.setData(data);
        }
    }


    @Override
    public void clearFocus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearFocus.()V", new Object[]{this});
            return;
        }
        //清理焦点
        mView.clearFocus();
        mRecyclerView.clearFocus();
    }

    @Override
    public boolean getShowTimeFlag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getShowTimeFlag.()Z", new Object[]{this})).booleanValue();
        }
        return showMessageTime;
    }

    /**
     * Always posted, even from the main thread. The flag change and the rebind therefore happen
     * together on the UI thread, after the current work finishes.
     */
    @Override
    public void showMessageTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showMessageTime.()V", new Object[]{this});
        } else {
            UIHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        showMessageTime = true;
                        notifyAllRangeChanged();
                    }
                }
            });
        }
    }

    @Override
    public void hideMessageTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideMessageTime.()V", new Object[]{this});
        } else {
            UIHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        showMessageTime = false;
                        notifyAllRangeChanged();
                    }
                }
            });
        }
    }


    /**
     * Unlike the time switch, the flag is written immediately on the calling thread and only the
     * rebind is posted. getForwardFlag sees the new value before the items are redrawn.
     */
    @Override
    public void showOrHideForward(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showOrHideForward.(Z)V", new Object[]{this, new Boolean(show)});
        } else {
            showForward = show;
            UIHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        notifyAllRangeChanged();
                    }
                }
            });
        }
    }

    @Override
    public boolean getForwardFlag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getForwardFlag.()Z", new Object[]{this})).booleanValue();
        }
        return showForward;
    }


    @Override
    public void setMergeTimeInterval(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMergeTimeInterval.(J)V", new Object[]{this, new Long(time)});
        } else {
            mergeTimeInterval = time;
        }
    }

    @Override
    public long getMergeTimeInterval() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMergeTimeInterval.()J", new Object[]{this})).longValue();
        }
        return mergeTimeInterval;
    }


    @Override
    public void addHeaderView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addHeaderView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // Recorded even before the RecyclerView exists, so createView can add it later. Removing
        // first moves an already-present view to the end instead of adding it twice.
        recyclerViewHeaderArray.add(view);
        if (mRecyclerView != null) {
            mRecyclerView.removeHeaderView(view);
            mRecyclerView.addHeaderView(view);
        }
    }

    /**
     * Dropping it from the list as well keeps it from being re-added when createView runs.
     */
    @Override
    public void removeHeaderView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeHeaderView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        recyclerViewHeaderArray.remove(view);
        if (mRecyclerView != null) {
            mRecyclerView.removeHeaderView(view);
        }
    }

    /**
     * Same remove-then-add pattern as headers, keeping footers in call order.
     */
    @Override
    public void addFooterView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addFooterView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        recyclerViewFooterArray.add(view);
        if (mRecyclerView != null) {
            mRecyclerView.removeFooterView(view);
            mRecyclerView.addFooterView(view);
        }
    }

    @Override
    public void removeFooterView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeFooterView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        recyclerViewFooterArray.remove(view);
        if (mRecyclerView != null) {
            mRecyclerView.removeFooterView(view);
        }
    }

    /**
     * Returns 0 before createView. Once the view exists, this counts the RecyclerView's headers,
     * including the loading header while it is shown.
     */
    @Override
    public int getHeaderViewsCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getHeaderViewsCount.()I", new Object[]{this})).intValue();
        } else if (mRecyclerView != null) {
            return mRecyclerView.getHeaderViewsCount();
        }
        return 0;
    }

    @Override
    public int getFooterViewsCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getFooterViewsCount.()I", new Object[]{this})).intValue();
        } else if (mRecyclerView != null) {
            return mRecyclerView.getFooterViewsCount();
        }
        return 0;
    }

    /**
     * Jumps without animation to the last row counted by getTotalCount, then announces
     * list_scroll_to_bottom to the parents. The offset -2000 is passed as is to the layout
     * manager.
     */
    @Override
    public void scrollToBottom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("scrollToBottom.()V", new Object[]{this});
        } else if (mAdapter != null) {
            scrollToPositionWithOffset(mRecyclerView.getTotalCount() - 1, -2000);
            dispatch(new BubbleEvent<Object>("list_scroll_to_bottom"));
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("smoothScrollToPosition.(I)V", new Object[]{this, new Integer(position)});
        } else {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Logs each request, then delegates. It throws if called before createView, since the layout
     * manager does not exist yet.
     */
    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("scrollToPositionWithOffset.(II)V", new Object[]{this, new Integer(position), new Integer(offset)});
            return;
        }
        MessageLog.i("MessageFlowWidget", "scrollToPositionWithOffset() called with: postion = [" + position + "], offset = [" + offset + "]");
        mLayoutManager.scrollToPositionWithOffset(position, offset);
    }

    /**
     * Fixed headers go into a LinearLayout outside the list, so they stay put while messages
     * scroll. Each one is full width and wraps its height.
     */
    @Override
    public void addFixedHeaderView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addFixedHeaderView.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            mHeaderContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void removeFixedHeaderView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeFixedHeaderView.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            mHeaderContainer.removeView(view);
        }
    }

    /**
     * A height of 0 or less becomes WRAP_CONTENT. A view already parented by the mask is skipped,
     * so a repeated call neither duplicates it nor throws. A view owned by another parent is not
     * detached first.
     */
    @Override
    public void addBottomMaskView(View view, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addBottomMaskView.(Landroid/view/View;I)V", new Object[]{this, view, new Integer(height)});
            return;
        }
        if (height <= 0) {
            height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        if (mMaskBottom != null) {
            if (view != null && view.getParent() != mMaskBottom) {
                mMaskBottom.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            }
        }
    }

    @Override
    public void removeBottomMaskView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeBottomMaskView.(Landroid/view/View;)V", new Object[]{this, view});
        } else if (mMaskBottom != null) {
            mMaskBottom.removeView(view);
        }
    }


    /**
     * Counts of zero or below do nothing. Above 99 a fixed maximum string is shown, otherwise the
     * count is formatted in: 5 gives the formatted text with 5, 150 gives the max text.
     */
    @Override
    public void showGotoNewMsgTopView(int newMsgTopCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showGotoNewMsgTopView.(I)V", new Object[]{this, new Integer(newMsgTopCount)});
        } else if (newMsgTopCount > 0) {
            String tip = newMsgTopCount > 99 ? mContext.getResources().getString(R.string.mp_msgflow_goto_new_msg_max) : String.format(mContext.getResources().getString(R.string.mp_msgflow_goto_new_msg), newMsgTopCount);
            // The raw count is kept on the view's tag, so readers of the tag get the number rather
            // than the display text.
            mGotoNewMsgTopTv.setTag(newMsgTopCount);
            showGotoNewMsgTopView(tip);
        }
    }

    /**
     * The text always updates. The slide-in runs only when the tip is not already visible, so
     * repeated calls just change the label.
     */
    @SuppressLint("NewApi")
    @Override
    public void showGotoNewMsgTopView(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showGotoNewMsgTopView.(Ljava/lang/String;)V", new Object[]{this, msg});
            return;
        }
        mGotoNewMsgTopTv.setText(msg);
        if (mGotoNewMsgTopTv.getVisibility() != View.VISIBLE) {
            // Measuring with unspecified specs yields a width even while the view is GONE. That
            // width is the start of the slide, so the tip enters from one full width to the side.
            mGotoNewMsgTopTv.measure(0, 0);
            ObjectAnimator showAnim = ObjectAnimator.ofFloat(mGotoNewMsgTopTv, "translationX", mGotoNewMsgTopTv.getMeasuredWidth(), 0);
            showAnim.setTarget(mGotoNewMsgTopTv);
            showAnim.setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());
            showAnim.addListener(new AnimatorListenerAdapter(){
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationStart(Animator animation) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                        return;
                    }
                    // Becomes visible when the animation starts rather than before it, so it never
                    // flashes at its resting place.
                    mGotoNewMsgTopTv.setVisibility(View.VISIBLE);
                }
            });
            showAnim.start();
        }
    }

    /**
     * Slides from 0 to the last measured width and only sets GONE when the animation ends. While
     * it runs, the view is still VISIBLE, so a show call in that time only updates the text.
     */
    @SuppressLint("NewApi")
    @Override
    public void hideGotoNewMsgTopView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideGotoNewMsgTopView.()V", new Object[]{this});
        } else if (mGotoNewMsgTopTv.getVisibility() != View.GONE) {
            ObjectAnimator showAnim = ObjectAnimator.ofFloat(mGotoNewMsgTopTv, "translationX", 0, mGotoNewMsgTopTv.getMeasuredWidth());
            showAnim.setTarget(mGotoNewMsgTopTv);
            showAnim.setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());
            showAnim.addListener(new AnimatorListenerAdapter(){
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationEnd(Animator animation) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                        return;
                    }
                    mGotoNewMsgTopTv.setVisibility(View.GONE);
                }
            });
            showAnim.start();

        }
    }

    @SuppressLint("NewApi")
    @Override
    public void showGotoChatBottomView(int newMsgBottomCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showGotoChatBottomView.(I)V", new Object[]{this, new Integer(newMsgBottomCount)});
        } else {
            // Zero or a negative count shows the plain back-to-bottom text; above 99 shows the max
            // text; otherwise the formatted count. Example: 0 gives back-to-bottom, 12 gives the
            // count text.
            String tip = newMsgBottomCount <= 0 ? mContext.getResources().getString(R.string.mp_msgflow_goto_chat_bottom) :
                    newMsgBottomCount > 99 ?
                            mContext.getResources().getString(R.string.mp_msgflow_goto_new_msg_max) : String.format(mContext.getResources().getString(R.string.mp_msgflow_goto_new_msg), newMsgBottomCount);
            mGotoNewMsgBottomTv.setText(tip);
            if (mGotoNewMsgBottomTv.getVisibility() != View.VISIBLE) {
                mGotoNewMsgBottomTv.measure(0, 0);
                ObjectAnimator showAnim = ObjectAnimator.ofFloat(mGotoNewMsgBottomTv, "translationX", mGotoNewMsgBottomTv.getMeasuredWidth(), 0);
                showAnim.setTarget(mGotoNewMsgBottomTv);
                showAnim.setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());
                showAnim.addListener(new AnimatorListenerAdapter(){
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onAnimationStart(Animator animation) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                            return;
                        }
                        mGotoNewMsgBottomTv.setVisibility(View.VISIBLE);
                    }
                });
                showAnim.start();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void hideGotoChatBottomView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideGotoChatBottomView.()V", new Object[]{this});
        } else if (mGotoNewMsgBottomTv.getVisibility() != View.GONE) {
            ObjectAnimator showAnim = ObjectAnimator.ofFloat(mGotoNewMsgBottomTv, "translationX", 0, mGotoNewMsgBottomTv.getMeasuredWidth());
            showAnim.setTarget(mGotoNewMsgBottomTv);
            showAnim.setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());
            showAnim.addListener(new AnimatorListenerAdapter(){
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationEnd(Animator animation) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                        return;
                    }
                    mGotoNewMsgBottomTv.setVisibility(View.GONE);
                }
            });
            showAnim.start();
        }
    }

    /**
     * reverseLayout and stackFromEnd are always set together. Before createView only the field
     * changes, and createView applies it to the new layout manager.
     */
    @Override
    public void setReversed(boolean reversed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setReversed.(Z)V", new Object[]{this, new Boolean(reversed)});
        } else {
            isReversed = reversed;
            if (mLayoutManager != null) {
                mLayoutManager.setReverseLayout(isReversed);
                mLayoutManager.setStackFromEnd(isReversed);
            }
        }
    }

    @Override
    public boolean isReversed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isReversed.()Z", new Object[]{this})).booleanValue();
        }
        return isReversed;
    }

    /**
     * Stored so that an adapter created later in createView also receives the listener.
     */
    @Override
    public void setGetItemNameLisenter(IGetItemNameListener itemNameLisenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGetItemNameLisenter.(Lcom/taobao/message/ui/messageflow/base/IGetItemNameListener;)V", new Object[]{this, itemNameLisenter});
            return;
        }
        getItemNameLisenter = itemNameLisenter;
        if (mAdapter != null) {
            mAdapter.setGetItemNameListener(itemNameLisenter);
        }

    }

    @Override
    public void enableMergeTimeInterval(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("enableMergeTimeInterval.(Z)V", new Object[]{this, new Boolean(enable)});
        } else {
            enableMergeTimeInterval = enable;
        }


    }

    @Override
    public boolean isEnableMergeTimeInterval() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isEnableMergeTimeInterval.()Z", new Object[]{this})).booleanValue();
        }
        return enableMergeTimeInterval;

    }


    /**
     * Can be called again, and each call builds a new layout manager and adapter and adds another
     * scroll listener and touch decorator. Before this call, mRecyclerView and mAdapter are null.
     */
    @Override
    public View createView(@NonNull RuntimeContext context, @NonNull ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("createView.(Lcom/taobao/message/container/common/custom/protocol/OpenContext;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, context, viewGroup});
        }
        mContext = context.getContext();
        // Falls back to a synchronous inflate when the background job has not finished. A later
        // callback then finds mView set and leaves it alone.
        if (!preInflated || mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.msg_opensdk_message_flow_widget, null);
        }

        mMessageFlowTopDivider = mView.findViewById(R.id.divider_header_msg_flow);
        mRecyclerView = (TRecyclerView) mView.findViewById(R.id.msgflow_recycler);
        mHeaderContainer = (LinearLayout) mView.findViewById(R.id.msgflow_header_container);
        // Created not reversed, then both reverse flags are applied from the stored field. A
        // setReversed call made before this point therefore takes effect.
        mLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setReverseLayout(isReversed);
        mLayoutManager.setStackFromEnd(isReversed);
        // Without an item animator, inserts, removals and moves are drawn instantly. The position
        // restore in notifyAddMessageOld then lands without a running animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(verticalScrollBarEnabled);

        // No offscreen cache, so rows leaving the screen go straight to the recycled pool and are
        // rebound when they return.
        mRecyclerView.setItemViewCacheSize(0);
        // The smoothing feature is added only when the shared helper reports it is on; it is read
        // once per createView.
        if (ConversationHeadOptimizationHelper.getInstance().isSmooth()) {
            mRecyclerView.addFeature(new SmoothRecyclerScrollFeature());
        }
        mGotoNewMsgTopTv = (TextView) mView.findViewById(R.id.msgflow_goto_new_msgs_top_tv);
        mGotoNewMsgTopTv.setOnClickListener(this);
        mGotoNewMsgBottomTv = (TextView) mView.findViewById(R.id.msgflow_goto_chat_bottom_tv);
        mGotoNewMsgBottomTv.setOnClickListener(this);
        mMaskBottom = (FrameLayout) mView.findViewById(R.id.msgflow_mask_bottom);
        mMaskBottom.setOnClickListener(this);
        mAdapter = new MessageFlowAdapter(context, mComponentGroup);
        // Stable ids require the adapter's getItemId to return a fixed id per message.
        mAdapter.setHasStableIds(true);
        if (getItemNameLisenter != null) {
            mAdapter.setGetItemNameListener(getItemNameLisenter);
        }
        //固定顺序
        for (View view : recyclerViewHeaderArray) {
            mRecyclerView.removeHeaderView(view);
            mRecyclerView.addHeaderView(view);
        }
        for (View view : recyclerViewFooterArray) {
            mRecyclerView.removeFooterView(view);
            mRecyclerView.addFooterView(view);
        }
        // Set after the headers and footers are replayed, so they are attached before the first
        // layout pass.
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static transient volatile IpChange $ipChange;

            // Acts only when scrolling settles to idle. The last recorded direction decides
            // whether to check the top or bottom end for a load event, and a scroll-idle event is
            // sent either way.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
                } else if (mAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    BubbleEvent bubbleEvent = null;
                    // Not scrolling up means a pull-down gesture. In reversed layout the last
                    // adapter item sits visually at the top, so reaching it is the pull-down edge.
                    if (!isScrollUp) {
                        if (isReversed) {//反转方向的下拉
                            int lastVisiblePos = getLastVisiblePosition();
                            if (lastVisiblePos == mAdapter.getItemCount() - 1) {
                                bubbleEvent = new BubbleEvent("list_pull_down_to_load");
                                dispatch(bubbleEvent);
                            }

                        } else {
                            // Normal order: adapter position equal to the header count means the
                            // first row after the headers is the first visible one, so the list is
                            // at its top.
                            int firstVisiblePos = getFirstVisiblePosition();
                            if (firstVisiblePos == mRecyclerView.getHeaderViewsCount()) {
                                bubbleEvent = new BubbleEvent("list_pull_down_to_load");
                                dispatch(bubbleEvent);
                            }

                        }

                    } else if (isScrollUp) {
                        //上拉
                        if (isReversed) {//反转方向的上拉
                            int firstVisiblePos = getFirstVisiblePosition();
                            if (firstVisiblePos == mRecyclerView.getHeaderViewsCount()) {
                                bubbleEvent = new BubbleEvent("list_pull_up_to_load");
                                dispatch(bubbleEvent);
                            }
                        } else {
                            int lastVisiblePos = getLastVisiblePosition();
                            if (lastVisiblePos == mAdapter.getItemCount() - 1) {
                                bubbleEvent = new BubbleEvent("list_pull_up_to_load");
                                dispatch(bubbleEvent);
                            }
                        }
                    }

                    // Sent on every idle transition, after any load event, whether or not the list
                    // reached an end.
                    bubbleEvent = new BubbleEvent("MPEventMsgFlowScrollIdle");
                    dispatch(bubbleEvent);
                }
            }

            // Records the direction of each scroll step, sends the raw deltas upward and manages
            // the one-shot preload near the top.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
                    return;
                }
                if (isReversed) {
                    // In reversed layout a zero dy also counts as scrolling up, while in normal
                    // order only a positive dy does.
                    isScrollUp = dy >= 0;
                } else {
                    isScrollUp = dy > 0;
                }

                /** 滚动事件*/
                BubbleEvent<Object> scrollEvent = new BubbleEvent<>("MPMMLEventListDidScroll");
                // The deltas travel both as the int arguments and in the data map, so listeners
                // can read either form.
                scrollEvent.intArg0 = dx;
                scrollEvent.intArg1 = dy;
                Map<String, Object> map = new HashMap<>();
                map.put("MPMListdx", dx);
                map.put("MPMListdy", dy);
                scrollEvent.data = map;
                dispatch(scrollEvent);

                // 接近顶部时触发一次预加载
                if (recyclerView.computeVerticalScrollOffset() <= PRELOAD_INSTANCE) {
                    if (!preloadFlag) {
                        preloadFlag = true;
                        dispatch(new BubbleEvent("event.messageflow.preloadMore"));
                    }

                } else {
                    if (preloadFlag) {
                        preloadFlag = false;
                    }

                }
            }
        });
        // Adds the bounce effect to the list and reports finger-down touches to the parents. A
        // touch is reported only if more than 1000 ms have passed since the last reported one.
        new VerticalOverScrollBounceEffectDecorator(new RecyclerViewOverScrollDecorAdapter(mRecyclerView),
                (view, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        long currentMillis = System.currentTimeMillis();
                        // A touch exactly 1000 ms after the last one is still dropped; the time is
                        // updated only for reported touches.
                        if (currentMillis - lastTouchTime > 1000) {//1秒内过滤
                            lastTouchTime = currentMillis;
                            BubbleEvent bubbleEvent = new BubbleEvent("EVENT_MESSAGE_FLOW_TOUCH");
                            bubbleEvent.data = new HashMap<>(2);
                            bubbleEvent.data.put("view", view);//触摸view
                            bubbleEvent.data.put("event", event);//触摸事件
                            dispatch(bubbleEvent);
                        }

                    }
                    // Returning false leaves the touch unconsumed, so scrolling and the bounce
                    // still handle it.
                    return false;
                });

        return mView;
    }

    @Override
    public void render(View view, @NonNull MessageFlowViewContract.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("render.(Landroid/view/View;Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$State;)V", new Object[]{this, view, state});
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSubscribe.(Lio/reactivex/disposables/Disposable;)V", new Object[]{this, disposable});
        }
    }

    /**
     * Each of the three clickable views sends its own event. Both tips also slide themselves out
     * after reporting.
     */
    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (v.getId() == R.id.msgflow_goto_new_msgs_top_tv) {
            dispatch(new BubbleEvent<Object>("MPEventMsgFlowScrollToTopUnreadMsg"));
            hideGotoNewMsgTopView();
        } else if (v.getId() == R.id.msgflow_goto_chat_bottom_tv) {
            dispatch(new BubbleEvent<Object>("list_go_to_bottom"));
            hideGotoChatBottomView();
        } else if (v.getId() == R.id.msgflow_mask_bottom) {
            dispatch(new BubbleEvent<Object>("EVENT_MASK_BOTTOM_CLICK"));
        }

    }

    @Override
    public void setEnableLoadMore(boolean enableLoadMore) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEnableLoadMore.(Z)V", new Object[]{this, new Boolean(enableLoadMore)});
        } else {
            this.enableLoadMore = enableLoadMore;
        }
    }

    @Override
    public boolean isEnableLoadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isEnableLoadMore.()Z", new Object[]{this})).booleanValue();
        }
        return enableLoadMore;
    }

    /**
     * Throws if called before createView, because the divider is looked up there.
     */
    @Override
    public void showMessageFlowTopDivider(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showMessageFlowTopDivider.(Z)V", new Object[]{this, new Boolean(show)});
        } else if (show) {
            mMessageFlowTopDivider.setVisibility(View.VISIBLE);
        } else {
            mMessageFlowTopDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The value is stored for createView as well as applied at once if the list exists.
     */
    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVerticalScrollBarEnabled.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }
        this.verticalScrollBarEnabled = enabled;
        if (mRecyclerView != null) {
            mRecyclerView.setVerticalScrollBarEnabled(enabled);
        }
    }

    /**
     * Shows a loading row as a list header and removes it on hide. Nothing happens before
     * createView.
     */
    @Override
    public void loadMoreAnimation(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadMoreAnimation.(Z)V", new Object[]{this, new Boolean(show)});
        } else if (mRecyclerView != null) {
            if (show) {
                if (mLoadingMoreView == null) {
                    mLoadingMoreView = new LinearLayout(mContext);
                    mLoadingMoreView.setOrientation(LinearLayout.HORIZONTAL);
                    mLoadingMoreView.setBackgroundColor(ContextCompat.getColor(Env.getApplication(), R.color.chat_bg));
                    // Fixed at 50 dp high and full width, with the chat background colour, and a
                    // 28 dp progress bar centred inside it.
                    mLoadingMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(50)));


                    CustomProgressBar progressBar = new CustomProgressBar(mContext);
                    progressBar.startLoadingAnimaton();
                    LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(28), DisplayUtil.dip2px(28));
                    progressBarParams.gravity = Gravity.CENTER;

                    mLoadingMoreView.addView(progressBar, progressBarParams);
                }

                // Added on every show call, and the same lazily built instance is reused.
                mRecyclerView.addHeaderView(mLoadingMoreView);
            } else if (mLoadingMoreView != null) {
                // Hiding before any show leaves mLoadingMoreView null, so there is nothing to
                // remove.
                mRecyclerView.removeHeaderView(mLoadingMoreView);
            }
        }
    }

}
