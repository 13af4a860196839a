package com.taobao.message.ui.messageflow;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.chat.component.messageflow.MessageFlowComponent;
import com.taobao.message.platform.dataprovider.list_data_provider.CallContext;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.ui.messageflow.base.IGetItemNameListener;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat's message flow under the older SDK's name: the same flow as MessageFlowComponent, to
 * which a business adds hooks (IDataProviderHook). Rows that come in pass through each hook, in
 * the order the hooks were added, as a data provider's data does.
 */
public class MessageFlowOpenComponent extends MessageFlowComponent implements IMessageListService {

    private final List<IDataProviderHook> mHooks = new CopyOnWriteArrayList<>();
    private IGetItemNameListener mGetItemNameListener;
    private boolean mForwardFlag;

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

    /** A row kept in memory only (not sent): it joins the flow like any other row. */
    @Override
    public void sendMemoryMessage(MessageVO message) {
        addMessages(Collections.singletonList(message));
    }

    @Override
    public void removeMemoryMessage(MessageVO message) {
        removeMessage(message);
    }

    /** The listener that gives the name shown over each row. */
    public void setGetItemNameLisenter(IGetItemNameListener listener) {
        mGetItemNameListener = listener;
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
}
