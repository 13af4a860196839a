package com.taobao.message.accounts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.MessageUrls;

/**
 * An official account's page: the conversation list's link for the account opens it and, signed
 * in, it shows its cover while it asks the account's profile (with no server here, the failed
 * request says so and closes the page); a link with no account can't be read, which the page says
 * before it closes.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox: the message SDK's start keeps static state, and one run by a class before it in a
// shared sandbox leaves this start no data service
@Config(instrumentedPackages = "com.taobao.message.accounts.activity")
public class AccountActivityTest {

    private ActivityController<AccountActivity> controller;

    @After
    public void signOut() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
        // a link that fails to parse turns the page's fast mode off for the process
        AccountActivity.isFastMode = true;
    }

    private static void signedInStart(String userId) throws InterruptedException {
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }
    }

    private static Intent linkIntent(String link) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Nav.from(host).toUri(link);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        String name = next.getComponent() != null ? next.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name;
        assertEquals(AccountActivity.class.getName(), name);
        return next;
    }

    private void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void theConversationListsLinkOpensTheAccountsPageWhichAsksForItsProfile() throws Exception {
        signedInStart("2200000401");
        Intent next = linkIntent(MessageUrls.officialUri("1001", "20003"));
        controller = Robolectric.buildActivity(AccountActivity.class, next).setup();
        AccountActivity page = controller.get();
        // its cover stands while the account's profile is asked for
        android.view.ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // the profile service asks the server, which is not here: the page says so and closes
        idle();
        assertEquals("加载失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkWithNoAccountSaysSoAndCloses() throws Exception {
        signedInStart("2200000402");
        Intent next = linkIntent("http://tb.cn/n/ww/official?bizType=20003");
        controller = Robolectric.buildActivity(AccountActivity.class, next).setup();
        idle();
        assertTrue(controller.get().isFinishing());
        assertEquals("消息号数据解析异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
