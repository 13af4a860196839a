/*
 * Message-flow service, keyed by its name constant, that sends or removes in-memory MessageVO
 * messages and adds or removes data-provider hooks.
 */
package com.taobao.message.ui.messageflow;

import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.ui.messageflow.data.MessageVO;

public interface IMessageListService {

    public static final String name = "component.message.chat.flow";
    public void removeMemoryMessage(MessageVO message);
    public void sendMemoryMessage(MessageVO message);

    public void addMessageHook(IDataProviderHook hook);
    public void removeMessageHook(IDataProviderHook hook);
}
