package com.taobao.message.feature.imba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.chat.component.messageflow.MessageFlowComponent;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The "last seen here" feature puts one hint into the flow, just before the first unread
 * message of a changed range, in the conversation that the page was opened with; only once.
 */
@RunWith(RobolectricTestRunner.class)
public class LastViewTipFeatureTest {

    static class ChatGroup extends AbsComponentGroup<BaseProps> {
        final FrameLayout view;

        ChatGroup(FrameLayout view) {
            this.view = view;
        }

        @NonNull
        @Override
        public String getName() {
            return "DefaultChatComponent";
        }

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public View getUIView() {
            return view;
        }
    }

    private static MessageVO<Object> row(long sortTime, int readStatus) {
        Message message = new Message("c1", null, sortTime / 1000, "m" + sortTime, null);
        message.setSortTimeMicrosecond(sortTime);
        MessageVO<Object> vo = new MessageVO<>();
        vo.originMessage = message;
        vo.readStatus = readStatus;
        return vo;
    }

    @Test
    public void hintGoesBeforeTheFirstUnreadMessageOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle param = new Bundle();
        param.putSerializable(ChatConstants.KEY_CONVERSATION, new Conversation("c1", null, null));
        RuntimeContext context = (RuntimeContext) Proxy.newProxyInstance(RuntimeContext.class.getClassLoader(),
                new Class[]{RuntimeContext.class}, (proxy, method, args) ->
                        "getContext".equals(method.getName()) ? activity : "getParam".equals(method.getName()) ? param : null);
        FrameLayout page = new FrameLayout(activity);
        ChatGroup group = new ChatGroup(page);
        LastViewTipFeature feature = new LastViewTipFeature();
        group.addExtension(feature);
        group.onCreate(context);
        group.componentWillMount(new BaseProps(context, page));
        MessageFlowComponent flow = new MessageFlowComponent();
        flow.setId("DefaultFeedComponent");
        group.addComponent(flow);

        List<MessageVO> rows = new ArrayList<>();
        rows.add(row(1000, MessageVO.READ_STATUS_READ));
        rows.add(row(2000, MessageVO.READ_STATUS_UNREAD));
        rows.add(row(3000, MessageVO.READ_STATUS_UNREAD));
        flow.addMessages(rows);

        feature.checkInsertLastViewTipMessage(flow.getMessageVOList(), 0, 3);
        feature.checkInsertLastViewTipMessage(flow.getMessageVOList(), 0, 4);

        List<MessageVO> flowRows = flow.getMessageVOList();
        assertEquals(4, flowRows.size());
        Message tip = (Message) flowRows.get(1).originMessage;
        assertEquals("c1", tip.getConversationCode());
        assertEquals(1999, tip.getSortTimeMicrosecond());
        assertSame(rows.get(1), flowRows.get(2));
    }
}
