/*
 * Applies a user's edited permission settings for one mini-app: local-API items are written
 * through the authentication proxy under the current user id, and granted remote scopes go to the
 * server. All methods share one access token kept in KV storage under the app id with the key
 * appKey + "token". requestScopeChange fetches and stores a new token when none is stored or the
 * stored one reports failure, and otherwise sends the scope change with it. When no remote scope
 * is granted, updatePermissions asks the server to invalidate the token and then deletes it
 * locally.
 */
package com.alibaba.triver.permission.settings;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.alibaba.triver.kit.api.proxy.UserIdProxy;
import com.alibaba.triver.permission.TBAccessToken;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthScopeManager {

    /**
     * Source of the app id that scopes storage and of the appKey used both in the token key and in
     * requests.
     */
    private AppInfoModel appInfo;

    public AuthScopeManager(AppInfoModel appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * A null list returns at once without calling the callback. Only non-local items with
     * hasAccess true are sent; denied remote items are left out. Example: local A granted, remote
     * B granted, remote C denied stores A's state, then requests the change for [B]; if B were
     * also denied, the token would be revoked instead.
     */
    public void updatePermissions(List<StatusItemEntity> items, final AuthCallback authCallback) {
        if (items == null) {
            return;
        }
        List<String> needAuthScopeNames = new ArrayList<>();
        AuthenticationProxy authenticationProxy = RVProxy.get(AuthenticationProxy.class);
        UserIdProxy userIdProxy = ExtensionPoint.as(UserIdProxy.class).create();

        String userId = null;
        if (userIdProxy != null) {
            userId = userIdProxy.getUserId();
        }
        for (StatusItemEntity item : items) {
            // 补充 local api 状态存储（记录到账户下小程序中）
            if (item.isLocalApi) {
                // Local state is stored only when both the proxy and a non-empty user id exist;
                // otherwise it is skipped, but the item is still kept out of the remote list.
                if (authenticationProxy != null && !TextUtils.isEmpty(userId)) {
                    authenticationProxy.setPermissionState(userId, item.appId, item.scopeName, item.hasAccess);
                }
                continue;
            }
            if (item.hasAccess) {
                needAuthScopeNames.add(item.scopeName);
            }
        }
        if (!needAuthScopeNames.isEmpty()) {
            requestScopeChange(needAuthScopeNames, authCallback);
        } else {
            // revokeAccessToken reads the stored token, so it must run before the removal below;
            // removing first would leave nothing to invalidate.
            revokeAccessToken();
            RVProxy.get(KVStorageProxy.class).remove(appInfo.getAppId(), appInfo.getAppKey() + "token");
        }
    }

    /**
     * Sends an asynchronous invalidation request for the stored token and ignores the outcome. No
     * request is made when nothing is stored or the parsed accessToken is empty.
     */
    public void revokeAccessToken() {
        String tokenString = RVProxy.get(KVStorageProxy.class).getString(appInfo.getAppId(), appInfo.getAppKey() + "token");
        TBAccessToken tbAccessToken = null;
        if (!TextUtils.isEmpty(tokenString)) {
            tbAccessToken = new TBAccessToken(tokenString);
        }
        String accessTokenValue = null;
        if (tbAccessToken != null) {
            accessTokenValue = tbAccessToken.accessToken;
        }
        if (!TextUtils.isEmpty(accessTokenValue)) {
            final String accessToken = accessTokenValue;
            // The body is built in toMap when the request is sent, from the captured token and the
            // app's appKey.
            RequestParams req = new RequestParams() {
                @Override
                public Map<String, Object> toMap() {
                    Map<String, Object> data = new HashMap<>();
                    data.put("accessToken", accessToken);
                    data.put("appKey", appInfo.getAppKey());
                    return data;
                }
            };
            req.api = "mtop.taobao.openlink.auth.accesstoken.invalid";
            req.version = "1.0";
            RVProxy.get(INetworkProxy.class).executeAsync(req, new INetworkProxy.Listener() {
                @Override
                public void onSuccess(NetworkResponse rpcResponse) {

                }

                @Override
                public void onFailure(NetworkResponse rpcResponse) {

                }
            });
        }
    }

    /**
     * Takes one of two paths depending on the stored token. Only the change-request path invokes
     * authCallback; the token-fetch path just stores the token it receives.
     */
    public void requestScopeChange(final List<String> scopeNames, final AuthCallback authCallback) {
        String tokenString = RVProxy.get(KVStorageProxy.class).getString(appInfo.getAppId(), appInfo.getAppKey() + "token");
        TBAccessToken tbAccessToken = null;
        if (!TextUtils.isEmpty(tokenString)) {
            tbAccessToken = new TBAccessToken(tokenString);
        }
        if (tbAccessToken == null || tbAccessToken.isFailure()) {
            // The invoker id is the template id when a template config exists; otherwise the app
            // id is sent as both main and invoker id.
            AuthTokenRequest req =
                    new AuthTokenRequest(appInfo.getAppId(), appInfo.getTemplateConfig() != null ? appInfo.getTemplateConfig().getTemplateId() : appInfo.getAppId(), scopeNames);
            req.api = "mtop.taobao.openlink.miniapp.auth.token.get";
            req.version = "1.0";
            RVProxy.get(INetworkProxy.class).executeAsync(req, new INetworkProxy.Listener() {
                @Override
                public void onSuccess(NetworkResponse rpcResponse) {
                    // The token is stored only for a successful response whose body parses to a
                    // non-empty "data" object; any parse exception is swallowed and nothing is
                    // stored.
                    if (rpcResponse != null && rpcResponse.success) {
                        try {
                            if (rpcResponse.data != null && rpcResponse.data.length > 0) {
                                String body = new String(rpcResponse.data, Charset.forName("UTF-8"));
                                if (!TextUtils.isEmpty(body)) {
                                    JSONObject json = JSON.parseObject(body);
                                    JSONObject tokenJson = json.getJSONObject("data");
                                    if (tokenJson != null && !tokenJson.isEmpty()) {
                                        KVStorageProxy kvStorageProxy = RVProxy.get(KVStorageProxy.class);
                                        if (kvStorageProxy != null) {
                                            // The "data" object is saved as a JSON string, the
                                            // same form later passed to the TBAccessToken
                                            // constructor by both token readers.
                                            kvStorageProxy.putString(appInfo.getAppId(), appInfo.getAppKey() + "token", tokenJson.toJSONString());
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }

                @Override
                public void onFailure(NetworkResponse rpcResponse) {

                }
            });
        } else {
            final String accessToken = tbAccessToken.accessToken;
            RequestParams req = new RequestParams() {
                @Override
                public Map<String, Object> toMap() {
                    // Each granted scope becomes a true entry, e.g. ["location", "album"] gives
                    // {"location":true,"album":true} as scopeAuthDiffs.
                    JSONObject scopeJson = new JSONObject();
                    for (String name : scopeNames) {
                        scopeJson.put(name, true);
                    }
                    Map<String, Object> data = new HashMap<>();
                    data.put("scopeAuthDiffs", scopeJson.toJSONString());
                    data.put("accessToken", accessToken);
                    return data;
                }
            };
            req.api = "mtop.taobao.miniapp.auth.change";
            req.version = "1.0";
            RVProxy.get(INetworkProxy.class).executeAsync(req, new INetworkProxy.Listener() {
                @Override
                public void onSuccess(NetworkResponse rpcResponse) {
                    authCallback.onResult(true, null);
                }

                @Override
                public void onFailure(NetworkResponse rpcResponse) {
                    // Dropping an expired token makes the next requestScopeChange take the
                    // token-fetch branch.
                    if (TextUtils.equals(rpcResponse.errorCode, "FAIL_SYS_TOPAUTH_ACCESSTOKENEXPIRED_ERROR")) {
                        RVProxy.get(KVStorageProxy.class).remove(appInfo.getAppId(), appInfo.getAppKey() + "token");
                    }
                    if (rpcResponse.data != null) {
                        try {
                            JSONObject errorResponse = JSONObject.parseObject(new String(rpcResponse.data));
                            String errorCodes = errorResponse != null ? errorResponse.getString("ret") : null;
                            // The "ret" value is compared as its whole serialized array text, so
                            // it matches only when that single error code is the sole entry.
                            if (TextUtils.equals("[\"FAIL_SYS_AUTH_CHECK_FAILED::TOPAUTH_ACCESSTOKEN_EXPIRED\"]", errorCodes)) {
                                RVProxy.get(KVStorageProxy.class).remove(appInfo.getAppId(), appInfo.getAppKey() + "token");
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    // Failure is reported with the response's errorMsg whether or not the token
                    // was removed.
                    authCallback.onResult(false, rpcResponse.errorMsg);
                }
            });
        }
    }

    /**
     * Parameters for the token-fetch request; the scope list is copied into a JSON array and sent
     * serialized.
     */
    public static class AuthTokenRequest extends RequestParams {
        private String invokerAppId;
        private String mainAppId;
        private JSONArray authScopes;

        public AuthTokenRequest(String mainAppId, String invokerAppId, List<String> scopes) {
            this.invokerAppId = invokerAppId;
            this.mainAppId = mainAppId;
            authScopes = new JSONArray();
            authScopes.addAll(scopes);
        }

        @Override
        public Map<String, Object> toMap() {
            Map<String, Object> data = new HashMap<>();
            data.put("mainAppId", mainAppId);
            data.put("invokerAppId", invokerAppId);
            data.put("authScopes", authScopes.toJSONString());
            return data;
        }
    }

    /**
     * Receives the outcome of a scope change; errorDesc is null on success.
     */
    public interface AuthCallback {
        void onResult(boolean success, String errorDesc);
    }
}
