package com.alibaba.triver.kit.zcache.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TriverResourceManagerTest {

    private final List<String> flow = new ArrayList<String>();
    private final List<String> answers = new ArrayList<String>();
    private Application app;
    private RVMonitor monitor;

    @Before
    public void host() {
        app = RuntimeEnvironment.getApplication();
        LaunchIdle.afterTheLaunch();
        monitor = RVProxy.get(RVMonitor.class);
        RVProxy.set(RVMonitor.class, (RVMonitor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RVMonitor.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("flowLog")) {
                            flow.add((String) args[0]);
                        }
                        return null;
                    }
                }));
    }

    @After
    public void restoreTheLaunchsMonitor() {
        RVProxy.set(RVMonitor.class, monitor);
    }

    private static AppModel model(String appId) {
        AppInfoModel info = new AppInfoModel();
        info.setAppId(appId);
        AppModel model = new AppModel();
        model.setAppInfoModel(info);
        return model;
    }

    private PackageInstallCallback install() {
        return new PackageInstallCallback() {
            public void onResult(boolean success, String path) {
                answers.add(success + " " + path);
            }
        };
    }

    @Test
    public void anInstalledAppIsServedFromItsFolderAndAMissingOneHasNoPath() {
        TriverResourceManager manager = new TriverResourceManager();
        manager.setProxy(new ZCacheResourceManager());
        File dir = new File(app.getFilesDir(), "nebulaInstallApps/3000");
        assertTrue(dir.mkdirs());

        AppModel installed = model("3000");
        assertTrue(manager.isAvailable(installed));
        assertEquals(dir.getAbsolutePath(), manager.getInstallPath(installed));
        manager.installApp(installed, install());
        assertEquals("true " + dir.getAbsolutePath(), answers.get(0));
        assertEquals("EXIST_IN_CACHE", flow.get(0));
        assertTrue(flow.contains("START_INSTALL_APP"));

        AppModel missing = model("4000");
        assertFalse(manager.isAvailable(missing));
        assertNull(manager.getInstallPath(missing));

        manager.installApp(new AppModel(), install());
        assertEquals("false ", answers.get(1));
    }
}
