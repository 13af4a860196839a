/*
 * Declares a model that runs local and remote background requests keyed by a target id, and holds
 * the presenter it reports to.
 */
package com.taobao.message.uibiz.chat.chatbg.model;

import com.taobao.message.uibiz.chat.base.IModel;
import com.taobao.message.uibiz.chat.chatbg.presenter.IMPChatBackgroundPresenter;

public interface IMPChatBackgroundModel extends IModel{
    public void requestDataLocal(String targetId);
    public void requestDataRemote(String targetId);
    public void setPresenter(IMPChatBackgroundPresenter presenter);
}
