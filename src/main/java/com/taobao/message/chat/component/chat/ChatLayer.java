package com.taobao.message.chat.component.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;

import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.layer.BaseLayer;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.io.Serializable;

/**
 * The chat page's layer: it holds the page's chat component (the message flow with its input,
 * published as "component.message.chat.MessageFlowWithInput") and shows that component's view.
 * Business layers (single and group chat) extend it and handle the page's events before it.
 */
@ExportComponent(name = ChatLayer.NAME, register = true)
public class ChatLayer extends BaseLayer<BaseProps> {
    private static final String TAG = "ChatLayer";
    public static final String NAME = "layer.message.chat.chat";
    public static final String COMPONENT_CHAT = "component.message.chat.MessageFlowWithInput";

    /** The page's chat component, set once the page hands it over; null until then. */
    public ChatContract.IChat mMessageFlowWithInputOpenComponent;
    /** The conversation the page was opened with (its "conversation" parameter), or null. */
    protected Conversation mConversation;

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    /** The chat component's view, which this layer shows; null before the component came. */
    @Override
    public View getUIView() {
        if (mMessageFlowWithInputOpenComponent instanceof IComponentized) {
            return ((IComponentized) mMessageFlowWithInputOpenComponent).getUIView();
        }
        return null;
    }

    @Override
    public boolean fullScreen() {
        return false;
    }

    @Override
    public Pair<Integer, Integer> initSize() {
        return null;
    }

    @Override
    public long delayInitTime() {
        return 0;
    }

    @Override
    public void componentWillMount(BaseProps props) {
        // The chat component is taken before the layer mounts its extensions (super), since they
        // find the layer's view (the component's) from their own mount on; it is assembled after,
        // once the layer has taken its own extensions out of the props they share.
        RuntimeContext context = getRuntimeContext();
        if (context != null) {
            Bundle param = context.getParam();
            if (param != null) {
                Serializable conversation = param.getSerializable(ChatConstants.KEY_CONVERSATION);
                if (conversation instanceof Conversation) {
                    mConversation = (Conversation) conversation;
                }
            }
            // A page that publishes its chat component at once hands it over before this returns.
            context.getComponent(COMPONENT_CHAT).ofType(ChatContract.IChat.class)
                    .subscribe(ChatLayer$$Lambda$1.lambdaFactory$(this), throwable -> MessageLog.e(TAG, throwable.toString()));
        }
        super.componentWillMount(props);
        if (mMessageFlowWithInputOpenComponent instanceof IComponentized) {
            assembleComponent((IComponentized) mMessageFlowWithInputOpenComponent, props);
        }
    }

    /**
     * Takes the page's chat component: keeps it and, once the layer has mounted, assembles it
     * under this layer with the layer's props; a later emission of the same component changes
     * nothing.
     */
    public static void _lambda$componentWillMount$30(ChatLayer layer, ChatContract.IChat chat) {
        if (layer.mMessageFlowWithInputOpenComponent == chat && chat != null) {
            return;
        }
        layer.mMessageFlowWithInputOpenComponent = chat;
        if (chat instanceof IComponentized && layer.getProps() != null) {
            layer.assembleComponent((IComponentized) chat, layer.getProps());
        }
    }
}
