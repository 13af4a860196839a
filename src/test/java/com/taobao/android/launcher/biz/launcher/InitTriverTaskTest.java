package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.integration.ManifestLoader;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.api.EBizCapabilityBridgeExtension;
import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The mini-app launch job starts the engine with the kit's and the app's manifests. */
@RunWith(RobolectricTestRunner.class)
public class InitTriverTaskTest {

    /** After the launch alone, the kit's config service answers the preloads' switch and the app's network answers a kit request (no server: a network failure). */
    @Test
    public void afterTheLaunchTheManifestsProxiesAnswerTheEngine() {
        LaunchIdle.afterTheLaunch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertEquals("true", RVProxy.get(RVConfigService.class).getConfig("enableInitEngine", "true"));

        RequestParams request = new RequestParams() {
            @Override
            public Map<String, Object> toMap() {
                return Collections.singletonMap("appId", "3000");
            }
        };
        request.api = "mtop.taobao.miniapp.example";
        request.version = "1.0";
        final List<String> answers = new ArrayList<>();
        RVProxy.get(INetworkProxy.class).executeAsync(request, new INetworkProxy.Listener() {
            @Override
            public void onSuccess(NetworkResponse response) {
                answers.add("success");
            }

            @Override
            public void onFailure(NetworkResponse response) {
                answers.add(response.errorCode);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("ANDROID_SYS_NO_NETWORK"), answers);
    }

    /** After the launch alone, the e-business manifest's bridge is there with its actions, and a goods check through it answers (no server: the network failure). */
    @Test
    public void afterTheLaunchTheEbizBridgeAnswersItsAction() throws Exception {
        LaunchIdle.afterTheLaunch();

        RVManifest.BridgeExtensionManifest ebiz = null;
        for (RVManifest.BridgeExtensionManifest manifest : ManifestLoader.getBridgeExtensions()) {
            for (BridgeDSL dsl : manifest.getBridgeDSLs()) {
                if ("checkGoodsCollectedStatus".equals(dsl.getName())) {
                    ebiz = manifest;
                }
            }
        }
        assertNotNull(ebiz);
        EBizCapabilityBridgeExtension bridge = (EBizCapabilityBridgeExtension) ebiz.getExtensionClass().getDeclaredConstructor().newInstance();
        final List<Object> answers = new ArrayList<>();
        bridge.checkGoodsCollectedStatus("520", null, new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject data) {
                answers.add(data.getString("error"));
            }

            @Override
            public void sendJSONResponse(JSONObject data, boolean keep) {
                sendJSONResponse(data);
            }

            @Override
            public void sendBridgeResponse(BridgeResponse response) {
                answers.add(response);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("ANDROID_SYS_NO_NETWORK"), answers);
    }
}
