package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.impl.ChainedTask;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.login4android.broadcast.LoginAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LoginLaunchTaskTest {

    @Test
    public void initIHomeLoginSetsUpTheLoginAndItsReceivers() throws Exception {
        // The support library keeps one LocalBroadcastManager per process; it is made anew here so
        // that only the receivers this launch registers hear the broadcast below.
        Field shared = LocalBroadcastManager.class.getDeclaredField("mInstance");
        shared.setAccessible(true);
        shared.set(null, null);
        LauncherRuntime.sLoginState.isLogin = true;
        IHomeLogin.getInstance().setCachedUserName("ann");

        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeLogin")).execute();

        assertFalse(LauncherRuntime.sLoginState.isLogin);
        LocalBroadcastManager.getInstance(AppContextProvider.getContext())
                .sendBroadcastSync(new Intent(LoginAction.NOTIFY_LOGOUT.name()));
        assertEquals("", IHomeLogin.getInstance().getCachedUserName());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void broadcastLoginIsSkippedWhileNobodyIsSignedIn() {
        Task<String, Void> task = (Task<String, Void>) new LauncherTaskRegistry().getTask("BroadcastLogin");
        assertFalse(task.intercept(new ChainedTask(task)));
    }
}
