/*
 * Callback that receives a loaded chat background on success, or a failure notice with no
 * arguments.
 */
package com.taobao.message.uibiz.chat.chatbg.presenter;

import com.taobao.message.uibiz.bo.chat.MPChatBackground;

public interface IMPChatBackgroundPresenter {
    public void requestDataSuccess(MPChatBackground mpChatBackground);
    public void requestDataFailed();
}
