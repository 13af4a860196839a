package com.taobao.message.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.nav.Nav;
import com.taobao.login4android.Login;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycleDispatchFragment;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The chat page as a fragment: nothing in the files hosts ChatFragment, so a plain screen given a
 * chat link's intent hosts it, with the link's extras and query as its arguments; for a signed-in user it shows the chat with its input.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    private static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findInput(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void hostedWithAChatLinksIntentItShowsTheChatAndItsInput() throws Exception {
        String userId = "2200000181";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Nav.from(from).toUri("http://tb.cn/n/im/chat?targetType=3&targetId=2200000182&bizType=10001&entityType=U"));
        Intent chatIntent = shadowOf(from).getNextStartedActivity();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class, chatIntent).setup().visible().get();
        // a fragment reads its chat from its arguments: the link's extras and query
        Bundle args = chatIntent.getExtras() == null ? new Bundle() : new Bundle(chatIntent.getExtras());
        if (chatIntent.getData() != null) {
            for (String name : chatIntent.getData().getQueryParameterNames()) {
                if (!args.containsKey(name)) {
                    args.putString(name, chatIntent.getData().getQueryParameter(name));
                }
            }
        }
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        EditText input = null;
        for (int i = 0; i < 100 && input == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            input = findInput(fragment.getView());
        }
        assertNotNull(input);
        assertTrue(input.isShown());
        assertNotNull(fragment.getDynamicContainer());
        // the chat's container follows the fragment's lifecycle through its dispatch fragment
        assertTrue(fragment.getChildFragmentManager().findFragmentByTag("LDFragment") instanceof PageLifecycleDispatchFragment);
        assertEquals(false, host.isFinishing());
    }
}
