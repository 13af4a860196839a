package com.taobao.message.biz.openpointimpl;

/**
 * The shop chat's message profile: that of the cloud chat (no file shows a difference).
 */
public class ImBcMessageProfileOpenPointProvider extends CCMessageProfileOpenPointProvider {

    public ImBcMessageProfileOpenPointProvider(String identifier, String type, String userId, String accountType) {
        super(identifier, type, userId, accountType);
    }
}
