package com.alibaba.triver.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInfoCenterTest {

    private INetworkProxy network;

    @After
    public void restoreTheNetwork() {
        RVProxy.set(INetworkProxy.class, network);
    }

    /** The server's answer to an app-info request: the app's model, with a package for 3000, refused for 4000. */
    private static NetworkResponse reply(RequestParams request) {
        String appId = JSON.parseArray((String) request.toMap().get("requests")).getJSONObject(0).getString("appId");
        String model = "3000".equals(appId)
                ? "{\"appInfoModel\":{\"appId\":\"3000\",\"version\":\"1.0.0\",\"packageUrl\":\"https://example.invalid/3000.zip\"},\"success\":true}"
                : "{\"appInfoModel\":{\"appId\":\"4000\",\"version\":\"1.0.0\"},\"success\":false,\"errorCode\":\"APP_OFFLINE\"}";
        NetworkResponse response = new NetworkResponse();
        response.success = true;
        response.data = ("{\"data\":{\"result\":[" + model + "]}}").getBytes(StandardCharsets.UTF_8);
        return response;
    }

    /** The kit's app-info channel asks the server: a valid main app reaches the caller and is kept, so it loads from the cache next; an app without a package is refused with its error. */
    @Test
    public void anAppLoadedOnceComesFromTheCacheAndABrokenOneIsRefused() {
        LaunchIdle.afterTheLaunch();
        network = RVProxy.get(INetworkProxy.class);
        RVProxy.set(INetworkProxy.class, (request, listener) -> listener.onSuccess(reply(request)));
        AppInfoCenter center = new AppInfoCenter();
        final List<AppModel> loaded = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        RequestCallback2 callback = new RequestCallback2() {
            public void onAppModels(List<AppModel> appModels) { loaded.addAll(appModels); }
            public void onResult(String code, String message, JSONObject result) { errors.add(code); }
        };

        assertEquals(AppInfoStrategy.SYNC_LOAD, center.getLoadStrategy("3000", null));
        AppRequestParams first = new AppRequestParams();
        first.mainRequest = new Pair<>("3000", "*");
        AppInfoCenter.loadAppInfo(center, first, callback);
        assertEquals("3000", loaded.get(0).getAppId());
        assertEquals(AppInfoStrategy.NONE, center.getLoadStrategy("3000", null));

        AppRequestParams second = new AppRequestParams();
        second.mainRequest = new Pair<>("4000", "*");
        AppInfoCenter.loadAppInfo(center, second, callback);
        assertEquals(Collections.singletonList("APP_OFFLINE"), errors);
        assertEquals(1, loaded.size());
        assertNull(com.alibaba.triver.center.storage.AppInfoCenter.getInstance().queryAppInfo("4000", "*"));
    }
}
