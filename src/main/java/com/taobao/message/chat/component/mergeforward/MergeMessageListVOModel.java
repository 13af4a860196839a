package com.taobao.message.chat.component.mergeforward;

import com.taobao.message.mp_data_provider_ext.MessageDataProvider;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.ui.messageflow.IMessageVOConverter;
import com.taobao.message.ui.messageflow.base.IMessageVOModel;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.base.OnListChangedCallback;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.uibiz.service.tools.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The merged-forward list page's message model: the messages one merged-forward message bundles.
 * They all come with the message, so the list holds them from the start and there is nothing more
 * to load: loads, reloads and the data provider change nothing (nor is the conversation read).
 */
public class MergeMessageListVOModel implements IMessageVOModel {
    private final List<MessageVO> mMessages = new ArrayList<>();
    private final List<OnListChangedCallback<List<MessageVO>>> mCallbacks = new ArrayList<>();
    private int mPageSize = 20;

    public MergeMessageListVOModel(MessageVO<MergeForward> mergeForwardMessageVO, Conversation conversation) {
        if (mergeForwardMessageVO != null && mergeForwardMessageVO.content != null
                && mergeForwardMessageVO.content.messages != null) {
            mMessages.addAll(mergeForwardMessageVO.content.messages);
        }
    }

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
    }

    @Override
    public void setMessageDataProvider(MessageDataProvider messageDataProvider) {
    }

    @Override
    public void setMessageVOConverter(IMessageVOConverter messageVOConverter) {
    }

    @Override
    public List<MessageVO> getMessageVOList() {
        return mMessages;
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }

    @Override
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    @Override
    public void loadMessage() {
        for (OnListChangedCallback<List<MessageVO>> callback : new ArrayList<>(mCallbacks)) {
            callback.onChanged(mMessages);
        }
    }

    @Override
    public void loadLastMessage(MessageVO firstMsg) {
    }

    @Override
    public void loadMoreMessage(MessageVO lastMsg) {
    }

    @Override
    public void loadMoreMessage(int pageSize, DataCallback<List<Message>> callback) {
        if (callback != null) {
            callback.onData(Collections.<Message>emptyList());
            callback.onComplete();
        }
    }

    @Override
    public void loadRangeMessage(Message lastMessage, Message firstMessage, DataCallback<List<Message>> callback) {
        loadMoreMessage(mPageSize, callback);
    }

    @Override
    public void sendOldMemoryMessage(MessageVO firstMsg) {
    }

    @Override
    public void sendMemoryMessage(MessageVO message) {
    }

    @Override
    public void removeMemoryMessage(MessageVO message) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        mCallbacks.clear();
    }

    @Override
    public boolean smartReloadMessage() {
        return false;
    }

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<List<MessageVO>> callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void clearData() {
    }

    @Override
    public void addEventListener(EventListener eventLisenter) {
    }

    @Override
    public <T> void addMessageHook(IDataProviderHook<T> hook) {
    }

    @Override
    public <T> void removeMessageHook(IDataProviderHook<T> hook) {
    }
}
