/*
 * Builds the list of permission scopes for the settings page by merging two sources. Local entries
 * come from the authentication proxy's stored permissions for the current user and app. Remote
 * entries come from checking a stored, unexpired access token with a network request whose
 * response maps scope names to booleans, and expiry errors delete the stored token. Scopes in the
 * static label table but missing from the response are still added, switched off, when a per-scope
 * marker exists in key-value storage. The static table also supplies display names.
 */
package com.alibaba.triver.permission.settings;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.alibaba.triver.kit.api.proxy.UserIdProxy;
import com.alibaba.triver.permission.TBAccessToken;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 授权设置页面的状态显示
 */
public class StatusGetter {

    /**
     * Maps scope names to display labels; it is filled once in the static block and only read
     * afterwards. Several scopes share a label, for example scope.scan and scope.camera both map
     * to the camera label.
     */
    private final static ConcurrentHashMap<String, String> scopeStatusCache = new ConcurrentHashMap<>();

    static {
        scopeStatusCache.put("getLocation", "地理位置");
        scopeStatusCache.put("scope.location", "地理位置");
        scopeStatusCache.put("scope.audioRecord", "麦克风");
        scopeStatusCache.put("scope.scan", "相机");
        scopeStatusCache.put("scope.camera", "相机");
        scopeStatusCache.put("scope.album", "相册");
        scopeStatusCache.put("scope.saveImage", "相册");
        scopeStatusCache.put("scope.stopAudioRecord", "麦克风");
        scopeStatusCache.put("scope.cancelAudioRecord", "麦克风");
        scopeStatusCache.put("scope.saveVideoToPhotosAlbum", "相册");
        scopeStatusCache.put("scope.shareTokenImageSilent", "相册");
        scopeStatusCache.put("scope.userInfo", "用户信息");

    }

    /**
     * Local entries come first, then remote ones, and nothing removes a scope that appears in
     * both. The network call is why AuthorizeSettingRender runs this from a background task.
     */
    public static List<StatusItemEntity> loadScopeStatus(final String appId, String appKey, AppModel appModel) {
        List<StatusItemEntity> scopes = new ArrayList<>();

        //1、本地部分
        AuthenticationProxy authenticationProxy = RVProxy.get(AuthenticationProxy.class);
        // Without the authentication proxy or a user id provider, the local part is skipped and
        // only remote entries are returned.
        if (authenticationProxy != null) {
            UserIdProxy userIdProxy = ExtensionPoint.as(UserIdProxy.class).create();
            if (userIdProxy != null) {
                Map<String, Boolean> nativeScopes = authenticationProxy.getAllPermissions(userIdProxy.getUserId(), appId, appModel);
                if (nativeScopes != null && nativeScopes.size() > 0) {
                    Iterator<String> it = nativeScopes.keySet().iterator();
                    while (it.hasNext()) {
                        String scopeName = it.next();
                        // Local entries carry the app id, while remote ones leave it null.
                        StatusItemEntity item = new StatusItemEntity();
                        item.isLocalApi = true;
                        item.appId = appId;
                        item.hasAccess = nativeScopes.get(scopeName);
                        item.scopeName = scopeName;
                        item.displayName = resolveDisplayName(scopeName, appModel);
                        scopes.add(item);
                    }
                }
            }
        }

        //2、远端部分
        scopes.addAll(fetchRemoteScopeStatus(appId, appKey));

        return scopes;
    }

    /**
     * Prefers the desc field from the app's native API scope config. Any failure along that chain,
     * such as a missing config or scope key, falls back to the static table, which may itself
     * yield null.
     */
    private static String resolveDisplayName(String scopeName, AppModel appModel) {
        String displayName = null;
        if (appModel == null) {
            displayName = scopeStatusCache.get(scopeName);
        } else {
            try {
                JSONObject config = appModel.getPermissionModel().getNativeApiScopeConfig();
                displayName = config.getJSONObject(scopeName).getString("desc");
            } catch (Exception e) {
                displayName = scopeStatusCache.get(scopeName);
            }
        }
        return displayName;
    }


