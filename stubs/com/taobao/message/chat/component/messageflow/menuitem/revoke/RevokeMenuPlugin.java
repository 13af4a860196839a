// Stand-in for com.taobao.message.chat.component.messageflow.menuitem.revoke.RevokeMenuPlugin, a class that the first commit uses and holds in no file of its package, written from its callers: The menu's "withdraw": a message the user sent (shown on the right), delivered, within the withdraw time; the click revokes it through the channel's WithDrawService, as the older menu does.
package com.taobao.message.chat.component.messageflow.menuitem.revoke;

import android.support.annotation.NonNull;

import com.taobao.homeai.R;
import com.taobao.message.biz.withdraw.WithDrawService;
import com.taobao.message.chat.component.messageflow.menuitem.AbsMessageMenuPlugin;
import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.Collections;
import java.util.List;

/**
 * The menu's "withdraw": a message the user sent (shown on the right), delivered, within the withdraw time;
 * the click revokes it through the channel's WithDrawService, as the older menu does.
 */
public class RevokeMenuPlugin extends AbsMessageMenuPlugin {
    public static final String NAME = "component.message.menuitem.revoke";
    private static final String TAG = "RevokeMenuPlugin";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean check(MessageVO messageVO) {
        return messageVO.headType == MessageVO.HEAD_TYPE_RIGHT && messageVO.sendStatus == MessageVO.SEND_STATUS_SUCCESS;
    }

    @Override
    public boolean check(Message message) {
        if (message.getMsgType() == 117 || message.getMsgType() == 503) {
            return false;
        }
        long now = ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
        return now - message.getSendTime() < WithDrawService.WITHDRAW_DURATION;
    }

    @Override
    public MessageMenuItem onBind(Message message) {
        return menuItem(MessageMenuItem.MENU_WITHDRAW, R.string.mp_chat_withdraw);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        MessageVO messageVO = clickedMessage(event, MessageMenuItem.MENU_WITHDRAW);
        if (messageVO == null) {
            return super.handleEvent(event);
        }
        final Message message = message(messageVO);
        final String identifier = identifier();
        final String dataSource = dataSource();
        com.taobao.message.service.inter.message.model.MsgCode code =
                new com.taobao.message.service.inter.message.model.MsgCode(message.getCode().getMessageId(), message.getCode().getClientId());
        GlobalContainer.getInstance().get(DataSDKService.class, identifier, dataSource).getMessageService()
                .listMessageByMessageCode(Collections.singletonList(code), FetchStrategy.FORCE_LOCAL, null, null,
                        new DataCallback<Result<List<com.taobao.message.service.inter.message.model.Message>>>() {
                            @Override
                            public void onData(Result<List<com.taobao.message.service.inter.message.model.Message>> result) {
                                if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                                    new WithDrawService(identifier, dataSource).sendWithDrawService(message.getConversationCode(), result.getData().get(0));
                                }
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage, Object extra) {
                                MessageLog.e(TAG, "listMessageByMessageCode " + errorCode + " " + errorMessage);
                            }
                        });
        ChatTBSUtil.ctrlClick("Message_Recall");
        return true;
    }
}
