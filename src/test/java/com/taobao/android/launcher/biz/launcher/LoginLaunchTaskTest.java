package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.impl.ChainedTask;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.login4android.scan.QrScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginLaunchTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initIHomeLoginSetsUpTheLoginAndItsScanToLogin() {
        LauncherRuntime.sLoginState.isLogin = true;

        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeLogin")).execute();

        assertFalse(LauncherRuntime.sLoginState.isLogin);
        Intent scan = new Intent("com.taobao.taobao.scancode.login.CheckerBroadcast").putExtra("url", "qr://login/42");
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(scan);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QrScanActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("qr://login/42", started.getStringExtra("key_scanParam"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void broadcastLoginIsSkippedWhileNobodyIsSignedIn() {
        Task<String, Void> task = (Task<String, Void>) new LauncherTaskRegistry().getTask("BroadcastLogin");
        assertFalse(task.intercept(new ChainedTask(task)));
    }
}
