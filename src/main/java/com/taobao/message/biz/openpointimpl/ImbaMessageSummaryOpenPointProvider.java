package com.taobao.message.biz.openpointimpl;

/**
 * The Imba channel's message summary: the base summary for the IM message types.
 */
public class ImbaMessageSummaryOpenPointProvider extends BaseMessageSummaryOpenPointProvider {

    public ImbaMessageSummaryOpenPointProvider(String identifier, String type, String userId, String accountType) {
        super(identifier, type, userId, accountType);
    }
}
