/*
 * Data-layer contract for the message flow. It is given a MessageDataProvider and an
 * IMessageVOConverter, keeps a MessageVO list with a page size, loads pages or ranges of Message,
 * sends and removes in-memory messages, and reports list changes to OnListChangedCallback
 * listeners. componentWillMount receives the contract's Props.
 */
package com.taobao.message.ui.messageflow.base;

import com.taobao.message.mp_data_provider_ext.MessageDataProvider;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.ui.messageflow.IMessageVOConverter;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.uibiz.service.tools.DataCallback;

import java.util.List;

/**
 * 数据层的基类
 */
public interface IMessageVOModel {
    void componentWillMount(MessageFlowViewContract.Props props);
    void setMessageDataProvider(MessageDataProvider messageDataProvider);
    void setMessageVOConverter(IMessageVOConverter messageVOConverter);

    List<MessageVO> getMessageVOList();

    int getPageSize();

    void loadLastMessage(MessageVO firstMsg);

    /**
     * This overload returns raw Message results through the callback, while the MessageVO-anchored
     * overload below takes no callback.
     */
    void loadMoreMessage(int pageSize, DataCallback<List<Message>> callback);

    void loadRangeMessage(Message lastMessage, Message firstMessage, DataCallback<List<Message>> callback);

    void loadMoreMessage(MessageVO lastMsg);

    public void sendOldMemoryMessage(MessageVO firstMsg);

    public void sendMemoryMessage(MessageVO message);

    public void removeMemoryMessage(MessageVO message);

    public void onStart();

    public void onDestroy();

    public boolean smartReloadMessage();

    public void addOnListChangedCallback(OnListChangedCallback<List<MessageVO>> callback);

    public void setPageSize(int pageSize);

    void clearData();

    public void loadMessage();

    public void addEventListener(EventListener eventLisenter);
    /**
     * The hook methods are generic here, while IMessageListService takes the raw hook type.
     */
    public <T> void addMessageHook(IDataProviderHook<T> hook);
    public <T> void removeMessageHook(IDataProviderHook<T> hook);
}
