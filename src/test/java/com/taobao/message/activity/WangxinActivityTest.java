package com.taobao.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.login4android.Login;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WangxinActivityTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    /** A signed-in user's jump to a WangXin user: the transfer page opens the shop chat with that user and closes. */
    @Test
    public void aJumpToAWangXinUserOpensTheShopChatWithThatUser() throws Exception {
        // a user of its own: the IM start keeps, per process, whom it has started for
        Login.signInForTest("2200000050", "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier("2200000050"), "im_cc") == null; i++) {
            Thread.sleep(100);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WangxinActivity.class);
        intent.putExtra("to_user", "cntaobaoseller");
        WangxinActivity page = Robolectric.buildActivity(WangxinActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("http://tb.cn/n/im/dynamic/chat.html", chat.getDataString());
        assertEquals("cntaobaoseller", chat.getStringExtra("targetId"));
        assertEquals("11001", String.valueOf(chat.getExtras().get("bizType")));
        assertEquals("im_bc", chat.getStringExtra("dataSourceType"));
        assertTrue(page.isFinishing());
    }
}
