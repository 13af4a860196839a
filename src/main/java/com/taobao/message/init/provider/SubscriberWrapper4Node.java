/*
 * Chooses a monitoring wrapper for the subscriber of a message-send chain node, keyed on the
 * node's exact class. Each match builds a Monitors subscriber from a stage code string, the
 * original subscriber, the identifierSupport and the callContext of flatMapParam. Unmatched
 * classes get null. When the static $ipChange hook is set, the call is forwarded to ipc$dispatch
 * instead.
 */
package com.taobao.message.init.provider;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.NodeFlatMap;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.util.NodeHooker;
import com.taobao.message.datasdk.ripple.datasource.node.conversationcheck.MessageSendCheckConversationNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageresend.PrepareResendOpenPointNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageresend.ResendMessageLocalSaveNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagesend.PrepareMessageOpenPointNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagesend.ProcessBeforeSendRemoteOpenPointNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagesend.SendMessageLocalSaveNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagesend.SendMessageRemoteNode;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

public class SubscriberWrapper4Node implements NodeHooker.ISubscriberWrapper4Node {
    public static transient volatile IpChange $ipChange;

    @Override // com.taobao.message.datasdk.kit.util.NodeHooker.ISubscriberWrapper4Node
    public <IN_PARAM, OUT_PARAM> Subscriber<? super NodeFlatMap.FlatMapParam<OUT_PARAM>> wrapSubscriber(Subscriber<? super NodeFlatMap.FlatMapParam<OUT_PARAM>> subscriber, NodeFlatMap.FlatMapParam<IN_PARAM> flatMapParam, IdentifierSupport identifierSupport, Class<? extends INode> nodeClass) {
        Subscriber wrappedSubscriber;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Subscriber) ipChange.ipc$dispatch("wrapSubscriber.(Lcom/taobao/message/datasdk/kit/chain/core/Subscriber;Lcom/taobao/message/datasdk/kit/chain/NodeFlatMap$FlatMapParam;Lcom/taobao/message/service/inter/tool/support/IdentifierSupport;Ljava/lang/Class;)Lcom/taobao/message/datasdk/kit/chain/core/Subscriber;", new Object[]{this, subscriber, flatMapParam, identifierSupport, nodeClass});
        } else if (PrepareMessageOpenPointNode.class == nodeClass) {
            // The prepare and resend-prepare nodes share code 100. The last argument is false here
            // and true for the resend node, the only difference between the two wrappers.
            wrappedSubscriber = new Monitors.Subscriber4SendMessageData("100", subscriber, identifierSupport, flatMapParam.callContext, false);
        } else if (PrepareResendOpenPointNode.class == nodeClass) {
            wrappedSubscriber = new Monitors.Subscriber4SendMessageData("100", subscriber, identifierSupport, flatMapParam.callContext, true);
        } else if (MessageSendCheckConversationNode.class == nodeClass) {
            // flatMapParam is read only in matched branches, so it must be non-null there; an
            // unmatched class never touches it.
            wrappedSubscriber = new Monitors.Subscriber4Message("200", subscriber, identifierSupport, flatMapParam.callContext);
        } else if (SendMessageLocalSaveNode.class == nodeClass) {
            wrappedSubscriber = new Monitors.Subscriber4Message("300", subscriber, identifierSupport, flatMapParam.callContext);
        } else if (ResendMessageLocalSaveNode.class == nodeClass) {
            // Both local-save nodes, for first send and for resend, report under the same code
            // 300.
            wrappedSubscriber = new Monitors.Subscriber4Message("300", subscriber, identifierSupport, flatMapParam.callContext);
        } else if (ProcessBeforeSendRemoteOpenPointNode.class == nodeClass) {
            // Only this node, with code 350, uses Subscriber4SkipFailMessage; the 200, 300 and 400
            // stages all use Subscriber4Message.
            wrappedSubscriber = new Monitors.Subscriber4SkipFailMessage("350", subscriber, identifierSupport, flatMapParam.callContext);
        } else if (SendMessageRemoteNode.class == nodeClass) {
            wrappedSubscriber = new Monitors.Subscriber4Message("400", subscriber, identifierSupport, flatMapParam.callContext);
        } else {
            // Null is returned for every other node class, leaving it without a wrapper.
            wrappedSubscriber = null;
        }
        return wrappedSubscriber;
    }
}
