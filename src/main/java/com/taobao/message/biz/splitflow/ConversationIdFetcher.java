/*
 * Resolves the key under which split-flow state is stored. When YWConversationConfig reports
 * conversations as merged, an id is mapped to its main account id through AccountUtils; otherwise
 * it is returned unchanged.
 */
package com.taobao.message.biz.splitflow;

import com.alibaba.mobileim.common.utils.AccountUtils;

public class ConversationIdFetcher {

    public static boolean isConversationMerged() {
        return YWConversationConfig.isConversationMerged();
    }

    public static String fetchConversationId(String singleConversationId) {
        String fetchId = singleConversationId;

        if (YWConversationConfig.isConversationMerged()) {
            fetchId = AccountUtils.getMainAccountId(singleConversationId);
        }

        return fetchId;
    }


}
