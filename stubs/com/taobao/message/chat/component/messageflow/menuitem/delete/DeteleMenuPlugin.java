// Stand-in for com.taobao.message.chat.component.messageflow.menuitem.delete.DeteleMenuPlugin, a class that the first commit uses and holds in no file of its package, written from its callers: The menu's "delete": any message; the click deletes it through the channel's message service.
package com.taobao.message.chat.component.messageflow.menuitem.delete;

import android.support.annotation.NonNull;

import com.taobao.homeai.R;
import com.taobao.message.chat.component.messageflow.menuitem.AbsMessageMenuPlugin;
import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;

import java.util.Collections;
import java.util.Map;

/**
 * The menu's "delete": any message; the click deletes it through the channel's message service.
 */
public class DeteleMenuPlugin extends AbsMessageMenuPlugin {
    public static final String NAME = "component.message.menuitem.delete";
    private static final String TAG = "DeteleMenuPlugin";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public MessageMenuItem onBind(Message message) {
        return menuItem(MessageMenuItem.MENU_DELETE_MESSAGE, R.string.mp_chat_delete_message);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        MessageVO messageVO = clickedMessage(event, MessageMenuItem.MENU_DELETE_MESSAGE);
        if (messageVO == null) {
            return super.handleEvent(event);
        }
        GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier(), dataSource()).getMessageService()
                .deleteMessage(Collections.singletonList(message(messageVO)), null, new DataCallback<Map<MsgCode, Boolean>>() {
                    @Override
                    public void onData(Map<MsgCode, Boolean> data) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage, Object extra) {
                        MessageLog.e(TAG, "deleteMessage " + errorCode + " " + errorMessage);
                    }
                });
        ChatTBSUtil.ctrlClick("Message_Delete");
        return true;
    }
}
