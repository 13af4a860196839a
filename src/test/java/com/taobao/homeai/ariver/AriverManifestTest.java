package com.taobao.homeai.ariver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.alibaba.api.AlibabaUserBridgeExtension;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;
import com.taobao.browser.jsbridge.ui.FloatLayerActivity;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The app's mini-app manifest, taken in by the launch: its router opens a link of the app's, its share refuses what is not shared from a screen. */
@RunWith(RobolectricTestRunner.class)
public class AriverManifestTest {

    @After
    public void tearDown() {
        Login.logout();
    }

    /** After the launch alone, the user bridge answers the user signed in through the app's sign-in, as the manifest's account reads it. */
    @Test
    public void afterTheLaunchTheUserBridgeAnswersTheSignedInUser() throws Exception {
        LaunchIdle.afterTheLaunch();
        Login.signInForTest("2088", "homer");
        AlibabaUserBridgeExtension bridge = LaunchIdle.loadedBridge(AlibabaUserBridgeExtension.class);
        final List<JSONObject> answers = new ArrayList<>();
        bridge.getUserInfo(new BridgeCallback() {
            public void sendJSONResponse(JSONObject data) { answers.add(data); }
            public void sendJSONResponse(JSONObject data, boolean keep) { answers.add(data); }
            public void sendBridgeResponse(BridgeResponse response) { }
        });

        assertEquals("2088", answers.get(0).getString("userId"));
        assertEquals("homer", answers.get(0).getString("nick"));
    }

    @Test
    public void theManifestsProxiesAnswerTheEnginesCalls() throws Exception {
        LaunchIdle.afterTheLaunch();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(RVProxy.get(IFeedbackProxy.class) instanceof FeedbackProxyImpl);
        RVProxy.get(IRouterProxy.class).openURL(activity, null, "ihome://m.ihome.com/floatLayer?url=https%3A%2F%2Fm.example.invalid%2F", null, null);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FloatLayerActivity.class.getName(), opened.resolveActivity(activity.getPackageManager()).getClassName());

        List<String> answers = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        RVProxy.get(IShareProxy.class).share(app, null, new IShareProxy.b(), new IShareProxy.a_2() {
            public void a() { answers.add("shared"); }
            public void a(int errorCode, String errorMessage) { answers.add(errorCode + " " + errorMessage); }
        });
        long end = System.currentTimeMillis() + 5000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(List.of("-1 invalid context"), answers);
    }
}
