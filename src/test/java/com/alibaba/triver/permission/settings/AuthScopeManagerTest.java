package com.alibaba.triver.permission.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthScopeManagerTest {

    private final List<RequestParams> sent = new ArrayList<>();

    private INetworkProxy network;

    @Before
    public void afterTheLaunch() {
        LaunchIdle.afterTheLaunch();
        network = RVProxy.get(INetworkProxy.class);
    }

    @After
    public void restoreTheLaunchsNetwork() {
        RVProxy.set(INetworkProxy.class, network);
    }

    private static AppInfoModel app(String id) {
        AppInfoModel app = new AppInfoModel();
        app.setAppId(id);
        app.setAppKey("k" + id);
        return app;
    }

    private static StatusItemEntity remoteScope(String name, boolean granted) {
        StatusItemEntity item = new StatusItemEntity();
        item.scopeName = name;
        item.hasAccess = granted;
        return item;
    }

    /** The host's network answers every request with the given reply. */
    private void answer(boolean success, String body, String errorCode) {
        RVProxy.set(INetworkProxy.class, (request, listener) -> {
            sent.add(request);
            NetworkResponse reply = new NetworkResponse();
            reply.success = success;
            reply.errorCode = errorCode;
            reply.data = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            if (success) {
                listener.onSuccess(reply);
            } else {
                listener.onFailure(reply);
            }
        });
    }

    /** Without a token a granted scope first fetches one, which is kept under the app's key. */
    @Test
    public void grantingWithoutATokenFetchesAndKeepsOne() {
        AppInfoModel app = app("3001");
        answer(true, "{\"data\":{\"accessToken\":\"t1\",\"expirationTime\":" + (System.currentTimeMillis() + 60000) + "}}", null);

        new AuthScopeManager(app).updatePermissions(Collections.singletonList(remoteScope("scope.userInfo", true)), null);

        assertEquals("mtop.taobao.openlink.miniapp.auth.token.get", sent.get(0).api);
        assertEquals("3001", sent.get(0).toMap().get("mainAppId"));
        String kept = RVProxy.get(KVStorageProxy.class).getString("3001", "k3001token");
        assertTrue(kept.contains("\"accessToken\":\"t1\""));
    }

    /** With a live token the change is sent; an expired-token answer drops the token and reports failure; granting nothing revokes it. */
    @Test
    public void scopeChangesGoWithTheTokenAndAnExpiredOneIsDropped() {
        AppInfoModel app = app("3002");
        KVStorageProxy storage = RVProxy.get(KVStorageProxy.class);
        String token = "{\"accessToken\":\"t2\",\"expirationTime\":" + (System.currentTimeMillis() + 60000) + "}";
        storage.putString("3002", "k3002token", token);
        List<String> results = new ArrayList<>();

        answer(true, "{}", null);
        new AuthScopeManager(app).updatePermissions(Collections.singletonList(remoteScope("scope.camera", true)),
                (ok, error) -> results.add(ok + " " + error));
        assertEquals("mtop.taobao.miniapp.auth.change", sent.get(0).api);
        assertEquals("{\"scope.camera\":true}", sent.get(0).toMap().get("scopeAuthDiffs"));
        assertEquals("true null", results.get(0));

        answer(false, null, "FAIL_SYS_TOPAUTH_ACCESSTOKENEXPIRED_ERROR");
        new AuthScopeManager(app).updatePermissions(Collections.singletonList(remoteScope("scope.camera", true)),
                (ok, error) -> results.add(ok + " " + error));
        assertEquals("false null", results.get(1));
        assertNull(storage.getString("3002", "k3002token"));

        storage.putString("3002", "k3002token", token);
        answer(true, "{}", null);
        new AuthScopeManager(app).updatePermissions(Collections.singletonList(remoteScope("scope.camera", false)), null);
        assertEquals("mtop.taobao.openlink.auth.accesstoken.invalid", sent.get(sent.size() - 1).api);
        assertNull(storage.getString("3002", "k3002token"));
    }
}
