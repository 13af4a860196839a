package com.taobao.wopccore.wopcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.view.WXFrameLayout;
import com.taobao.wopccore.service.NavService;
import com.taobao.wopccore.wopcsdk.h5.plugin.WopcNavPlugin;
import com.taobao.wopccore.wopcsdk.weex.plugin.WOPCWXIsvDiv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.media.ServiceManager;
import app.media.UrlNavigator;

@RunWith(RobolectricTestRunner.class)
public class WopcNavAndIsvDivTest {

    /** A page's nav call goes to the app's navigator; no screen of the app takes the shop's detail link, so the page is told the call is unsupported. */
    @Test
    public void theNavPluginAnswersThroughTheAppsNavigator() {
        ServiceManager.register(NavService.class, UrlNavigator.class);
        List<String> answers = new ArrayList<>();
        assertTrue(new WopcNavPlugin().execute("", "{\"apiName\":\"nav\",\"methodName\":\"detail\",\"appKey\":\"2345\",\"methodParam\":{\"id\":\"5\"}}",
                new WVCallBackContext((ok, result) -> answers.add(ok + " " + result))));

        assertNull(Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("false") && answers.get(0).contains("UNSUPPORTED_API"));
    }

    /** The isv-div shows its children in a frame view that holds it. */
    @Test
    public void theIsvDivShowsInAFrame() {
        WXSDKInstance page = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        WOPCWXIsvDiv div = new WOPCWXIsvDiv(page, null, new BasicComponentData("r1", WOPCWXIsvDiv.COMPONENT_NAME, ""));
        div.createView();
        assertSame(div, ((WXFrameLayout) div.getHostView()).getComponent());
    }
}
