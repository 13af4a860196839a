package com.taobao.message.chat.component.messageflow;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.ui.messageflow.base.IMessageVOModel;
import com.taobao.message.ui.messageflow.base.OnListChangedCallback;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's message-flow component: it holds the rows of the flow and tells each list callback
 * when rows change. Features find it by its id ({@link ChatConstants#ID_MESSAGE_FLOW_COMPONENT}).
 */
public class MessageFlowComponent extends AbsComponent<BaseProps> implements MessageFlowContract.IMessageFlow {

    private final List<MessageVO> mMessages = new ArrayList<>();
    protected final List<OnListChangedCallback<List<MessageVO>>> mCallbacks = new ArrayList<>();
    private View mView;
    private boolean mMultiChoiceMode;

    public void addOnListChangedCallback(OnListChangedCallback<List<MessageVO>> callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeOnListChangedCallback(OnListChangedCallback<List<MessageVO>> callback) {
        mCallbacks.remove(callback);
    }

    /**
     * The model whose messages the flow shows instead of its own rows (a page that lists messages
     * from elsewhere hands one in, as the merged-forward list does); none by default.
     */
    @Nullable
    public IMessageVOModel getModelImpl() {
        return null;
    }

    @Override
    public List<MessageVO> getMessageVOList() {
        IMessageVOModel model = getModelImpl();
        return model != null ? model.getMessageVOList() : mMessages;
    }

    /** Reloads the model's messages if it has newer ones; whether it did (its own rows need none). */
    @Override
    public boolean smartReload() {
        IMessageVOModel model = getModelImpl();
        return model != null && model.smartReloadMessage();
    }

    /** Shows the last row, where the flow is a list. */
    @Override
    public void scrollToBottom() {
        if (mView instanceof RecyclerView && getMessageVOList().size() > 0) {
            ((RecyclerView) mView).scrollToPosition(getMessageVOList().size() - 1);
        }
    }

    /** Adds rows at the end of the flow and tells the callbacks. */
    public void addMessages(List<MessageVO> messages) {
        int start = mMessages.size();
        mMessages.addAll(messages);
        for (OnListChangedCallback<List<MessageVO>> callback : new ArrayList<>(mCallbacks)) {
            callback.onItemRangeInserted(mMessages, start, messages.size());
        }
    }

    /**
     * Puts a local message (one kept in memory, not sent) into the flow among the engine's
     * messages, before the first row that sorts after it, and tells the callbacks.
     */
    public void sendOldMemoryMessage(Message message) {
        if (message == null) {
            return;
        }
        MessageVO messageVO = new MessageVO();
        messageVO.originMessage = message;
        messageVO.readStatus = MessageVO.READ_STATUS_READ;
        int index = mMessages.size();
        for (int i = 0; i < mMessages.size(); i++) {
            Object origin = mMessages.get(i).originMessage;
            if (origin instanceof Message
                    && ((Message) origin).getSortTimeMicrosecond() > message.getSortTimeMicrosecond()) {
                index = i;
                break;
            }
        }
        mMessages.add(index, messageVO);
        for (OnListChangedCallback<List<MessageVO>> callback : new ArrayList<>(mCallbacks)) {
            callback.onItemRangeInserted(mMessages, index, 1);
        }
    }

    /** Removes one row, if the flow holds it, and tells the callbacks. */
    public void removeMessage(MessageVO message) {
        int index = mMessages.indexOf(message);
        if (index < 0) {
            return;
        }
        List<MessageVO> before = new ArrayList<>(mMessages);
        mMessages.remove(index);
        for (OnListChangedCallback<List<MessageVO>> callback : new ArrayList<>(mCallbacks)) {
            callback.onItemRangeRemoved(before, index, 1);
        }
    }

    /** Removes all rows and tells the callbacks, handing them the rows as they were before. */
    public void clearMessages() {
        List<MessageVO> before = new ArrayList<>(mMessages);
        mMessages.clear();
        for (OnListChangedCallback<List<MessageVO>> callback : new ArrayList<>(mCallbacks)) {
            callback.onItemRangeRemoved(before, 0, before.size());
        }
    }

    /** Whether rows are being picked (several at once) rather than read. */
    @Override
    public boolean isMultiChoiceMode() {
        return mMultiChoiceMode;
    }

    @Override
    public void enterMultiChoiceMode(boolean enter) {
        mMultiChoiceMode = enter;
    }

    public void setUIView(View view) {
        mView = view;
    }

    @Override
    public String getName() {
        return ChatConstants.ID_MESSAGE_FLOW_COMPONENT;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public View getUIView() {
        return mView;
    }
}
