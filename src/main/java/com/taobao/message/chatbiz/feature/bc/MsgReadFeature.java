/*
 * Checks message read status in a business chat each time the message list stops scrolling. On
 * mount it watches for the component with id "DefaultChatComponent" and, when that component
 * arrives, binds a BcMessageReadHelper to its message flow component, identity and data source.
 * handleEvent reacts to the scroll-idle event and calls the helper's checkMessageReadStatus. If
 * that event comes before the component is ready, the helper is created on the spot with
 * msgFlowComponent possibly still null. Every event, handled or not, then goes on to the base
 * class.
 */
package com.taobao.message.chatbiz.feature.bc;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.chat.BcMessageReadHelper;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;

@ExportExtension
public class MsgReadFeature extends ChatBizFeature {
    /**
     * When non-null, each method here that reads it forwards its call to it and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String NAME = "extension.message.chat.msgRead";
    private MessageFlowOpenComponent msgFlowComponent;
    private BcMessageReadHelper msgReadHelper;

    @Override
    @NonNull public String getName() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer layer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/ui/layer/ChatLayer;)V", new Object[]{this, layer});
            return;
        }
        super.componentWillMount(layer);
        // The subscription is kept in mDisposables, and each component the observer emits replaces
        // the stored flow component and helper.
        this.mDisposables.add(observeComponentById("DefaultChatComponent", MessageFlowWithInputOpenComponent.class).subscribe(component -> onChatComponentReady(component)));
    }

    private void onChatComponentReady(MessageFlowWithInputOpenComponent messageFlowWithInputOpenComponent) {
        this.msgFlowComponent = messageFlowWithInputOpenComponent.getMessageFlowOpenComponent();
        this.msgReadHelper = new BcMessageReadHelper(this.msgFlowComponent, this.mIdentity, this.mDataSource);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> bubbleEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, bubbleEvent})).booleanValue();
        }
        if (equalsEvent(bubbleEvent, "MPEventMsgFlowScrollIdle")) {
            // Lazy fallback for a scroll-idle event that arrives before onChatComponentReady has
            // run.
            if (this.msgReadHelper == null) {
                this.msgReadHelper = new BcMessageReadHelper(this.msgFlowComponent, this.mIdentity, this.mDataSource);
            }
            this.msgReadHelper.checkMessageReadStatus();
        }
        // The base class result is returned even after handling scroll-idle, so this feature never
        // ends handling of the event on its own.
        return super.handleEvent(bubbleEvent);
    }
}
