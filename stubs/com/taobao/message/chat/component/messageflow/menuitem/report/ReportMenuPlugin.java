// Stand-in for com.taobao.message.chat.component.messageflow.menuitem.report.ReportMenuPlugin, a class that the first commit uses and holds in no file of its package, written from its callers: The menu's "report": a message the user received (shown on the left); the click opens the report page for its sender, as the chat's own report button does for the chat's target.
package com.taobao.message.chat.component.messageflow.menuitem.report;

import android.support.annotation.NonNull;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.chat.component.messageflow.menuitem.AbsMessageMenuPlugin;
import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import app.media.ChatUrls;

/**
 * The menu's "report": a message the user received (shown on the left); the click opens the report
 * page for its sender, as the chat's own report button does for the chat's target.
 */
public class ReportMenuPlugin extends AbsMessageMenuPlugin {
    public static final String NAME = "component.message.menuitem.report";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean check(MessageVO messageVO) {
        return messageVO.headType == MessageVO.HEAD_TYPE_LEFT;
    }

    @Override
    public boolean check(Message message) {
        return message.getSender() != null;
    }

    @Override
    public MessageMenuItem onBind(Message message) {
        return menuItem(MessageMenuItem.MENU_REPORT, R.string.cmy_str_op_report);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        MessageVO messageVO = clickedMessage(event, MessageMenuItem.MENU_REPORT);
        if (messageVO == null) {
            return super.handleEvent(event);
        }
        String senderId = message(messageVO).getSender().getTargetId();
        Nav.from(getRuntimeContext().getContext()).toUri(ChatUrls.buildReportUrl(senderId));
        ChatTBSUtil.ctrlClick("Message_Report");
        return true;
    }
}
