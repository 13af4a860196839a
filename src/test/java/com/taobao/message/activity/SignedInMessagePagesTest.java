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
 * The IM pages of a signed-in user, after the launch job's IM start: a one-to-one chat (im_cc,
 * biz type 10001) opened from its link.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInMessagePagesTest {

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

    /** Runs the main looper until the page shows what is looked for (the page parses its link on pool threads). */
    private static <T extends View> List<T> await(Activity page, Class<T> type) throws InterruptedException {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            found = find(page.getWindow().getDecorView(), type, new ArrayList<>());
        }
        return found;
    }

    private static ChatActivity openChat(String link) throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Nav.from(from).toUri(link));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().visible().get();
    }

    // a user of its own: the IM start keeps, per process, whom it has started for (another test's
    // user is not started again)
    private static void signedInStart() throws InterruptedException {
        Login.signInForTest("2200000019", "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        // the IM start waits a second after the launch; the data SDKs start on a pool thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier("2200000019"), "im_cc") == null; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void aSignedInUserOpensAChatFromItsLinkAndSeesItsInput() throws Exception {
        signedInStart();

        ChatActivity chat = openChat("http://tb.cn/n/im/chat?targetType=3&targetId=2200000001&bizType=10001&entityType=U");

        assertTrue(!chat.isFinishing());
        List<EditText> inputs = await(chat, EditText.class);
        assertEquals(1, inputs.size());
        assertTrue(inputs.get(0).isShown());
    }
}
