package com.taobao.message.biz.openpointimpl;

import android.text.TextUtils;

import com.taobao.message.extmodel.message.msgbody.ShareGoodsMsgBody;
import com.taobao.message.extmodel.message.msgbody.ShareLiveMsgBody;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

/**
 * Fills each message's search columns before it is saved: searchText is what the message search
 * matches the keyword in (MessagePODao.Properties.SearchText), searchTag the kind that the link and
 * goods range searches list ("[Link]", "[Goods]"). Text (101), goods (111) and link (113) messages
 * get them; the others are left as they are. The list is returned as given.
 */
public class MessageSearchDataProcessor {

    private final String identifier;
    private final String type;

    public MessageSearchDataProcessor(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    public List<Message> process(List<Message> list) {
        if (list == null) {
            return null;
        }
        for (Message message : list) {
            if (message == null || message.getMsgContent() == null) {
                continue;
            }
            Object body = message.getMsgContent();
            if (message.getMsgType() == 101 && body instanceof TextMsgBody) {
                String text = ((TextMsgBody) body).getText();
                message.setSearchText(text);
                if (text != null && (text.contains("http://") || text.contains("https://"))) {
                    message.setSearchTag("[Link]");
                }
            } else if (message.getMsgType() == 111 && body instanceof ShareGoodsMsgBody) {
                message.setSearchText(((ShareGoodsMsgBody) body).getTitle());
                message.setSearchTag("[Goods]");
            } else if (message.getMsgType() == 113 && body instanceof ShareLiveMsgBody) {
                String title = ((ShareLiveMsgBody) body).getTitle();
                if (!TextUtils.isEmpty(title)) {
                    message.setSearchText(title);
                }
                message.setSearchTag("[Link]");
            }
        }
        return list;
    }
}
