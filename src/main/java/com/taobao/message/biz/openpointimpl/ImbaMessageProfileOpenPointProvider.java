package com.taobao.message.biz.openpointimpl;

/**
 * The Imba channel's message profile: that of the cloud chat (no file shows a difference).
 */
public class ImbaMessageProfileOpenPointProvider extends CCMessageProfileOpenPointProvider {

    public ImbaMessageProfileOpenPointProvider(String identifier, String type, String userId, String accountType) {
        super(identifier, type, userId, accountType);
    }
}
