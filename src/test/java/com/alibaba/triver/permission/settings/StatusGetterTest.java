package com.alibaba.triver.permission.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PermissionModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;
import com.taobao.login4android.Login;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusGetterTest {
    private INetworkProxy network;

    @After
    public void restoreTheLaunchsNetwork() {
        RVProxy.set(INetworkProxy.class, network);
        Login.logout();
    }

    /** The settings list: the host's device permissions first (named as the app declares them), then the server's scopes for the token, then scopes refused on this device. */
    @Test
    public void listsDeviceThenServerThenRefusedScopes() {
        LaunchIdle.afterTheLaunch();
        network = RVProxy.get(INetworkProxy.class);
        List<RequestParams> sent = new ArrayList<>();
        Login.signInForTest("u1", "nick1");
        RVProxy.get(AuthenticationProxy.class).setPermissionState("u1", "6001", "scope.location", true);
        RVProxy.set(INetworkProxy.class, (request, listener) -> {
            sent.add(request);
            NetworkResponse reply = new NetworkResponse();
            reply.success = true;
            reply.data = "{\"data\":{\"authStatus\":{\"scope.userInfo\":true}}}".getBytes(StandardCharsets.UTF_8);
            listener.onSuccess(reply);
        });
        KVStorageProxy storage = RVProxy.get(KVStorageProxy.class);
        storage.putString("6001", "k6001token", "{\"accessToken\":\"t6\",\"expirationTime\":" + (System.currentTimeMillis() + 60000) + "}");
        storage.putString("6001", "scope.camerascope", "refused");
        AppModel appModel = new AppModel();
        PermissionModel permissions = new PermissionModel();
        permissions.setNativeApiScopeConfig(JSONObject.parseObject("{\"scope.location\":{\"desc\":\"门店定位\"}}"));
        appModel.setPermissionModel(permissions);

        List<StatusItemEntity> items = StatusGetter.loadScopeStatus("6001", "k6001", appModel);

        assertEquals("mtop.taobao.miniapp.auth.check", sent.get(0).api);
        assertEquals("t6", sent.get(0).toMap().get("accessToken"));
        assertEquals(3, items.size());
        assertTrue(items.get(0).isLocalApi);
        assertEquals("门店定位", items.get(0).displayName);
        assertEquals("scope.userInfo", items.get(1).scopeName);
        assertTrue(items.get(1).hasAccess);
        assertEquals("用户信息", items.get(1).displayName);
        assertEquals("scope.camera", items.get(2).scopeName);
        assertFalse(items.get(2).hasAccess);
    }

    /** A failed check whose body is a plain-text error page still lists the scopes refused on this device. */
    @Test
    public void aPlainTextErrorBodyStillListsTheRefusedScopes() {
        LaunchIdle.afterTheLaunch();
        network = RVProxy.get(INetworkProxy.class);
        RVProxy.set(INetworkProxy.class, (request, listener) -> {
            NetworkResponse reply = new NetworkResponse();
            reply.success = false;
            reply.data = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            listener.onFailure(reply);
        });
        KVStorageProxy storage = RVProxy.get(KVStorageProxy.class);
        storage.putString("6002", "k6002token", "{\"accessToken\":\"t7\",\"expirationTime\":" + (System.currentTimeMillis() + 60000) + "}");
        storage.putString("6002", "scope.camerascope", "refused");

        List<StatusItemEntity> items = StatusGetter.loadScopeStatus("6002", "k6002", new AppModel());

        assertEquals(1, items.size());
        assertEquals("scope.camera", items.get(0).scopeName);
        assertFalse(items.get(0).hasAccess);
    }
}
