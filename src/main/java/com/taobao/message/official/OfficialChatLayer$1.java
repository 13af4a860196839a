/*
 * Receives the conversation list for an OfficialChatLayer and keeps the first entry. onData hands
 * element 0 to the layer through access$002. onComplete goes on only when access$000 then returns
 * a non-null conversation: it passes that conversation's identifier to the layer through
 * access$102 and posts a runnable that later calls access$200. The data must therefore be
 * delivered before completion for any follow-up to happen. Errors are only logged.
 */
package com.taobao.message.official;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.util.List;

/**
 * 默认取第一条会话
 */
public class OfficialChatLayer$1 implements DataCallback<List<Conversation>> {
    public static transient volatile IpChange $ipChange;
    public final OfficialChatLayer chatLayer;

    public OfficialChatLayer$1(OfficialChatLayer officialChatLayer) {
        this.chatLayer = officialChatLayer;
    }

    @Override
    public void onData(List<Conversation> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, list});
        } else if (list != null && list.size() > 0) {
            OfficialChatLayer.access$002(this.chatLayer, list.get(0));
        }
    }

    @Override
    public void onComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
        } else if (OfficialChatLayer.access$000(this.chatLayer) != null) {
            // The identifier is set on the layer before the runnable is posted, so the deferred
            // access$200 call runs after it is already in place.
            OfficialChatLayer.access$102(this.chatLayer, OfficialChatLayer.access$000(this.chatLayer).getConversationIdentifier());
            // The follow-up is queued rather than run inline, so access$200 runs from UIHandler's
            // queue after this callback has returned.
            UIHandler.postMain(OfficialChatLayer$1$$Lambda$1.lambdaFactory$(this));
        }
    }

    public static void _lambda$onComplete$0(OfficialChatLayer$1 callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lambda$onComplete$0.(Lcom/taobao/message/official/OfficialChatLayer$1;)V", new Object[]{callback});
            return;
        }
        OfficialChatLayer.access$200(callback.chatLayer);
    }

    @Override
    public void onError(String errorCode, String errorMessage, Object extra) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMessage, extra});
            return;
        }
        // A failure is only logged under the OfficialChatLayer tag with its code and message;
        // nothing is stored or posted, and extra is not used.
        MessageLog.e("OfficialChatLayer", "enterConversation failed:" + errorCode + ", " + errorMessage);
    }
}
