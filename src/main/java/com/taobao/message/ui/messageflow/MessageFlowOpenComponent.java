package com.taobao.message.ui.messageflow;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.container.common.mvp.BaseProps;

import com.taobao.message.chat.component.messageflow.MessageFlowComponent;
import com.taobao.message.platform.dataprovider.list_data_provider.CallContext;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.base.IGetItemNameListener;
import com.taobao.message.ui.messageflow.base.IMessageVOModel;
import com.taobao.message.ui.messageflow.data.source.MessageVOModel;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.base.OnListChangedCallback;
import com.taobao.message.uibiz.service.tools.DataCallback;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat's message flow under the older SDK's name: the same flow as MessageFlowComponent, to
 * which a business adds hooks (IDataProviderHook). Rows that come in pass through each hook, in
 * the order the hooks were added, as a data provider's data does.
 */
public class MessageFlowOpenComponent extends MessageFlowComponent implements IMessageListService, MessageFlowViewContract.Interface {

    private final List<IDataProviderHook> mHooks = new CopyOnWriteArrayList<>();
    private IGetItemNameListener mGetItemNameListener;
    private boolean mForwardFlag;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private long mMergeTimeInterval;
    private boolean mEnableMergeTimeInterval;
    private boolean mShowTime = true;
    private boolean mReversed;
    private boolean mEnableLoadMore = true;
    private int mPageSize = 20;
    private IMessageVOModel mModel;

    /** Mounts the flow's list (the base's) and gives its widget the row name listener. */
    @Override
    public void componentWillMount(BaseProps props) {
        super.componentWillMount(props);
        if (mWidget != null && mGetItemNameListener != null) {
            mWidget.setGetItemNameLisenter(mGetItemNameListener);
        }
    }

    /** The rows the model holds once the flow has mounted. */
    @Override
    public List<MessageVO> getMessageVOList() {
        return mWidget != null ? getModelImpl().getMessageVOList() : super.getMessageVOList();
    }

    /** Adds a hook once and starts it. */
    public void addMessageHook(IDataProviderHook hook) {
        if (hook != null && !mHooks.contains(hook)) {
            mHooks.add(hook);
            hook.onStart();
        }
    }

    /** Removes a hook and stops it. */
    public void removeMessageHook(IDataProviderHook hook) {
        if (hook != null && mHooks.remove(hook)) {
            hook.onStop();
        }
    }

    @Override
    public void addMessages(List<MessageVO> messages) {
        CallContext callContext = CallContext.obtain(getProps() == null ? null : getProps().getIdentify());
        for (IDataProviderHook hook : mHooks) {
            messages = hook.hookBeforeDataHandle(messages, callContext);
        }
        super.addMessages(messages);
    }

    /** The flow's data model, to which a page hands its data provider and message converter. */
    public IMessageVOModel getModelImpl() {
        if (mModel == null) {
            mModel = new MessageVOModel();
        }
        return mModel;
    }

    /** A row kept in memory only (not sent): it joins the flow like any other row. */
    @Override
    public void sendMemoryMessage(MessageVO message) {
        if (mWidget != null) {
            getModelImpl().sendMemoryMessage(message);
            return;
        }
        addMessages(Collections.singletonList(message));
    }

    @Override
    public void removeMemoryMessage(MessageVO message) {
        removeMessage(message);
    }

    /** The listener that gives the name shown over each row. */
    public void setGetItemNameLisenter(IGetItemNameListener listener) {
        mGetItemNameListener = listener;
        if (mWidget != null) {
            mWidget.setGetItemNameLisenter(listener);
        }
    }

    public IGetItemNameListener getGetItemNameLisenter() {
        return mGetItemNameListener;
    }

    /** Whether rows show their forward choice. */
    public void showOrHideForward(boolean isShow) {
        mForwardFlag = isShow;
    }

    public boolean getForwardFlag() {
        return mForwardFlag;
    }

    /** Scrolls the flow's list, when it is one, to its last row. */
    public void scrollToBottom() {
        View view = getUIView();
        if (view instanceof android.support.v7.widget.RecyclerView && !getMessageVOList().isEmpty()) {
            ((android.support.v7.widget.RecyclerView) view).scrollToPosition(getMessageVOList().size() - 1);
        }
    }

    /** A view that stays on top of the flow (not scrolled with the rows). */
    public void addFixedHeaderView(View view) {
        View flow = getUIView();
        if (view != null && view.getParent() == null && flow instanceof ViewGroup) {
            ((ViewGroup) flow).addView(view, 0);
        }
    }

    public void removeFixedHeaderView(View view) {
        detach(view);
    }

