package com.taobao.message.biz.openpointimpl;

/**
 * The cloud chat's message summary: the base summary for the IM message types.
 */
public class CCMessageSummaryOpenPointProvider extends BaseMessageSummaryOpenPointProvider {

    public CCMessageSummaryOpenPointProvider(String identifier, String type, String userId, String accountType) {
        super(identifier, type, userId, accountType);
    }
}
