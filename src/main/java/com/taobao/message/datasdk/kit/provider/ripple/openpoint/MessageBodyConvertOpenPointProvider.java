/*
 * Two-way converter between a typed message body and its string data, chosen by the integer
 * message type.
 */
package com.taobao.message.datasdk.kit.provider.ripple.openpoint;

import com.taobao.message.service.inter.message.model.BaseMsgBody;

public interface MessageBodyConvertOpenPointProvider {
    String convertToMsgData(int msgType, BaseMsgBody baseMsgBody);
    BaseMsgBody convertToBody(int msgType, String msgData);
}
