package com.taobao.homeai.message.engine.extension.uiadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.homeai.R;
import com.taobao.homeai.message.engine.extension.uiadapter.dinamicx.OfficailCardExtend;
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
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionRuleManager;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.messageflow.base.IGetItemNameListener;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationContent;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The app's official-account layer on a page opened on the account's conversation: the header
 * shows the account's name, with a plain back item that closes the page and no right or more
 * item; the page's chat component joins the layer, which shows its view and names each message
 * after the account; and the cards' "ihome_msg" actions go to OfficailCardExtend.
 */
@RunWith(RobolectricTestRunner.class)
public class IHomeOfficialChatLayerTest {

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
        return (T) Proxy.newProxyInstance(IHomeOfficialChatLayerTest.class.getClassLoader(), types, handler);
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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout bar = new FrameLayout(activity);
        FrameLayout left = new FrameLayout(activity);
        left.setId(R.id.left_item);
        left.addView(new View(activity));
        View right = new View(activity);
        right.setId(R.id.right_item);
        View more = new View(activity);
        more.setId(R.id.more_item);
        bar.addView(left);
        bar.addView(right);
        bar.addView(more);
        activity.setContentView(bar);
        Chat chat = new Chat();
        Bundle param = new Bundle();
        param.putSerializable("conversation", new Conversation("ccode1",
                new ConversationIdentifier(Target.obtain("3", "shop1"), "11001", "PU"), new ConversationContent("Home Picks", null)));
        RuntimeContext context = proxy(new Class[]{RuntimeContext.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getContext": return activity;
                case "getParam": return param;
                case "getIdentifier": return "acc1";
                case "getLayerManager": return layers;
                case "getComponent": return "component.message.chat.MessageFlowWithInput".equals(a[0]) ? Observable.just(chat) : Observable.empty();
                default: return null;
            }
        });
        IHomeOfficialChatLayer layer = new IHomeOfficialChatLayer();
        layer.onCreate(context);
        BaseProps props = new BaseProps(context, new FrameLayout(RuntimeEnvironment.getApplication()));
        props.setParam(param);
        layer.componentWillMount(props);

        assertEquals(1, titles.size());
        assertEquals("Home Picks", titles.get(0).attr.viewValue);
        assertSame(chat.view, layer.getUIView());
        assertEquals(1, layer.getChildCount());
        assertEquals("Home Picks", chat.itemNames.getItemName(new MessageVO()));
        assertEquals(1, left.getChildCount());
        assertTrue(left.getChildAt(0) instanceof ImageView);
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(View.GONE, more.getVisibility());
        assertTrue(ActionRuleManager.getInstance().getActionParser("ihome_msg") instanceof OfficailCardExtend);
        left.performClick();
        assertTrue(activity.isFinishing());
    }
}