    /**
     * Returns entries from the token check plus off-state entries for table scopes with a stored
     * marker; with no usable token only the marker pass runs.
     */
    private static List<StatusItemEntity> fetchRemoteScopeStatus(final String appId, String appKey) {
        List<StatusItemEntity> result = new ArrayList<>();

        Set<String> scopeWithStatus = new HashSet<>();
        // The token is read in the app id's namespace under appKey plus "token", so for appKey
        // "k1" the key is "k1token".
        String tokenStr = RVProxy.get(KVStorageProxy.class).getString(appId, appKey + "token");

        TBAccessToken accessToken = null;
        if (!TextUtils.isEmpty(tokenStr)) {
            accessToken = new TBAccessToken(tokenStr);
        }

        // A missing, empty or expired token skips the network call entirely, leaving only the
        // marker pass below.
        if (accessToken != null && !accessToken.isFailure()) {
            final TBAccessToken token = accessToken;
            // The request body carries only the access token.
            RequestParams accessTokenRequest = new RequestParams() {
                @Override
                public Map<String, Object> toMap() {
                    Map<String, Object> data = new HashMap<>();
                    data.put("accessToken", token.accessToken);
                    return data;
                }
            };

            accessTokenRequest.api = "mtop.taobao.miniapp.auth.check";
            accessTokenRequest.version = "1.0";

            NetworkResponse mtopResponse = RVProxy.get(INetworkProxy.class).execute(accessTokenRequest);

            // The body is read as data, then authStatus, then scope-to-boolean pairs; any missing
            // or empty level leaves authStatusDO null and adds no entries.
            if (mtopResponse.success) {
                //解析权限状态
                try {

                    JSONObject authStatusDO = null;
                    if (mtopResponse.data != null && mtopResponse.data.length > 0) {
                        String jsonData = new String(mtopResponse.data, Charset.forName("UTF-8"));
                        if (!TextUtils.isEmpty(jsonData)) {
                            JSONObject resultObj = JSON.parseObject(jsonData);
                            JSONObject data = resultObj.getJSONObject("data");
                            if (data != null && !data.isEmpty()) {
                                authStatusDO = data.getJSONObject("authStatus");
                            }
                        }
                    }

                    if (authStatusDO != null && !authStatusDO.isEmpty()) {
                        Set<String> scopesWithStatus = authStatusDO.keySet();

                        RVProxy.get(RVAccountService.class).getUserId();
                        for (String scope : scopesWithStatus) {
                            StatusItemEntity entity = new StatusItemEntity();
                            entity.scopeName = scope;
                            // Remote labels come only from the static table, so a scope not listed
                            // there gets a null displayName.
                            entity.displayName = scopeStatusCache.get(scope);
                            entity.hasAccess = authStatusDO.getBoolean(scope);//这里的true代表此scope有权访问
                            entity.isLocalApi = false;
                            result.add(entity);
                            // Recorded so the marker pass below does not add the same scope a
                            // second time.
                            scopeWithStatus.add(scope);
                        }
                    }

                } catch (Exception e) {
                    // A parse failure keeps any entries added before the exception.
                    Log.e("StatusGetter", "requestRecentlyApp onSuccess parseObject error", e);
                }
            } else {
                // Two expiry signals are checked, the error code and the ret field of the body;
                // either one deletes the stored token, so the next call finds no token and skips
                // the request.
                if (TextUtils.equals(mtopResponse.errorCode, "FAIL_SYS_TOPAUTH_ACCESSTOKENEXPIRED_ERROR")) {
                    RVProxy.get(KVStorageProxy.class).remove(appId, appKey + "token");
                }
                try {
                    if (mtopResponse.data != null && TextUtils.equals(
                            JSONObject.parseObject(new String(mtopResponse.data)).getString("ret"),
                            "[\"FAIL_SYS_AUTH_CHECK_FAILED::TOPAUTH_ACCESSTOKEN_EXPIRED\"]")) {
                        RVProxy.get(KVStorageProxy.class).remove(appId, appKey + "token");
                    }
                } catch (Exception e) {
                    Log.e("StatusGetter", "auth check error body parseObject error", e);
                }
            }
        }

        //本地跟远端对比，用户使用过的权限是否在远端返回结果中
        for (String scope : scopeStatusCache.keySet()) {
            // Only keys of the static table are walked. For example, if scope.camera was absent
            // from the response but a value is stored under scope.camera plus "scope", the scope
            // is shown switched off.
            if (!scopeWithStatus.contains(scope)) {
                //连私有存储也没，说明没访问过
                String message = RVProxy.get(KVStorageProxy.class).getString(appId, scope + "scope");
                if (!TextUtils.isEmpty(message)) {
                    StatusItemEntity entity = new StatusItemEntity();
                    entity.scopeName = scope;
                    entity.displayName = scopeStatusCache.get(scope);
                    entity.hasAccess = false;
                    entity.isLocalApi = false;
                    result.add(entity);
                }
            }
        }
        return result;
    }
}
