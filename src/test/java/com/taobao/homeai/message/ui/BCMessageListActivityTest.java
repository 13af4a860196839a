package com.taobao.homeai.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.message.engine.ImManager;
import com.taobao.login4android.Login;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationContent;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The shop-chat list page: a signed-in user's page asks for the im_bc conversations and lists what
 * the channel hands ImManager's data source; a row opens that shop's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class BCMessageListActivityTest {
    private final List<String> opened = new ArrayList<>();
    private final Nav.d recorder = new Nav.d() {
        @Override
        public boolean a(Context context, Nav nav, Intent intent) {
            opened.add(intent.getDataString());
            return false;
        }

        @Override
        public boolean a(Context context, Intent intent) {
            return a(context, null, intent);
        }
    };

    @After
    public void signOut() {
        Nav.unregisterPriorHooker(recorder);
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    @Test
    public void thePageListsTheShopConversationsAndARowOpensItsChat() throws Exception {
        String userId = "2200000131";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_bc") == null; i++) {
            Thread.sleep(100);
        }

        BCMessageListActivity page = Robolectric.buildActivity(BCMessageListActivity.class).setup().visible().get();
        idle();
        RecyclerView list = page.findViewById(R.id.rl_message);
        assertNotNull(page.findViewById(R.id.swipe_refresh));
        // no shop conversation yet: the one empty row
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1005, list.getAdapter().getItemViewType(0));

        // the channel's listing hands its conversations on; a user-to-user list is not this page's
        ImManager.create().getDataSource().updateConversations("im_cc", Collections.singletonList(conversation("u1", "Friend", 3000L)));
        ImManager.create().getDataSource().updateConversations("im_bc", Arrays.asList(
                conversation("shop-1", "Shop One", 2000L), conversation("shop-2", "Shop Two", 1000L)));
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shows(page.getWindow().getDecorView(), "Shop One"));
        assertTrue(shows(page.getWindow().getDecorView(), "Shop Two"));

        Nav.registerPriorHooker(recorder, 0);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.msg_item_main_content).performClick();
        assertEquals(1, opened.size());
        assertTrue(opened.get(0), opened.get(0).startsWith("http://tb.cn/n/ww/chat?targetId=shop-2&"));
    }

    private static Conversation conversation(String targetId, String name, long sendTime) {
        Conversation conversation = new Conversation("ccode-" + targetId,
                new ConversationIdentifier(Target.obtain("3", targetId), "11001", "U"),
                new ConversationContent(name, new Message("ccode-" + targetId, Target.obtain("3", targetId), sendTime, "hello", null)));
        conversation.setChannelType("im_bc");
        return conversation;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
