package com.taobao.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.taobao.message.init.IInitListener;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.login.ILoginListener;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.homeai.R;
import com.taobao.tao.welcome.Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForwardingSendActivityTest {

    @Test
    public void thePickerOfTheChatsProfileCardWithNobodySignedInRestartsTheApp() {
        // nobody is signed in: no IM start has registered its listeners (another test's may have)
        GlobalContainer.getInstance().register(IInitListener.class, null);
        GlobalContainer.getInstance().register(ILoginListener.class, null);
        // the launch runs its idle stage, which starts the IM SDK (InitIHomeMessage)
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LauncherRuntime.configuration.dispatcher.executed().contains("InitIHomeMessage"));

        // the intent NavProfileFeature builds on the chat's "feedCards" event
        Intent intent = new Intent(chat, ForwardingSendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("controllerType", 2);
        intent.putExtras(bundle);
        ForwardingSendActivity picker = Robolectric.buildActivity(ForwardingSendActivity.class, intent).setup().get();

        // its list and search field show, and since nobody is signed in the IM SDK did not start:
        // the page starts the app over from its launcher screen
        assertNotNull(picker.findViewById(R.id.forwardingListView));
        assertNotNull(picker.findViewById(R.id.msgCenterSearchText));
        Intent restart = shadowOf(picker).getNextStartedActivity();
        assertEquals(Welcome.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
