package com.taobao.taopai.business.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The taopai launch job registers the pages' "taopaiModule"; a page's back call goes on through
 * its host screen's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class TaopaiWeexModuleTest {

    @Test
    public void theLaunchJobRegistersTheModuleWhoseBackCallReachesTheHostScreen() throws Exception {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeTaoPai")).execute();
        assertEquals(TaopaiWeexModule.class, WXSDKEngine.getModule("taopaiModule"));

        ShareBaseActivity host = Robolectric.buildActivity(ShareBaseActivity.class).setup().get();
        final boolean[] called = {false};
        host.jsCallback = () -> called[0] = true;
        TaopaiWeexModule module = (TaopaiWeexModule) WXSDKEngine.getModule("taopaiModule").newInstance();
        module.mWXSDKInstance = new WXSDKInstance(host);
        module.back("http://h5.m.shop.example/taopai/publish.html");
        assertTrue(called[0]);
    }
}
