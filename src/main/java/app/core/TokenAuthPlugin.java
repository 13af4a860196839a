/*
 * Plugs token-based authorization into AuthPlugin. authorize parses an optional JSON payload for
 * domain and type, and wraps the request in an AuthEnvironment whose callbacks forward to the
 * caller's AuthCallback. It then hands that environment to WopcAuthEngine. The other checks read
 * the token through AccessTokenStore, or ask AuthService2 whether a user is logged in.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.ServiceManager;
import com.taobao.wopccore.auth.model.WopcAccessToken;
import com.taobao.wopccore.service.AppContextProvider;
import com.taobao.wopccore.service.AuthService2;

import app.media.AuthPlugin;

/**
 * 自定义鉴权的AuthPlugin
 */
public class TokenAuthPlugin extends AuthPlugin {

    private String domain = "";
    /**
     * authorizeForScene 的 type
     */
    private String type = "";

    /**
     * 请求授权
     */
    @Override
    public void authorize(final AuthRequest authRequest, final AuthCallback callback) {
        // Domain and type are fields, not locals. They are cleared first, so a request with
        // empty params, or params that parse to null, uses empty values.
        domain = "";
        type = "";
        String scene = authRequest.json;
        if (!TextUtils.isEmpty(authRequest.json)) {
            // A payload without "domain" or "type" keys sets those fields to null, not empty. A
            // null type still takes the generic authorize branch, because TextUtils.isEmpty treats
            // null as empty.
            JSONObject json = JSON.parseObject(scene);
            if (json != null) {
                domain = json.getString("domain");
                type = json.getString("type");
            }
        }
        AuthEnvironment request = new AuthEnvironment() {
            @Override
            public String getAppKey() {
                return authRequest.key;
            }

            @Override
            public String getDomain() {
                // Reads the field at call time, so a later authorize that changes domain is
                // seen here too.
                return TokenAuthPlugin.this.domain;
            }

            @Override
            public String getScheme() {
                return null;
            }

            @Override
            public Context getContext() {
                AppContextProvider provider = ServiceManager.getService(AppContextProvider.class);
                return provider.getCurrentActivity();
            }

            @Override
            public void sendResponse(RequestParams response) {
                // The response object is ignored; the caller is only told that the request
                // completed.
                callback.onComplete();
            }

            @Override
            public void invokeCallback(String status, String msg) {
                callback.onResult(status, msg);
            }
        };
        // For example, the payload {"type":"x"} routes to authorizeForScene with "x", while an
        // empty payload routes to the generic authorize.
        if (!TextUtils.isEmpty(type)) {
            WopcAuthEngine.authorizeForScene(type, request, true);
        } else {
            WopcAuthEngine.authorize(request, true);
        }
    }

    /**
     * 判断是否有授权
     */
    @Override
    public boolean hasValidToken(AuthRequest authRequest) {
        WopcAccessToken token = AccessTokenStore.getToken(authRequest.key);
        // A token counts as valid only when it is present, its accessToken is non-empty and it is
        // not marked as failed.
        return !(token == null || TextUtils.isEmpty(token.accessToken) || token.isFailure());
    }

    /**
     * 判断是否有登录
     */
    @Override
    public boolean checkLifecycle(AuthRequest authRequest) {
        AuthService2 authService = ServiceManager.getService(AuthService2.class);
        return authService.isLoggedIn();
    }

    /**
     * 返回accessToken
     */
    @Override
    public String getAccessToken(AuthRequest authRequest) {
        WopcAccessToken token = AccessTokenStore.getToken(authRequest.key);
        // Unlike hasValidToken, this returns the accessToken even when the token is marked failed.
        return token != null ? token.accessToken : null;
    }
}
