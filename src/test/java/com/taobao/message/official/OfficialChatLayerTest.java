package com.taobao.message.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.chat.api.component.expression.ExpressionContract;
import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.custom.protocol.IRemoteTransactor;
import com.taobao.message.container.common.layer.ILayer;
import com.taobao.message.container.common.layer.ILayerManager;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.ui.biz.base.IMessageFlowWithInputOpenComponent;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.messageflow.base.IGetItemNameListener;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationContent;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * A page opened on an official account's conversation: the header shows the account's name, and
 * the page's chat component joins the layer, which shows its view and names each message after
 * the account.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialChatLayerTest {

    static class Chat extends AbsComponentGroup<BaseProps> implements ChatContract.IChat, IMessageFlowWithInputOpenComponent {
        final View view = new View(RuntimeEnvironment.getApplication());
        IGetItemNameListener itemNames;

        @NonNull
        @Override
        public String getName() {
            return "component.message.chat.MessageFlowWithInput";
        }

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public View getUIView() {
            return view;
        }

        @Override
        public void setGetItemNameLisenter(IGetItemNameListener listener) {
            itemNames = listener;
        }

        @Override
        public MessageFlowContract.IMessageFlow getMessageFlowInterface() {
            return null;
        }

        @Override
        public InputContract.IInput getInputInterface() {
            return null;
        }

        @Override
        public ExpressionContract.IExpression getExpressionInterface() {
            return null;
        }

        @Override
        public boolean isAudioMode() {
            return false;
        }

        @Override
        public void addInputHeader(View view, boolean z) {
        }

        @Override
        public void enableExpressionBar(boolean z) {
        }

        @Override
        public void removeInputHeader(View view, boolean z) {
        }

        @Override
        public void setAddChatInputItemVO(ChatInputItemVO vo) {
        }

        @Override
        public void setGifSearchBtnVisibility(boolean z) {
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<?>[] types, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(OfficialChatLayerTest.class.getClassLoader(), types, handler);
    }

    @Test
    public void theAccountNamesTheHeaderAndTheMessages() {
        List<DynamicViewVO> titles = new ArrayList<>();
        HeaderContract.Interface header = proxy(new Class[]{HeaderContract.Interface.class}, (p, m, a) -> {
            if ("setTitle".equals(m.getName())) {
                titles.add((DynamicViewVO) a[0]);
            }
            return null;
        });
        ILayer common = proxy(new Class[]{ILayer.class, IRemoteTransactor.class},
                (p, m, a) -> "getRemoteInterface".equals(m.getName()) && a[0] == HeaderContract.Interface.class ? header : null);
        ILayerManager layers = proxy(new Class[]{ILayerManager.class},
                (p, m, a) -> "findLayerByName".equals(m.getName()) && "layer.key.base.common".equals(a[0]) ? Observable.just(common) : null);
        Chat chat = new Chat();
        Bundle param = new Bundle();
        param.putSerializable("conversation", new Conversation("ccode1",
                new ConversationIdentifier(Target.obtain("3", "shop1"), "11001", "PU"), new ConversationContent("Home Picks", null)));
        RuntimeContext context = proxy(new Class[]{RuntimeContext.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getParam": return param;
                case "getIdentifier": return "acc1";
                case "getLayerManager": return layers;
                case "getComponent": return "component.message.chat.MessageFlowWithInput".equals(a[0]) ? Observable.just(chat) : Observable.empty();
                default: return null;
            }
        });
        OfficialChatLayer layer = new OfficialChatLayer();
        layer.onCreate(context);
        BaseProps props = new BaseProps(context, new FrameLayout(RuntimeEnvironment.getApplication()));
        props.setParam(param);
        layer.componentWillMount(props);

        assertEquals(1, titles.size());
        assertEquals("Home Picks", titles.get(0).attr.viewValue);
        assertSame(chat.view, layer.getUIView());
        assertEquals(1, layer.getChildCount());
        assertEquals("Home Picks", chat.itemNames.getItemName(new MessageVO()));
    }
}
