// Stand-in for com.taobao.message.chat.api.component.chatinput.InputContract: the message SDK's contract of a chat's input bar
package com.taobao.message.chat.api.component.chatinput;

public interface InputContract {

    interface IInput {
        /** Focuses the input and shows the soft keyboard. */
        void showSoftInput();
    }
}
