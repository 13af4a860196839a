package com.taobao.android.hresource;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.tao.navigation.TabNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HResourceTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void run(String job) {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask(job)).execute();
    }

    /**
     * The launch's InitHResource job set the manager up; once the switch is on, the tab job's
     * listener turns tab switches into scenes and the idle job starts the remote configuration.
     */
    @Test
    public void theJobsEnterScenesThroughTheManager() {
        assertNotNull("the launch ran InitHResource", HResourceConfig.appContext);
        HResourceManager manager = HResourceManager.getInstance();
        run("InitHResource");
        assertFalse("the switch is off until it is turned on", manager.enterScene(3));
        manager.onStatusChanged(true);

        run("InitHResourceTab");
        TabNavigation.notifyTabChanged(4, "mytaobao");
        assertFalse("tab 4 entered the My Taobao scene", manager.enterScene(7));
        TabNavigation.notifyTabChanged(9, "none");
        assertTrue("an unknown tab leaves the scene as it was", manager.enterScene(3));

        run("InitHResourceIdle");
        assertFalse(manager.enterScene(3));
    }
}
