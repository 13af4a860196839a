/*
 * Implements the before-save open point by passing each message to the IMCustomDBOperate
 * registered under the stored identifier and type.
 */
package com.taobao.message.datasdk.im.openpoint.router;

import com.taobao.message.datasdk.im.openpoint.IMCustomDBOperate;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageBeforeSaveDBOpenProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.message.model.Message;

public class MessageBeforeSaveDBDefaultRouter implements MessageBeforeSaveDBOpenProvider {

    private String identifier;
    private String type;

    public MessageBeforeSaveDBDefaultRouter(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    @Override
    public Message prepareMessage(Message message) {
        // The implementation is resolved on each call, and its beforeSaveDB result is returned as
        // is, which may be a different Message from the one passed in.
        IMCustomDBOperate imCustomDBOperate = GlobalContainer.getInstance().get(IMCustomDBOperate.class, identifier, type);

        return imCustomDBOperate.beforeSaveDB(message);
    }
}
