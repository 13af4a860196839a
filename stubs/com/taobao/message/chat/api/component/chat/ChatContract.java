// Stand-in for com.taobao.message.chat.api.component.chat.ChatContract: the message SDK's contract of its chat component; IChat is the open chat handed to chat extensions
package com.taobao.message.chat.api.component.chat;

import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.chat.api.component.expression.ExpressionContract;
import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;

public interface ChatContract {

    interface IChat {
        /** The chat's message list. */
        MessageFlowContract.IMessageFlow getMessageFlowInterface();

        InputContract.IInput getInputInterface();

        ExpressionContract.IExpression getExpressionInterface();

        /** Whether the chat's input is in voice mode. */
        boolean isAudioMode();
    }
}
