/*
 * Defines a message view model: it is given the message list and the presenter that handles view
 * events, and it reports messages as read remotely.
 */
package com.taobao.message.ui.messageflow.view.extend.base;

import com.taobao.message.ui.messageflow.base.BaseModel;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.List;

/**
 * @description Message viewmodel for each kind of message
 */
public interface IMessageViewModel extends BaseModel {

    void markReadRemote(MessageVO messageVO);

    void setViewEventHandler(IMessageViewPresenter presenter);

    void setMessageVOList(List<MessageVO> messageVOList);

}
