package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.chat.api.component.expression.ExpressionContract;
import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;

/**
 * In a group chat, a long press on a member's head puts "@name " into the input, deleting right
 * after a mention removes the whole mention, and a send carries the ids of the members still
 * mentioned, once.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAtExtensionTest {

    static class Group extends AbsComponentGroup<BaseProps> {
        @NonNull
        @Override
        public String getName() {
            return "layer.message.chat.chat";
        }

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public View getUIView() {
            return null;
        }
    }

    static class Chat extends Group implements ChatContract.IChat {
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
    }

    static class Input extends AbsComponent<BaseProps> implements InputContract.IInput {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        int hides;

        @NonNull
        @Override
        public String getName() {
            return "component.message.chat.input";
        }

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public View getUIView() {
            return null;
        }

        @Override
        public void showSoftInput() {
        }

        @Override
        public void coverEditInput(View panel) {
        }

        @Override
        public void replaceContent(View panel) {
        }

        @Override
        public void showContent() {
        }

        @Override
        public boolean hideContentAndSoftInput() {
            hides++;
            return false;
        }

        @Override
        public void requestFocus(boolean focus) {
        }

        @Override
        public Editable getInputEditableText() {
            return text;
        }

        @Override
        public int getInputSelectionStart() {
            return Selection.getSelectionStart(text);
        }
    }

    private static BubbleEvent<MessageVO> headLongClick(String userId, String groupNick) {
        Message message = new Message("group1", Target.obtain("3", userId), 0, "", Collections.emptyMap());
        message.getViewMap().put("group_nick", groupNick);
        MessageVO vo = new MessageVO();
        vo.originMessage = message;
        return new BubbleEvent<>("event.message.msgflow.headLongClick", vo);
    }

    @Test
    public void mentionsGoIntoTheInputAndOutWithTheSend() {
        Bundle param = new Bundle();
        param.putString("entityType", "G");
        param.putString("targetType", "8");
        param.putString("targetId", "group1");
        param.putString("datasourceType", "im_cc");
        RuntimeContext context = (RuntimeContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{RuntimeContext.class},
                (p, m, a) -> "getParam".equals(m.getName()) ? param : "getIdentifier".equals(m.getName()) ? "acc1" : null);
        // a group chat opens only with a started IM SDK, whose data services are filed for the account
        GlobalContainer.getInstance().register(IDataSDKServiceFacade.class, "acc1", "im_cc", (IDataSDKServiceFacade)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IDataSDKServiceFacade.class}, (p, m, a) -> null));
        Group layer = new Group();
        GroupAtExtension extension = new GroupAtExtension();
        extension.onCreate(context);
        layer.addExtension(extension);
        layer.onCreate(context);
        layer.componentWillMount(new BaseProps(context, new FrameLayout(RuntimeEnvironment.getApplication())));
        Chat chat = new Chat();
        chat.setId("DefaultChatComponent");
        Input input = new Input();
        Selection.setSelection(input.text, 0);
        chat.addComponent(input);
        layer.addComponent(chat);

        assertTrue(layer.handleEvent(headLongClick("u7", "Bob")));
        assertTrue(layer.handleEvent(headLongClick("u8", "Ann")));
        assertEquals("@Bob @Ann ", input.text.toString());
        assertEquals(2, input.hides);

        assertTrue(layer.handleEvent(new BubbleEvent<>("event.message.input.deleteText", input.text)));
        assertEquals("@Bob ", input.text.toString());

        BubbleEvent<Object> send = new BubbleEvent<>("send");
        layer.handleEvent(send);
        assertEquals(Collections.singletonList("u7"), send.data.get("atUserIds"));
        BubbleEvent<Object> next = new BubbleEvent<>("send");
        layer.handleEvent(next);
        assertNull(next.data);
    }
}
