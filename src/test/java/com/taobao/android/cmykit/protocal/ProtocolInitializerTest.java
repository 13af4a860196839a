package com.taobao.android.cmykit.protocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taobao.android.bifrost.protocal.ServiceLocator;
import com.taobao.homeai.AppPackageInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolInitializerTest {

    @After
    public void tearDown() {
        AppPackageInfo.setEnv(AppPackageInfo.Env.PRODUCT);
    }

    /** Registered, each of the bundle's services is found by its type; the environment is debuggable only off the product one. */
    @Test
    public void theBundleRegistersEachServiceUnderItsType() {
        ProtocolInitializer.init();

        assertNotNull(ServiceLocator.getLoginService());
        assertNotNull(ServiceLocator.getNetworkService());
        assertNotNull(ServiceLocator.getSystemService());
        assertNotNull(ServiceLocator.getStorageService());
        assertNotNull(ServiceLocator.getDeviceService());
        assertNotNull(ServiceLocator.getPushService());
        assertEquals("fallback", ServiceLocator.getTrackerService().resolve("group", "missing", "fallback"));

        assertFalse(ServiceLocator.getAccountService().isDebuggable());
        AppPackageInfo.setEnv(AppPackageInfo.Env.TEST);
        assertTrue(ServiceLocator.getAccountService().isDebuggable());
    }
}
