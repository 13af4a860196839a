package com.alibaba.triver.kit.alibaba.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.triver.center.storage.AppInfoCenter;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.center.storage.TriverDBProxy;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TBDBProxyImplTest {

    @After
    public void noHost() {
        RVProxy.set(TriverDBProxy.class, null);
        RVProxy.set(RVEnvironmentService.class, null);
    }

    /** As the app-info store's database, it keeps what the store writes and answers its query with the row. */
    @Test
    public void keepsTheStoresAppInfo() {
        final Application app = RuntimeEnvironment.getApplication();
        RVProxy.set(RVEnvironmentService.class, new RVEnvironmentService() {
            public Application getApplicationContext() { return app; }
            public Resources getResources(String bundleName) { return app.getResources(); }
            public WeakReference<Activity> getTopActivity() { return null; }
            public String getProductVersion() { return "1.0"; }
            public String convertPlatform(String origin) { return origin; }
            public String defaultPlatform() { return "TB"; }
        });
        TBDBProxyImpl db = new TBDBProxyImpl();
        RVProxy.set(TriverDBProxy.class, db);
        assertTrue(db.isReady());
        AppInfoDao info = new AppInfoDao();
        info.appId = "5001";
        info.version = "2.0.0";
        info.type = "MINI";

        AppInfoCenter.getInstance().insertOrUpdateInfo(info);

        Map<String, AppInfoDao> rows = db.querySQL("SELECT * FROM cached_app_info2 WHERE appId='5001'");
        assertEquals("2.0.0", rows.get("5001").version);
        assertEquals("MINI", rows.get("5001").type);
        assertTrue(db.querySQL("SELECT * FROM cached_app_info2 WHERE appId='none'").isEmpty());
    }
}
