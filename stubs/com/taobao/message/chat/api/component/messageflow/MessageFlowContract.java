// Stand-in for com.taobao.message.chat.api.component.messageflow.MessageFlowContract: the message SDK's contract of its message flow (the list of a chat's messages); IMessageFlow is the open message list handed to chat extensions
package com.taobao.message.chat.api.component.messageflow;

import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.ui.messageflow.base.OnListChangedCallback;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.List;

public interface MessageFlowContract {

    interface IMessageFlow {
        /** The messages the flow shows, in the order it shows them. */
        List<MessageVO> getMessageVOList();

        /** Whether the list is in multi-select mode. */
        boolean isMultiChoiceMode();

        /** Enters (true) or leaves (false) multi-select mode. */
        void enterMultiChoiceMode(boolean enter);

        /** Told each time the shown messages change. */
        void addOnListChangedCallback(OnListChangedCallback<List<MessageVO>> callback);

        /** The page the flow runs in. */
        RuntimeContext getRuntimeContext();

        /** Reloads the messages if newer ones came; whether it did. */
        boolean smartReload();

        /** Shows the last message. */
        void scrollToBottom();
    }
}
