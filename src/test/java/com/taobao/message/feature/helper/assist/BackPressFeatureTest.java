package com.taobao.message.feature.helper.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

/**
 * Back from a chat that was opened from the group assistant's list asks once whether to move the
 * group out of the assistant; the conversation's entry times decide whether the prompt is due.
 */
@RunWith(RobolectricTestRunner.class)
public class BackPressFeatureTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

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

    private static Conversation groupConversation(String code, long enterGap) {
        Conversation conversation = new Conversation(code, new ConversationIdentifier(Target.obtain("3", "g-" + code), "11001", "G"), null);
        long now = System.currentTimeMillis();
        conversation.getLocalExt().put("convEnterTime2days", now);
        conversation.getLocalExt().put("convEnterLastTime2days", now - enterGap);
        return conversation;
    }

    private static BackPressFeature open(Activity activity, Conversation conversation) {
        Bundle param = new Bundle();
        param.putString("datasourceType", "im_cc");
        param.putString("chatNavFrom", "msg-ghelp");
        param.putString(ChatConstants.KEY_TARGET_TYPE, "3");
        param.putString(ChatConstants.KEY_TARGET_ID, conversation.getConversationIdentifier().getTarget().getTargetId());
        param.putSerializable(ChatConstants.KEY_CONVERSATION, conversation);
        RuntimeContext context = (RuntimeContext) Proxy.newProxyInstance(RuntimeContext.class.getClassLoader(),
                new Class[]{RuntimeContext.class}, (proxy, method, args) ->
                        "getContext".equals(method.getName()) ? activity : "getParam".equals(method.getName()) ? param : null);
        FrameLayout page = new FrameLayout(activity);
        ChatGroup group = new ChatGroup(page);
        BackPressFeature feature = new BackPressFeature();
        group.addExtension(feature);
        group.onCreate(context);
        group.componentWillMount(new BaseProps(context, page));
        return feature;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void backFromAnAssistantGroupAsksOnceAndCancelRemembersIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BackPressFeature feature = open(activity, groupConversation("c-asked", 30 * DAY));

        assertTrue(feature.handleEvent(new BubbleEvent<>("event.base.container.onBackPress")));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(dialog, "是否将群移出群助手") != null);

        ((Button) find(dialog, "取消")).performClick();
        assertTrue(activity.isFinishing());
        for (int i = 0; i < 100 && SharedPreferencesUtil.getStringSharedPreference("markHasShowAlertAssistTips") == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("[\"c-asked\"]", SharedPreferencesUtil.getStringSharedPreference("markHasShowAlertAssistTips"));

        // Asked once: the next back press is the container's again.
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(open(again, groupConversation("c-asked", 30 * DAY)).handleEvent(new BubbleEvent<>("event.header.left.click")));
    }

    @Test
    public void aGroupLastEnteredOutsideTheWindowIsNotAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowDialog.reset();

        assertFalse(open(activity, groupConversation("c-old", 91 * DAY)).handleEvent(new BubbleEvent<>("event.base.container.onBackPress")));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
