// Stand-in for com.taobao.message.biz.util.MessageSummaryUtil, a class that the first commit uses and holds in no file of its package, written from its callers: The one-line text shown for a message, by the summary providers' own rules (BaseMessageSummaryOpenPointProvider.getMessageSummary, which needs no account).
package com.taobao.message.biz.util;

import com.taobao.message.biz.openpointimpl.BaseMessageSummaryOpenPointProvider;
import com.taobao.message.service.inter.message.model.Message;

/**
 * The one-line text shown for a message, by the summary providers' own rules
 * (BaseMessageSummaryOpenPointProvider.getMessageSummary, which needs no account).
 */
public class MessageSummaryUtil {

    private static final BaseMessageSummaryOpenPointProvider PROVIDER = new BaseMessageSummaryOpenPointProvider(null, null, null, null) {
    };

    public static String getMessageSummary(Message message) {
        return PROVIDER.getMessageSummary(message);
    }
}
