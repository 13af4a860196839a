package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.WindVaneManager;
import app.media.WvPackageRegistry;

@RunWith(RobolectricTestRunner.class)
public class WindVaneInitTaskTest {

    @Test
    public void theWebContainerStartsOnceWithItsPackagesAndApis() {
        WindVaneInitTask.windVaneInited = false;
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitWindvane")).execute();

        assertTrue(WindVaneInitTask.windVaneInited);
        assertTrue(WindVaneSDK.isInitialized());
        assertNotNull(WvPackageRegistry.getWvPackageAppConfig());
        assertTrue(WindVaneManager.getInstance().isInited());
        assertNotNull(WVPluginManager.createPlugin("WVScreen", RuntimeEnvironment.getApplication()));
    }
}
