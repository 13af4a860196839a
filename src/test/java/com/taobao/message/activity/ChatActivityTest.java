package com.taobao.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.taobao.message.init.IInitListener;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.login.ILoginListener;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.nav.Nav;
import com.taobao.tao.welcome.Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.ChatUrls;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void theMessageTabsChatLinkWithNobodySignedInRestartsTheApp() {
        // nobody is signed in: no IM start has registered its listeners (another test's may have)
        GlobalContainer.getInstance().register(IInitListener.class, null);
        GlobalContainer.getInstance().register(ILoginListener.class, null);
        // the launch runs its idle stage, which starts the IM SDK (InitIHomeMessage)
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LauncherRuntime.configuration.dispatcher.executed().contains("InitIHomeMessage"));

        // the link the message tab opens for a one-to-one chat, routed by Nav to the chat page
        assertTrue(Nav.from(tab).toUri(ChatUrls.buildWeexChatUrl("2200000001") + "&spm=a2141.1"));
        Intent link = shadowOf(tab).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, link).setup().get();

        // nobody is signed in, so the IM SDK did not start: the page starts the app over from its
        // launcher screen and renders no chat
        Intent restart = shadowOf(chat).getNextStartedActivity();
        assertEquals(Welcome.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(0, ((ViewGroup) chat.findViewById(android.R.id.content)).getChildCount());
    }
}
