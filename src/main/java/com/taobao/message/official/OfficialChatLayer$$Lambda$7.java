/*
 * Answers item-name queries for message items by calling OfficialChatLayer's static _lambda$null$1
 * with the layer bound at creation and the MessageVO being named, and returns that string
 * unchanged. lambdaFactory$ builds a new listener for each layer passed in. When the static
 * $ipChange hook is set, both methods forward to it and cast its result to the expected type.
 */
package com.taobao.message.official;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.messageflow.base.IGetItemNameListener;
import com.taobao.message.ui.messageflow.data.MessageVO;

public final class OfficialChatLayer$$Lambda$7 implements IGetItemNameListener {
    public static transient volatile IpChange $ipChange;
    private final OfficialChatLayer arg$1;

    private OfficialChatLayer$$Lambda$7(OfficialChatLayer officialChatLayer) {
        this.arg$1 = officialChatLayer;
    }

    public static IGetItemNameListener lambdaFactory$(OfficialChatLayer officialChatLayer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IGetItemNameListener) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/official/OfficialChatLayer;)Lcom/taobao/message/chat/component/messageflow/base/IGetItemNameListener;", new Object[]{officialChatLayer});
        }
        return new OfficialChatLayer$$Lambda$7(officialChatLayer);
    }

    @Override
    public String getItemName(MessageVO messageVO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getItemName.(Lcom/taobao/message/chat/component/messageflow/data/MessageVO;)Ljava/lang/String;", new Object[]{this, messageVO});
        }
        return OfficialChatLayer._lambda$null$1(this.arg$1, messageVO);
    }
}
