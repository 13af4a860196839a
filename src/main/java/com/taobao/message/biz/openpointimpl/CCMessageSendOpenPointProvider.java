package com.taobao.message.biz.openpointimpl;

import com.taobao.message.datasdk.im.openpoint.router.SendMessageDefaultRouter;

/**
 * The cloud chat's send open point: it hands each step to the IMPCustomSendMessage that
 * CCOpenPointImplRegister registers for the same identifier and type (CCCustomSendMessageImpl).
 */
public class CCMessageSendOpenPointProvider extends SendMessageDefaultRouter {

    public CCMessageSendOpenPointProvider(String identifier, String type) {
        super(identifier, type);
    }
}
