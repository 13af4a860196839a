// Stand-in for com.taobao.message.chat.component.messageflow.menuitem.forward.ForwardMenuPlugin, a class that the first commit uses and holds in no file of its package, written from its callers: The menu's "forward": a message of a type that can be forwarded (in a shop chat, text, image, audio and video; elsewhere all but 104, 110 and 137); the click opens the forwarding page with the message's code, as the older menu does.
package com.taobao.message.chat.component.messageflow.menuitem.forward;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.component.messageflow.menuitem.AbsMessageMenuPlugin;
import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.ArrayList;

/**
 * The menu's "forward": a message of a type that can be forwarded (in a shop chat, text, image,
 * audio and video; elsewhere all but 104, 110 and 137); the click opens the forwarding page with
 * the message's code, as the older menu does.
 */
public class ForwardMenuPlugin extends AbsMessageMenuPlugin {
    public static final String NAME = "component.message.menuitem.forward";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean check(Message message) {
        int type = message.getMsgType();
        if ("im_bc".equals(dataSource())) {
            return type == 101 || type == 102 || type == 103 || type == 105;
        }
        return type != 137 && type != 104 && type != 110;
    }

    @Override
    public MessageMenuItem onBind(Message message) {
        return menuItem(MessageMenuItem.MENU_FORWARD_MESSAGE, R.string.wx_msg_forward);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        MessageVO messageVO = clickedMessage(event, MessageMenuItem.MENU_FORWARD_MESSAGE);
        if (messageVO == null) {
            return super.handleEvent(event);
        }
        Message message = message(messageVO);
        IAccount account = AccountContainer.getInstance().getAccount(identifier());
        ArrayList<MsgCode> codes = new ArrayList<>();
        codes.add(new MsgCode(message.getCode().getMessageId(), message.getCode().getClientId()));
        Bundle bundle = new Bundle();
        bundle.putInt("controllerType", 0);
        bundle.putSerializable("com.taobao.tao.msgcenter.activity.AmpMsgListActivity.forwardingDataObject", codes);
        bundle.putString("msg_forward_client_id", message.getCode().getClientId());
        bundle.putString("forwardingDataIdentifierType", dataSource());
        bundle.putLong("ownerID", account.getUserId());
        bundle.putInt("userType", account.getAccountType());
        Activity activity = getRuntimeContext().getContext();
        Nav.from(activity).withExtras(bundle).toUri("http://m.mall.example/go/forwardingSend.htm");
        activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
        ChatTBSUtil.ctrlClick("Message_Forward");
        return true;
    }
}
