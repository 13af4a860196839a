package com.alibaba.triver.triver_weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.AppDescriptor;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.triver_weex.impl.WeexNavBar;
import com.alibaba.triver.triver_weex.impl.WeexPageLoadProxyImpl;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.NavBarController;

/** The launch takes in the Weex module's manifest: its page-load proxy gives a Weex page its title bar. */
@RunWith(RobolectricTestRunner.class)
public class WeexManifestStartTest {

    /** After the launch alone, the page-load proxy is the Weex one: a Weex app's page gets the Weex bar, whose toolbar shows the title it is given, as the app-load proxy uses it. */
    @Test
    public void afterTheLaunchAWeexPageGetsTheWeexTitleBar() {
        LaunchIdle.afterTheLaunch();
        IPageLoadProxy proxy = RVProxy.get(IPageLoadProxy.class);
        assertTrue(proxy instanceof WeexPageLoadProxyImpl);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppDescriptor weexApp = new AppDescriptor() {
            private final Bundle startParams = new Bundle();

            @Override
            public FrameType getFrameType() {
                return FrameType.MINI_APP;
            }

            @Override
            public boolean isWeex() {
                return true;
            }

            @Override
            public Bundle getStartParams() {
                return startParams;
            }
        };
        NavBarController bar = proxy.getTitleBar(activity, weexApp);
        assertTrue(bar instanceof WeexNavBar);
        Toolbar toolbar = (Toolbar) bar.getRightView();
        assertTrue(bar.addMenuItemByUrl("Shop", null, "", null));
        assertEquals("Shop", toolbar.getTitle().toString());
    }
}
