// Stand-in for com.taobao.message.chat.api.component.chat.ChatContract: the message SDK's contract of its chat component; IChat is the open chat handed to chat extensions
package com.taobao.message.chat.api.component.chat;

public interface ChatContract {

    interface IChat {
    }
}
