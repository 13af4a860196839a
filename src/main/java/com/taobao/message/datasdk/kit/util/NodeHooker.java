/*
 * Lets a per-node wrapper decorate a chain subscriber. wrapSubscriber looks up an
 * ISubscriberWrapper4Node in GlobalContainer by identifier and node index, then asks it to wrap
 * the original subscriber. It falls back to the original when no wrapper is registered, the
 * wrapper throws, or the wrapper returns null.
 */
package com.taobao.message.datasdk.kit.util;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.NodeFlatMap;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

public class NodeHooker {
    private static final String TAG = "NodeHooker";
    @NonNull
    public static <IN_PARAM, OUT_PARAM> Subscriber<? super NodeFlatMap.FlatMapParam<OUT_PARAM>> wrapSubscriber(final Subscriber<? super NodeFlatMap.FlatMapParam<OUT_PARAM>> origin, NodeFlatMap.FlatMapParam<IN_PARAM> param, IdentifierSupport identifierSupport, int nodeIndex, INode<IN_PARAM, OUT_PARAM> node) {
        Subscriber<? super NodeFlatMap.FlatMapParam<OUT_PARAM>> subscriber = null;
        // The key pairs the chain identifier with the node index as a string, so each node
        // position in each identified chain can have its own wrapper.
        ISubscriberWrapper4Node iSubscriberWrapper4Node = GlobalContainer.getInstance().get(
                ISubscriberWrapper4Node.class, identifierSupport.getIdentifier(), String.valueOf(nodeIndex)
        );
        if (iSubscriberWrapper4Node != null) {
            try {
                subscriber = iSubscriberWrapper4Node.wrapSubscriber(origin, param, identifierSupport, node.getClass());
            } catch (Exception e) {
                MessageLog.d(TAG, "wrapSubscriber error");
            }
        }
        return subscriber == null ? origin : subscriber;
    }

    /**
     * Receives the node's class rather than the node instance, plus the original subscriber and
     * the flat-map parameter.
     */
    public interface ISubscriberWrapper4Node {
        <IN_PARAM, OUT_PARAM> Subscriber<? super NodeFlatMap.FlatMapParam<OUT_PARAM>> wrapSubscriber(final Subscriber<? super NodeFlatMap.FlatMapParam<OUT_PARAM>> origin, final NodeFlatMap.FlatMapParam<IN_PARAM> flatMapParam, final IdentifierSupport identifierSupport, Class<? extends INode> clazz);
    }
}
