/*
 * Filters each batch of messages before the list data provider handles it, dropping template
 * messages whose raw template JSON has opType update. Other messages, and template messages with
 * another or missing opType, pass through. Unparseable template JSON and missing bodies or
 * templates are reported through MessageLinkGuardian, and those messages are kept. The lifecycle
 * and after-handle hooks do nothing.
 */
package com.taobao.message.chatbiz;

import android.text.TextUtils;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.extmodel.message.msgbody.Template;
import com.taobao.message.extmodel.message.msgbody.TemplateMsgBody;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.link.MessageLinkGuardian;
import com.taobao.message.platform.dataprovider.list_data_provider.CallContext;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.platform.dataprovider.list_data_provider.ListDataProvider;
import com.taobao.message.service.inter.message.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息数据hook，移除 opType 为 update 的模板消息。
 */
public class DataProviderHook implements IDataProviderHook<Message> {

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public List<Message> hookBeforeDataHandle(List<Message> data, CallContext context) {
        // Null or empty input is returned unchanged. Matches are collected first and removed after
        // the loop, because removing from the list while iterating it would throw
        // ConcurrentModificationException.
        if (data != null && !data.isEmpty()) {
            List<Message> toDelete = new ArrayList<>();
            for (Message message : data) {
                // Type 129 marks a template message here; its content is cast to TemplateMsgBody
                // outside the try, so only JSON parsing failures are caught.
                if (message != null && message.getMsgType() == 129
                        && message.getMsgContent() != null) {//模板消息
                    TemplateMsgBody templateMsgBody = (TemplateMsgBody)message.getMsgContent();
                    if (templateMsgBody != null && templateMsgBody.getTemplate() != null) {
                        Template template = templateMsgBody.getTemplate();
                        try {
                            JSONObject jsonObject = new JSONObject(template.getRawContent());
                            // optString yields an empty string when opType is absent, which keeps
                            // the message.
                            String opType = jsonObject.optString("opType");
                            if (!TextUtils.equals(opType, "update")) {
                                //only support update
                                continue;
                            }
                            toDelete.add(message);
                            continue;
                        } catch (Throwable e) {
                            // Unparseable raw content is reported with the current account's long
                            // nick, and the message stays in the list.
                            MessageLinkGuardian.msgConvertMonitor("msg_vo_model_exception", AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).getLongNick(), "ErrorTemplateContent");
                        }
                    } else {
                        MessageLinkGuardian.msgConvertMonitor("msg_vo_model_exception", AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).getLongNick(), templateMsgBody == null?"NullTemplateMsgBody" : "NullTemplate");
                    }
                }
            }
            if (!toDelete.isEmpty()) {
                // The list passed in is modified in place, and the same instance is returned.
                data.removeAll(toDelete);
            }
        }
        return data;
    }

    @Override
    public List<Message> hookAfterDataHandle(ListDataProvider provider) {
        return null;
    }

}
