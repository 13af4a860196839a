package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.impl.ChainedTask;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.login4android.Login;
import com.taobao.orange.OrangeConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

/** The jobs of the stages the user's session runs: background, foreground, login and logout. */
@RunWith(RobolectricTestRunner.class)
public class SessionLaunchTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Activity> screen;

    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        Login.logout();
        LauncherRuntime.sLoginState.isLogin = false;
    }

    private List<String> ran() {
        return LauncherRuntime.configuration.dispatcher.executed();
    }

    private void ranAs(String job, Class<?> type) {
        assertTrue(job, type.isInstance(new LauncherTaskRegistry().getTask(job)));
        assertTrue(job, ran().contains(job));
    }

    private boolean started(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(app.getPackageName()));
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String orangeUser() throws Exception {
        Field user = OrangeConfig.class.getDeclaredField("userId");
        user.setAccessible(true);
        return (String) user.get(OrangeConfig.getInstance());
    }

    @Test
    public void thePushChannelFollowsTheAppToTheBackgroundAndBack() {
        screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        ranAs("InitAccsOnBackground", CrossActivityStoppedTask.class);
        assertTrue(started("Launcher_CrossActivityStopped"));
        assertFalse(started("Launcher_CrossActivityStarted"));

        screen.start();
        ranAs("InitAccsOnForeground", CrossActivityStartedTask.class);
        assertTrue(started("Launcher_CrossActivityStarted"));
    }

    @Test
    public void aLoginAndALogoutTellThePushChannelAndTheConfigCenter() throws Exception {
        screen = Robolectric.buildActivity(Activity.class).setup();
        Login.signInForTest("u7", "ann");
        broadcast("NOTIFY_LOGIN_SUCCESS");
        ranAs("InitAccsAfterLogin", AccsLoginTask.class);
        assertTrue(started("Launcher_Login"));
        // The attach stage already ran InitOrangeAfterLogin, so the login stage leaves it out; run
        // again for a signed-in user, it fetches that user's configuration.
        ranAs("InitOrangeAfterLogin", OrangeLoginLaunchTask.class);
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitOrangeAfterLogin")).execute();
        assertEquals("u7", orangeUser());

        Login.logout();
        broadcast("NOTIFY_LOGOUT");
        ranAs("InitAccsAfterLogout", AccsLogoutTask.class);
        assertTrue(started("Launcher_Logout"));
        ranAs("InitOrangeAfterLogout", OrangeLoginAltLaunchTask.class);
        assertEquals("", orangeUser());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void broadcastLoginPassesOnlyWithAValidSession() {
        Task<String, Void> task = (Task<String, Void>) new LauncherTaskRegistry().getTask("BroadcastLogin");
        assertTrue(task instanceof SessionCheckTask);
        Login.signInForTest("u8", "bob");
        assertTrue(task.intercept(new ChainedTask(task)));
    }
}
