package com.alibaba.triver.kit.alibaba.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.center.storage.AppInfoCenter;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.center.storage.TriverDBProxy;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TBDBProxyImplTest {

    /** As the app-info store's database the launch registers, it keeps what the store writes and answers its query with the row. */
    @Test
    public void keepsTheStoresAppInfo() {
        LaunchIdle.afterTheLaunch();
        TBDBProxyImpl db = (TBDBProxyImpl) RVProxy.get(TriverDBProxy.class);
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
