/*
 * Holds the settings a message view model is given through setters (presenter, identifier, data
 * source and message list) and implements markReadRemote. markReadRemote marks a qualifying
 * message read both on its MessageVO and through the data SDK message service, then tells the
 * presenter. identifier and source must be set before the first markReadRemote that needs the
 * service, because they pick the IDataSDKServiceFacade from GlobalContainer and the service found
 * is cached. Each method forwards to $ipChange instead when that hook is set.
 */
package com.taobao.message.chat.component.messageflow;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.messageflow.base.BaseModel;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.ArrayList;
import java.util.List;

public class BizMessageViewModel implements IMessageViewModel, BaseModel {
    public static transient volatile IpChange $ipChange;
    /**
     * Together with source, selects the IDataSDKServiceFacade from GlobalContainer; it is read
     * only while mMessageService is still null.
     */
    private String identifier;
    /**
     * Cached once found. A null result from getMessageService leaves it null, so the next
     * qualifying call looks it up again.
     */
    private IMessageServiceFacade mMessageService;
    private List<MessageVO> messageVOList;
    public IMessageViewPresenter presenter;
    private String source;

    @Override
    public void markReadRemote(MessageVO messageVO) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("markReadRemote.(Lcom/taobao/message/chat/component/messageflow/data/MessageVO;)V",
                    new Object[]{this, messageVO});
            return;
        }
        Message originMessage = (Message) messageVO.originMessage;
        // All three conditions are required: headType 1, selfState 0, and an ext markRead of 1.
        // For example, headType 1, selfState 0 and markRead 1 sets readStatus to 1 and sends a
        // one-element list, while markRead 0 skips to the event below. needMarkRead runs last, so
        // ext is read only when the first two checks pass.
        if (messageVO.headType == 1 && originMessage.getSelfState() == 0 && needMarkRead(originMessage)) {
            // The VO is flagged read before any service call, so it shows as read even when no
            // message service is available.
            messageVO.readStatus = 1;
            List<Message> list = new ArrayList<>(1);
            list.add(originMessage);
            // Message service is resolved lazily on first use
            if (this.mMessageService == null) {
                // Uses identifier and source as they are at this moment; setters called after a
                // service is cached do not replace it.
                this.mMessageService = GlobalContainer.getInstance()
                        .get(IDataSDKServiceFacade.class, identifier, source).getMessageService();
            }
            IMessageServiceFacade messageService = this.mMessageService;
            if (messageService != null) {
                messageService.setMessageReaded(list, null, null);
            }
        }
        // Runs whether or not the message was marked above. A BaseReactPresenter receives
        // markToRead with the original Message as its object; any other presenter, or null, gets
        // no event.
        if (presenter instanceof BaseReactPresenter) {
            BubbleEvent event = new BubbleEvent<>("event.component.msgflow.markToRead");
            event.object = originMessage;
            ((BaseReactPresenter) presenter).dispatch(event);
        }
    }

    @Override
    public void setViewEventHandler(IMessageViewPresenter iMessageViewPresenter) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setViewEventHandler.(Lcom/taobao/message/chat/component/messageflow/IMessageViewPresenter;)V",
                    new Object[]{this, iMessageViewPresenter});
            return;
        }
        this.presenter = iMessageViewPresenter;
    }

    @Override
    public void setMessageVOList(List<MessageVO> list) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setMessageVOList.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        this.messageVOList = list;
    }

    @Override
    public void setDataSource(String str) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setDataSource.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.source = str;
    }

    @Override
    public void setIdentifier(String str) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setIdentifier.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.identifier = str;
    }

    private boolean needMarkRead(Message message) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("needMarkRead.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;)Z",
                    new Object[]{this, message});
        }
        // Only an ext markRead value of exactly 1 qualifies; 0 or any other integer leaves the
        // message unmarked.
        return 1 == ValueUtil.getInteger(message.getExt(), "markRead");
    }
}
