/*
 * Adapts a plain list of messages into the save request that the database save node consumes.
 * handle wraps the received list in LocalMessageSaveData, emits it once and completes at once,
 * with no filtering, validation or reordering of the messages.
 */
package com.taobao.message.datasdk.ripple.datasource.node;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.LocalMessageSaveData;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;
import java.util.Map;

public class MessageSaveDBConvertNode implements INode<List<Message>, LocalMessageSaveData> {
    public static transient volatile IpChange $ipChange;

    @Override
    public void handle(List<Message> event, Map<String, Object> inputContext, Subscriber<? super LocalMessageSaveData> subscriber) {
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("handle.(Ljava/util/List;Ljava/util/Map;Lcom/taobao/message/datasdk/kit/chain/core/Subscriber;)V",new Object[]{this,event,inputContext,subscriber});
            return;
        }
        // onNext must come before onCompleted, so the downstream node receives the save request
        // before the stream is closed; reversing them would drop the data.
        subscriber.onNext(new LocalMessageSaveData(event));
        subscriber.onCompleted();
    }
}
