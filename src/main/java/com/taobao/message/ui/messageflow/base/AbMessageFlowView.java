/*
 * Abstract message-flow view, a BaseReactView over the contract's State, that shows a
 * List<MessageVO> and exposes list controls: header, fixed-header, footer and bottom-mask views,
 * reversal, scrolling, load-more, time merging and item-range notices. The string constants are
 * event names for list scrolling and loading, for message, avatar and card clicks, and for card
 * display. Many of its methods repeat in MessageFlowViewContract.Interface.
 */
package com.taobao.message.ui.messageflow.base;

import android.support.annotation.ColorInt;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.List;

public abstract class AbMessageFlowView extends BaseReactView<MessageFlowViewContract.State> {
    public static transient volatile IpChange $ipChange;

    public static final String EVENT_LIST_SCROLL_TO_TOP_UNREAD_MSG = "MPEventMsgFlowScrollToTopUnreadMsg";         // 向上滑动未读消息

    public static final String EVENT_LIST_PULL_DOWN_TO_LOAD = "list_pull_down_to_load";   // 下拉加载
    public static final String EVENT_LIST_PULL_UP_TO_LOAD = "list_pull_up_to_load";   // 上拉加载
    /**
     * The list events mix value styles (snake case, prefixed names and dotted names), so anything
     * matching them must use these exact strings rather than a pattern.
     */
    public static final String EVENT_LIST_SCROLL_TO_BOTTOM = "list_scroll_to_bottom";
    public static final String EVENT_LIST_SCROLLED = "MPMMLEventListDidScroll";
    public static final String EVENT_LIST_SCROLL_IDLE = "MPEventMsgFlowScrollIdle";
    public static final String EVENT_LIST_PRELOAD_MORE = "event.messageflow.preloadMore";

    public static final String EVENT_MASK_BOTTOM_CLICK = "EVENT_MASK_BOTTOM_CLICK";
    public static final String EVENT_TAG_CLICK = "EVENT_TAG_CLICK";     // 正在输入等提示文字

    public static final String EVENT_SEND_STATUS_CLICK = "EVENT_SEND_STATUS_CLICK";     // 重发
    public static final String EVENT_HEAD_CLICK = "EVENT_HEAD_CLICK";                        // 头像点击事件
    public static final String EVENT_HEAD_LONGCLICK = "EVENT_HEAD_LONGCLICK";                        // 头像长按事件
    public static final String EVENT_SHOW_MESSAGE_CARD = "EVENT_SHOW_MESSAGE_CARD";     // 显示消息卡片
    public static final String EVENT_MESSAGE_CARD_CLCIK = "EVENT_MESSAGE_CARD_CLCIK";     // 点击消息卡片

    public static final String EVENT_MESSAGE_FLOW_TOUCH = "EVENT_MESSAGE_FLOW_TOUCH"; // 点击消息列表的事件
    /**
     * Unlike the other click events here, whose values equal their constant names, this value
     * drops the EVENT_ prefix.
     */
    public static final String EVENT_MESSAGE_UNREAD_CLICK = "MESSAGE_UNREAD_CLICK"; // 点击未读控件事件

    /**
     * The listener returns a String item name for each MessageVO; the contract's Interface
     * declares the same setter.
     */
    public abstract void setGetItemNameLisenter(IGetItemNameListener getItemNameLisenter);

    /**
     * Merge-time settings are an enable flag plus a long interval, read by getMergeTimeInterval
     * and written by setMergeTimeInterval, whose counterpart in the contract's Interface names the
     * value ms.
     */
    public abstract boolean isEnableMergeTimeInterval();

    public abstract long getMergeTimeInterval();

    public abstract void showMessageFlowTopDivider(boolean b);

    public abstract void enableMergeTimeInterval(boolean enableKeepPosition);

    /**
     * Takes a position index along with the child, while removeBottomMaskView takes only the View.
     */
    public abstract void addBottomMaskView(View child, int index);

    /**
     * Fixed headers, plain headers and footers each have their own add/remove pair, and each of
     * these methods takes the View itself.
     */
    public abstract void addFixedHeaderView(View view);

    public abstract void removeFixedHeaderView(View netHeadView);

    public abstract void addHeaderView(View headerView);

    public abstract void removeHeaderView(View headerView);

    public abstract void removeBottomMaskView(View mView);

    public abstract void setMergeTimeInterval(long mergeTimeInterval);

    public abstract void showOrHideForward(boolean isShow);

    public abstract boolean getForwardFlag();

    public abstract boolean getShowTimeFlag();

    /**
     * Takes the same MessageVO list type that the model returns from getMessageVOList and that the
     * presenter receives in list callbacks.
     */
    public abstract void setData(List<MessageVO> data);

    public abstract void addFooterView(View footerView);

    public abstract void removeFooterView(View footerView);

    public abstract void setReversed(boolean isReversed);

    public abstract void setBackgroundColor(@ColorInt int color);

    /**
     * Takes a start, a count and a raw payload List, the same shape as the contract's
     * notifyItemRangeChanged.
     */
    public abstract void notifyItemRangeChanged(int positionStart, int itemCount, List payloads);

    public abstract void hideGotoNewMsgTopView();

    /**
     * Two overloads: this one takes text to show, the next one an int position.
     */
    public abstract void showGotoNewMsgTopView(String content);

    public abstract void showGotoNewMsgTopView(int positionOld);

    public abstract void hideGotoChatBottomView();

    public abstract void showGotoChatBottomView(int positionNetTop);

    public abstract boolean isReversed();

    public abstract void showMessageTime();

    public abstract void hideMessageTime();

    public abstract void scrollToBottom();

    public abstract void setEnableLoadMore(boolean enable);

    public abstract boolean isEnableLoadMore();

    public abstract void clearFocus();

    public abstract void notifyDataSetChanged();

    public abstract void notifyItemRangeMoved(int fromPosition, int toPosition);

    /**
     * New and old message inserts take counts rather than lists: the previous size and the unread
     * count for new messages, and a size and a flag for old ones.
     */
    public abstract void notifyAddMessageNew(int oldMsgSize, int unreadCount);

    public abstract void notifyAddMessageOld(int size, boolean reserved);

    public abstract void notifyRemoveMessage(int position, int count);

    public abstract int getFooterViewsCount();

    public abstract int getHeaderViewsCount();

    public abstract int getFirstVisiblePosition();

    public abstract int getLastVisiblePosition();

    public abstract void smoothScrollToPosition(int position);

    public abstract void scrollToPositionWithOffset(int position, int offset);

    public abstract void loadMoreAnimation(boolean isShow);

    public abstract void setVerticalScrollBarEnabled(boolean enableVerticalScrollBar);

    public abstract void notifyAllRangeChanged();
}
