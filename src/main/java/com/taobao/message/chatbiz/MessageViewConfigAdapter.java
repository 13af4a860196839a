/*
 * Answers message-view feature questions for one account identifier and business type: audio
 * auto-play, read-status display, quoting and read-status correction. Read status is on for im_bc
 * when the account's config allows it, and for im_dingtalk when the message status is 1. Quoting
 * applies only to group conversations while the disableQuote business config is 0.
 */
package com.taobao.message.chatbiz;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.view.extend.helper.IMessageViewConfigService;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.message.wangxin.util.TBWangxinConfigUtils;

public class MessageViewConfigAdapter implements IMessageViewConfigService {
    private final String identifier;
    private final String bizType;
    /**
     * Cached read-status switch for im_bc: -1 means not yet looked up, 1 means on and 0 means off.
     */
    private int enableReadStatus = -1;

    public MessageViewConfigAdapter(String identifier, String bizType) {
        this.identifier = identifier;
        this.bizType = bizType;
    }

    @Override
    public boolean enableAudioAutoPlay() {
        return true;
    }

    @Override
    public boolean enableReadStatus(int msgStatus, Message message) {
        if ("im_bc".equals(bizType)) {
            // The config is read once per adapter. If the account is missing, the method returns
            // true without caching, so the next call tries again.
            if (enableReadStatus != -1) {
                return enableReadStatus == 1 ? true : false;
            } else {
                IAccount account = AccountContainer.getInstance().getAccount(identifier);
                if (account != null) {
                    boolean enable = TBWangxinConfigUtils.enableMessageRead(account.getLongNick());
                    this.enableReadStatus = enable ? 1 : 0;
                    return enableReadStatus == 1 ? true : false;
                }
                return true;
            }
        } else if ("im_dingtalk".equals(bizType)) {
            return msgStatus == 1 ? true : false;
        }
        return false;
    }

    @Override
    public boolean isCanQuote(long userId, Message message, TextMsgBody msgBody) {
        // Quoting needs group entity type G, an at-list naming everyone with #ALL or this userId,
        // and disableQuote at its default 0. For example, userId 42 matches an at-list containing
        // "42". The debug branch only logs and returns the same true.
        if (message.getConversationIdentifier().getEntityType().equals("G") && msgBody.getAtUserIds() != null && ((msgBody.getAtUserIds().contains("#ALL") || msgBody.getAtUserIds().contains(String.valueOf(userId)))) && ConfigCenterManager.getBusinessConfig("disableQuote", "0").equals("0")) {
            if (MessageLog.isDebug()) {
                MessageLog.d("quote", msgBody.getText() + " >>> setCanQuote true");
                return true;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isEnableQuote(long userId, Message message, TextMsgBody msgBody) {
        // Same group and config checks as isCanQuote, without requiring an @ mention.
        if (message.getConversationIdentifier().getEntityType().equals("G") && ConfigCenterManager.getBusinessConfig("disableQuote", "0").equals("0")) {
            if (MessageLog.isDebug()) {
                MessageLog.d("quote", msgBody.getText() + " >>> setCanQuote true");
                return true;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean enableReadStatusCorrection(String bizType) {
        if ("im_bc".equals(this.bizType) && "U".equals(bizType)) {
            return true;
        }
        return false;
    }
}
