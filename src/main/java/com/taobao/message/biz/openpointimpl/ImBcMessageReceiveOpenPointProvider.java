package com.taobao.message.biz.openpointimpl;

/**
 * The shop chat's receive rules: the default ones (no file shows a difference).
 */
public class ImBcMessageReceiveOpenPointProvider extends DefaultMessageReceiveOpenPointProvider {

    public ImBcMessageReceiveOpenPointProvider(String userId, String accountType) {
        super(userId, accountType);
    }
}
