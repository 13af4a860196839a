package com.taobao.message.biz.openpointimpl;

/**
 * The Imba channel's receive rules: the default ones (no file shows a difference).
 */
public class ImbaMessageReceiveOpenPointProvider extends DefaultMessageReceiveOpenPointProvider {

    public ImbaMessageReceiveOpenPointProvider(String userId, String accountType) {
        super(userId, accountType);
    }
}
