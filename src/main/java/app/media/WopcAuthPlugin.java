/*
 * Bridges AuthPlugin requests to AuthEngine. authorize reads domain and type from the request JSON
 * and wraps the request in an ApiCallContext whose setAttribute and complete forward to the
 * callback's onResult and onComplete. It then picks the engine entry point by type. Token queries
 * read AccessTokenCache under the request key.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.auth.model.WopcAccessToken;
import com.taobao.wopccore.service.LifecycleService;
import com.taobao.wopccore.service.ServiceConfig;

public class WopcAuthPlugin extends AuthPlugin {
    /**
     * Set on each authorize call; the context's getDomain reads this field when it is called, not
     * a value captured when the context was created.
     */
    private String domain = "";
    private String type = "";

    @Override
    public void authorize(final AuthRequest authRequest, final AuthCallback authCallback) {

        // Reset first, so an empty JSON string, or JSON that parses to null, leaves both empty
        // instead of carrying values from an earlier call.
        domain = "";
        type = "";
        String jsonStr = authRequest.json;
        if (!TextUtils.isEmpty(authRequest.json)) {
            JSONObject json = JSON.parseObject(jsonStr);
            if (null != json) {
                domain = json.getString("domain");
                type = json.getString("type");
            }
        }
        ApiCallContext callContext = new ApiCallContext() {

            @Override
            public Context getContext() {
                return ServiceManager.getService(ServiceConfig.class).getContext();
            }

            @Override
            public void complete(ApiRequest result) {
                authCallback.onComplete();
            }

            @Override
            public void setAttribute(String key, String value) {
                authCallback.onResult(key, value);
            }

            @Override
            public String getDomain() {
                return domain;
            }

            @Override
            public String getAppKey() {
                return authRequest.key;
            }

            @Override
            public String getSessionId() {
                return null;
            }
        };
        // A missing "type" key makes getString return null, which also selects the refresh path.
        // For example, {"type":"x"} calls authorizeForApp("x", ...), while {"domain":"d"} calls
        // authorizeWithRefresh.
        if (!TextUtils.isEmpty(type)) {
            AuthEngine.authorizeForApp(type, callContext, true);
        } else {
            AuthEngine.authorizeWithRefresh(callContext, true);
        }
    }

    @Override
    public boolean hasValidToken(AuthRequest authRequest) {
        WopcAccessToken token = AccessTokenCache.getToken(authRequest.key);
        return token != null && !TextUtils.isEmpty(token.accessToken) && !token.isFailure();
    }

    @Override
    public boolean checkLifecycle(AuthRequest authRequest) {
        return ServiceManager.getService(LifecycleService.class).isShowing3();
    }

    @Override
    public String getAccessToken(AuthRequest authRequest) {
        // Unlike hasValidToken, this does not check isFailure or emptiness; it returns whatever
        // accessToken the cached token holds.
        WopcAccessToken token = AccessTokenCache.getToken(authRequest.key);
        if (token != null) {
            return token.accessToken;
        }
        return null;
    }
}
