package com.taobao.homeai.message.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.accs.ACCSManager;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.homeai.message.accs.ChatMessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Launcher_InitMessageTest {

    private static void launch() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> services() throws Exception {
        Field f = ACCSManager.class.getDeclaredField("SERVICES");
        f.setAccessible(true);
        return (Map<String, String>) f.get(null);
    }

    private static String chatService() throws Exception {
        return services().get(ChatMessageService.SERVICE_ID);
    }

    @Before
    public void forgetEarlierStarts() throws Exception {
        // The services map is static: another test class's start may have filled it.
        services().remove(ChatMessageService.SERVICE_ID);
    }

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    @Test
    public void theImStartRoutesTheChatPushesToChatMessageServiceOnlyWithASession() throws Exception {
        // Nobody is signed in: the start does nothing.
        launch();
        assertNull(chatService());

        // A valid session (the sign-in stand-in's own call for tests).
        Login.signInForTest("2200000009", "tester");
        launch();
        assertEquals(ChatMessageService.class.getName(), chatService());

        // The SDK start posted for a second later runs through too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void aSignOutHeardAfterTheImStartDoesNotCrash() {
        Login.signInForTest("2200000009", "tester");
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // the sign-in service's sign-out: the session is gone when its broadcast arrives
        Login.logout();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcastSync(new Intent(LoginAction.NOTIFY_LOGOUT.name()));
    }
}
