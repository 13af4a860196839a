package com.taobao.message.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.official.fragment.OfficialFragment;
import com.taobao.message.official.test.OfficialActivity;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * An official account's page: with the account's profile stored, a feed-and-chat account (biz
 * type 20001) shows its feed and chat, each an OfficialFragment; an account the store and server
 * do not give is told.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialActivityTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(com.taobao.message.launcher.TaoIdentifierProvider.getIdentifier());
        com.taobao.message.launcher.TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    private static DataSDKService signedInStart(String userId) throws InterruptedException {
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        DataSDKService service = null;
        for (int i = 0; i < 50 && (service == null || service.getProfileService() == null); i++) {
            service = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "imba");
            Thread.sleep(100);
        }
        return service;
    }

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Test
    public void aFeedAndChatAccountShowsItsFeedAndChat() throws Exception {
        DataSDKService service = signedInStart("2200000151");
        assertNotNull(service);
        Profile profile = new Profile();
        profile.setTargetId("1002");
        profile.setAccountType("-1");
        profile.setBizType("20001");
        profile.setDisplayName("Home tips");
        final CountDownLatch stored = new CountDownLatch(1);
        service.getProfileService().addLocalProfiles(Collections.singletonList(profile), new DataCallback<Boolean>() {
            @Override
            public void onData(Boolean ok) {
            }

            @Override
            public void onComplete() {
                stored.countDown();
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                stored.countDown();
            }
        });
        assertTrue(stored.await(5, TimeUnit.SECONDS));

        OfficialActivity page = Robolectric.buildActivity(OfficialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfficialActivity.class).putExtra("msgTypeId", "1002"))
                .setup().visible().get();
        idle(1500);

        OfficialFragment feed = (OfficialFragment) page.getSupportFragmentManager().findFragmentById(R.id.feed_content);
        OfficialFragment chat = (OfficialFragment) page.getSupportFragmentManager().findFragmentById(R.id.chat_content);
        assertNotNull(feed);
        assertNotNull(chat);
        assertEquals("20001", page.getIntent().getStringExtra("bizType"));
        assertTrue(((ViewGroup) page.findViewById(R.id.feed_content)).getChildCount() > 0);
        assertNotNull(feed.getDynamicContainer());
    }

    @Test
    public void anAccountThatCannotBeFoundIsTold() throws Exception {
        assertNotNull(signedInStart("2200000152"));
        Robolectric.buildActivity(OfficialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfficialActivity.class).putExtra("msgTypeId", "1003")).setup();
        idle(1500);
        assertEquals("获取个人消息异常", ShadowToast.getTextOfLatestToast());
    }
}
