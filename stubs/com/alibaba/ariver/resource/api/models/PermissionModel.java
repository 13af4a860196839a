// Stand-in for the mini-app engine's permission model (com.alibaba.ariver.resource.api.models.PermissionModel): what an app declares of its permissions, here its native API scopes' config (each scope's "desc", the name shown for it).
package com.alibaba.ariver.resource.api.models;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PermissionModel implements Serializable {
    private JSONObject nativeApiScopeConfig;

    public JSONObject getNativeApiScopeConfig() {
        return nativeApiScopeConfig;
    }

    public void setNativeApiScopeConfig(JSONObject nativeApiScopeConfig) {
        this.nativeApiScopeConfig = nativeApiScopeConfig;
    }

    /** The model a declared permission object gives (its "nativeApiScopeConfig"), null for none. */
    public static PermissionModel generateFromJSON(JSONObject permission) {
        if (permission == null) {
            return null;
        }
        PermissionModel model = new PermissionModel();
        model.setNativeApiScopeConfig(permission.getJSONObject("nativeApiScopeConfig"));
        return model;
    }
}
