package com.taobao.message.biz.openpointimpl;

import com.taobao.message.datasdk.im.openpoint.router.SendMessageDefaultRouter;

/**
 * The Imba channel's send open point: it hands each step to the IMPCustomSendMessage that
 * ImbaOpenPointImplRegister registers for the same identifier and type (ImbaCustomSendMessageImpl).
 */
public class ImbaMessageSendOpenPointProvider extends SendMessageDefaultRouter {

    public ImbaMessageSendOpenPointProvider(String identifier, String type) {
        super(identifier, type);
    }
}
