package com.taobao.message.chat.component.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.message.chat.component.chatinput.InputComponent;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationContent;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import io.reactivex.Observable;

/**
 * The chat layer takes the page's chat component (the message flow with its input): the single
 * and group chat layers find it, with its flow, input and expression panel, right after the base
 * layer mounts, and the layer shows its view. Under the older SDK's name the layer's binder injects the same component.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatLayerTest {
    private Activity activity;
    private Bundle param;
    private MessageFlowWithInputOpenComponent chat;
    private InputComponent input;
    private RuntimeContext context;

    @Before
    public void setUp() {
        // as the IM start hands the SDK the application before any chat opens
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        param = new Bundle();
        param.putSerializable("conversation", new Conversation("ccode1",
                new ConversationIdentifier(Target.obtain("3", "u2"), "10001", "U"), new ConversationContent("Lin", null)));
        context = (RuntimeContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{RuntimeContext.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getParam": return param;
                case "getContext": return activity;
                case "getIdentifier": return "acc1";
                case "getComponent": return "component.message.chat.MessageFlowWithInput".equals(a[0]) ? Observable.just(chat) : Observable.empty();
                default: return null;
            }
        });
        chat = new MessageFlowWithInputOpenComponent();
        chat.onCreate(context);
        input = new InputComponent();
        input.onCreate(context);
        chat.addComponent(input);
    }

    @Test
    public void theMountedLayerHoldsAndShowsThePagesChat() {
        ChatLayer layer = new ChatLayer();
        layer.onCreate(context);
        BaseProps props = new BaseProps(context, new FrameLayout(activity));
        layer.componentWillMount(props);

        assertSame(chat, layer.mMessageFlowWithInputOpenComponent);
        assertSame(input, layer.mMessageFlowWithInputOpenComponent.getInputInterface());
        // the chat mounts with the parts it lacked: the message flow and the expression panel
        assertNotNull(chat.getMessageFlowOpenComponent());
        layer.mMessageFlowWithInputOpenComponent.getExpressionInterface().enableBar(false);
        assertEquals(3, chat.getChildCount());
        assertEquals("ccode1", layer.mConversation.getConversationCode());
        assertEquals(1, layer.getChildCount());
        ViewGroup view = (ViewGroup) layer.getUIView();
        assertSame(chat.getUIView(), view);
        // a second hand-over of the same chat does not assemble it twice
        ChatLayer._lambda$componentWillMount$30(layer, chat);
        assertEquals(1, layer.getChildCount());
    }

    @Test
    public void theOlderNamesBinderInjectsTheSameChat() {
        com.taobao.message.ui.layer.ChatLayer layer = new com.taobao.message.ui.layer.ChatLayer();
        assertNull(layer.mMessageFlowWithInputOpenComponent);

        assertEquals(1, InjectHelper.inject(layer, context).toList().blockingGet().size());
        assertSame(chat, layer.mMessageFlowWithInputOpenComponent);
    }
}
