/*
 * Keeps the view state for one kind of message and marks messages read on the server. Callers
 * first give it a presenter, a message list, a data source and an identifier. The data source and
 * identifier pick the DataSDKService whose MessageService is looked up on the first mark-read.
 * markReadRemote sends a remote read update only for messages that qualify. Whenever the presenter
 * is a BaseReactPresenter, it also bubbles a mark-to-read event to that presenter.
 */
package com.taobao.message.ui.messageflow.view.extend.base;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.base.BaseModel;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.ArrayList;
import java.util.List;

/**
 * @description Message viewmodel for each kind of message
 */
public class BizMessageViewModel implements BaseModel, IMessageViewModel {

    /**
     * When this is set, each method hands its name and arguments to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private List<MessageVO> messageVOList;

    public IMessageViewPresenter presenter;

    /**
     * Together with identifier, it selects the DataSDKService in GlobalContainer, so both must be
     * set before the first markReadRemote that needs the message service.
     */
    private String source;

    private String identifier;

    /**
     * Fetched lazily in markReadRemote and reused afterwards; while it is still null, the lookup
     * is repeated on the next qualifying call.
     */
    private MessageService mMessageService;

    @Override
    public void markReadRemote(MessageVO messageVO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("markReadRemote.(Lcom/taobao/message/ui/messageflow/data/MessageVO;)V", new Object[]{this, messageVO});
            return;
        }
        // originMessage must be a Message; any other type throws ClassCastException here.
        Message message = (Message) messageVO.originMessage;
        // Only messages with headType 1, unread info present, read status 0 and a markRead flag of
        // 1 are reported. For example, headType 1 with read status 1 skips the server call but
        // still reaches the event dispatch below.
        if (messageVO.headType == 1 && message.getUnReadInfo() != null && message.getUnReadInfo().getReadStatus() == 0 && needMarkRead(message)) {
            // The view object is set to read before the server call, so it shows as read even if
            // no message service is found.
            messageVO.readStatus = 1;
            List<Message> messages = new ArrayList<Message>(1);
            messages.add(message);
            if (mMessageService==null) {
                mMessageService = GlobalContainer.getInstance().get(DataSDKService.class,identifier,source).getMessageService();
            }
            if (mMessageService != null) {
                // Sends a one-element list with no callback, so the result of the remote update is
                // not observed here.
                mMessageService.setMessageReaded(messages, null);
            }
        }

        // Runs whether or not the message qualified above, so a React-style presenter hears about
        // every mark-read attempt.
        if (presenter instanceof BaseReactPresenter) {
            BubbleEvent bubbleEvent = new BubbleEvent("event.component.msgflow.markToRead");
            bubbleEvent.object = message;
            ((BaseReactPresenter) presenter).dispatch(bubbleEvent);
        }
    }

    private boolean needMarkRead(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("needMarkRead.(Lcom/taobao/message/service/inter/message/model/Message;)Z",new Object[]{this,message})).booleanValue();
         }
        // True only when the ext info's markRead value is 1; what a missing key yields is decided
        // inside ValueUtil.
        return 1 == ValueUtil.getInteger(message.getExtInfo(), "markRead");
    }

    @Override
    public void setViewEventHandler(IMessageViewPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setViewEventHandler.(Lcom/taobao/message/ui/messageflow/view/extend/base/IMessageViewPresenter;)V", new Object[]{this, presenter});
            return;
        }
        this.presenter = presenter;
    }

    @Override
    public void setMessageVOList(List<MessageVO> messageVOList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMessageVOList.(Ljava/util/List;)V", new Object[]{this, messageVOList});
            return;
        }
        this.messageVOList = messageVOList;
    }

    @Override
    public void setDataSource(String dataSource) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDataSource.(Ljava/lang/String;)V", new Object[]{this, dataSource});
            return;
        }
        this.source = dataSource;
    }

    @Override
    public void setIdentifier(String identifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIdentifier.(Ljava/lang/String;)V", new Object[]{this, identifier});
            return;
        }
        this.identifier = identifier;
    }
}