    /** A view over the bottom of the flow; its callers hand the height it takes. */
    public void addBottomMaskView(View view, int height) {
        View flow = getUIView();
        if (view != null && view.getParent() == null && flow instanceof ViewGroup) {
            ((ViewGroup) flow).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    public void removeBottomMaskView(View view) {
        detach(view);
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The callbacks are told of rows that change here as well as of rows added and removed. */
    @Override
    public void addOnListChangedCallback(OnListChangedCallback callback) {
        super.addOnListChangedCallback(callback);
    }

    @Override
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (OnListChangedCallback<List<MessageVO>> callback : new ArrayList<>(mCallbacks)) {
            callback.onItemRangeRemoved(getMessageVOList(), positionStart, itemCount);
        }
    }

    @Override
    public void notifyItemRangeChanged(int position, int count, List payloads) {
        for (OnListChangedCallback<List<MessageVO>> callback : new ArrayList<>(mCallbacks)) {
            callback.onItemRangeChanged(getMessageVOList(), position, count);
        }
    }

    @Override
    public void notifyAllRangeChanged() {
        for (OnListChangedCallback<List<MessageVO>> callback : new ArrayList<>(mCallbacks)) {
            callback.onChanged(getMessageVOList());
        }
    }

    /**
     * The rows are handed to this flow (addMessages); it keeps no store of older messages, so a
     * load finds none.
     */
    @Override
    public void loadMoreMessage(int pageSize, DataCallback<List<Message>> callback) {
        if (callback != null) {
            callback.onData(new ArrayList<Message>());
            callback.onComplete();
        }
    }

    @Override
    public void loadRangeMessage(Message lastMessage, Message firstMessage, DataCallback<List<Message>> callback) {
        loadMoreMessage(mPageSize, callback);
    }

    @Override
    public boolean smartReload() {
        notifyAllRangeChanged();
        return true;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        View view = getUIView();
        if (view instanceof android.support.v7.widget.RecyclerView) {
            ((android.support.v7.widget.RecyclerView) view).smoothScrollToPosition(position);
        }
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        View view = getUIView();
        if (view instanceof android.support.v7.widget.RecyclerView
                && ((android.support.v7.widget.RecyclerView) view).getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager) {
            ((android.support.v7.widget.LinearLayoutManager) ((android.support.v7.widget.RecyclerView) view).getLayoutManager())
                    .scrollToPositionWithOffset(position, offset);
        }
    }

    @Override
    public int getFirstVisiblePosition() {
        View view = getUIView();
        if (view instanceof android.support.v7.widget.RecyclerView
                && ((android.support.v7.widget.RecyclerView) view).getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager) {
            return ((android.support.v7.widget.LinearLayoutManager) ((android.support.v7.widget.RecyclerView) view).getLayoutManager()).findFirstVisibleItemPosition();
        }
        return -1;
    }

    @Override
    public int getLastVisiblePosition() {
        View view = getUIView();
        if (view instanceof android.support.v7.widget.RecyclerView
                && ((android.support.v7.widget.RecyclerView) view).getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager) {
            return ((android.support.v7.widget.LinearLayoutManager) ((android.support.v7.widget.RecyclerView) view).getLayoutManager()).findLastVisibleItemPosition();
        }
        return -1;
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enableVerticalScrollBar) {
        View view = getUIView();
        if (view != null) {
            view.setVerticalScrollBarEnabled(enableVerticalScrollBar);
        }
    }

    /** Headers and footers scroll with the rows: they are kept in the order they were added. */
    @Override
    public void addHeaderView(View headerView) {
        if (headerView != null && !mHeaderViews.contains(headerView)) {
            mHeaderViews.add(headerView);
        }
    }

    @Override
    public void removeHeaderView(View headerView) {
        mHeaderViews.remove(headerView);
    }

    @Override
    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    @Override
    public void addFooterView(View footerView) {
        if (footerView != null && !mFooterViews.contains(footerView)) {
            mFooterViews.add(footerView);
        }
    }

    @Override
    public void removeFooterView(View footerView) {
        mFooterViews.remove(footerView);
    }

    @Override
    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    /** Rows sent within the interval (ms) of each other share one time label, when merging is on. */
    @Override
    public void setMergeTimeInterval(long ms) {
        mMergeTimeInterval = ms;
    }

    @Override
    public long getMergeTimeInterval() {
        return mMergeTimeInterval;
    }

    @Override
    public void enableMergeTimeInterval(boolean enable) {
        mEnableMergeTimeInterval = enable;
    }

    @Override
    public boolean isEnableMergeTimeInterval() {
        return mEnableMergeTimeInterval;
    }

    @Override
    public void showMessageTime() {
        mShowTime = true;
        notifyAllRangeChanged();
    }

    @Override
    public void hideMessageTime() {
        mShowTime = false;
        notifyAllRangeChanged();
    }

    @Override
    public boolean getShowTimeFlag() {
        return mShowTime;
    }

    @Override
    public void setReversed(boolean isReversed) {
        mReversed = isReversed;
    }

    @Override
    public boolean isReversed() {
        return mReversed;
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    @Override
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }

    @Override
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /** The flow draws no jump-to-bottom or new-message tips of its own. */
    @Override
    public void showGotoChatBottomView(int count) {
    }

    @Override
    public void hideGotoChatBottomView() {
    }

    @Override
    public void showGotoNewMsgTopView(int count) {
    }

    @Override
    public void showGotoNewMsgTopView(String content) {
    }

    @Override
    public void hideGotoNewMsgTopView() {
    }

    @Override
    public void showMessageFlowTopDivider(boolean isShow) {
    }
}
