package com.taobao.message.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.taobao.message.init.IInitListener;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.login.ILoginListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The message fragments' base (MessageBaseFragment, here under the chat fragment): shown before the
 * IM has started (no start listeners), it sends the user to the app's start and shows no chat.
 */
// its own sandbox: the IM's start listeners live in the message kit's global container, which
// other message tests fill
@Config(instrumentedPackages = "com.taobao.message.fragment")
@RunWith(RobolectricTestRunner.class)
public class MessageBaseFragmentTest {

    private ActivityController<AppCompatActivity> host;

    @After
    public void close() {
        host.pause().stop().destroy();
    }

    @Test
    public void beforeTheImStartsTheChatFragmentSendsTheUserToTheStart() {
        GlobalContainer.getInstance().register(IInitListener.class, null);
        GlobalContainer.getInstance().register(ILoginListener.class, null);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ChatFragment chat = new ChatFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();

        Intent restart = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).getComponent(), restart.getComponent());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(chat.getDynamicContainer());
    }
}
