package com.taobao.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.nav.Nav;
import com.taobao.login4android.Login;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in user opens a one-to-one chat (im_cc, biz type 10001) from its link: the chat page
 * shows its header and, under it, the chat layer with the message flow and the input.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInChatPageTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static ChatActivity openChat(String link) throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Nav.from(from).toUri(link));
        Intent intent = shadowOf(from).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().visible().get();
        settle();
        return chat;
    }

    @Test
    public void aSignedInUserOpensAChatFromItsLinkAndSeesItsInput() throws Exception {
        Login.signInForTest("2200000011", "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        // the IM start waits a second after the launch; the data SDKs start on a pool thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier("2200000011"), "im_cc") == null; i++) {
            Thread.sleep(100);
        }

        ChatActivity chat = openChat("http://tb.cn/n/im/chat?targetType=3&targetId=2200000001&bizType=10001&entityType=U");

        assertTrue(!chat.isFinishing());
        List<EditText> inputs = find(chat.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        assertEquals(1, inputs.size());
        assertTrue(inputs.get(0).isShown());
    }
}
