package com.alibaba.wireless.aliprivacyext.plugins;

import android.app.Activity;
import android.content.Context;

import com.alibaba.wireless.aliprivacy.ApException;
import com.alibaba.wireless.aliprivacy.AuthListener;
import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;
import com.alibaba.wireless.aliprivacyext.AuthUtils;
import com.alibaba.wireless.aliprivacyext.PrivacyCore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.media.SettingsCallback;

/**
 * The privacy calls that the web and Weex plugins share. Each takes the page's parameters as JSON
 * with the authorization "type" (album, contact, location, recorder, camera) and answers with a
 * map whose "ret" is one of the three codes the plugin gave, and the "status" code where there is
 * one (1 granted, -1 not yet, -3 other).
 */
public class PluginCore {
    private final String success;
    private final String paramError;
    private final String failed;

    public PluginCore(String success, String paramError, String failed) {
        this.success = success;
        this.paramError = paramError;
        this.failed = failed;
    }

    private Map<String, Object> result(String ret, String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put("ret", ret);
        if (key != null) {
            map.put(key, value);
        }
        return map;
    }

    /** The type the parameters name; null after the callback was told of a parameter error. */
    private AuthType parseType(String params, PluginCallback callback) {
        try {
            return AuthUtils.parseAuthType(new JSONObject(params).getString("type"));
        } catch (JSONException | ApException | NullPointerException e) {
            callback.onError(result(paramError, "msg", String.valueOf(e.getMessage())));
            return null;
        }
    }

    public void requestAuthStatus(Context context, String params, PluginCallback callback) {
        AuthType type = parseType(params, callback);
        if (type == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            callback.onError(result(failed, "msg", "no page to check from"));
            return;
        }
        AuthStatus status = PrivacyCore.getInstance().getAuthStatus((Activity) context, type);
        callback.onSuccess(result(success, "status", AuthUtils.statusToCode(status)));
    }

    public void openAuthSettings(Context context, String params, final PluginCallback callback) {
        AuthType type = parseType(params, callback);
        if (type == null) {
            return;
        }
        PrivacyCore.getInstance().requestAuth(context, type, new SettingsCallback() {
            @Override
            public void onResult(boolean opened) {
                if (opened) {
                    callback.onSuccess(result(success, null, null));
                } else {
                    callback.onError(result(failed, null, null));
                }
            }
        });
    }

    public void requestAuth(Context context, String params, final PluginCallback callback) {
        AuthType type = parseType(params, callback);
        if (type == null) {
            return;
        }
        PrivacyCore.getInstance().requestAuthWithListener(context, type, new AuthListener() {
            @Override
            public void onResult(int resultCode, AuthType authType, AuthStatus status) {
                callback.onSuccess(result(success, "status", AuthUtils.statusToCode(status)));
            }
        });
    }
}
