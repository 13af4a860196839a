/*
 * Keeps a mapping from local ids to file paths in a private SharedPreferences file, opened from
 * the application context that RVEnvironmentService supplies. saveIdWithPath writes an id-to-path
 * entry. queryPathByLocalId reads an entry by key, and queryLocalIdByPath finds the reverse by
 * scanning every stored value. Failures are logged and come back as false or an empty string
 * rather than being thrown. getUserId asks the UserIdProxy extension, and hasFolderPermission
 * grants every path.
 */
package com.alibaba.triver.inside.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.triver.kit.api.proxy.UserIdProxy;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class RVFileAbilityProviderImpl implements RVFileAbilityProxy {
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean saveIdWithPath(String localId,String path) {
        IpChange ipChange = $ipChange;
        if (null != ipChange) {
            return ((Boolean)ipChange.ipc$dispatch("saveIdWithPath.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, localId, path})).booleanValue();
        }
        boolean isSuccess = false;
        try {
            SharedPreferences sp = getPreferences(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
            if(sp != null){
                // Saving an existing localId overwrites its earlier path. commit writes
                // synchronously, but its result is ignored, so isSuccess only reports that the
                // preferences could be opened.
                sp.edit().putString(localId, path).commit();
                isSuccess = true;
            }
        } catch (Exception e) {
            Log.e("RVFileAbility", "savePathAndLocalId exception:", e);
        }
        return isSuccess;
    }

    @Override
    public String queryPathByLocalId(String localId) {
        // An empty string comes back both for an unknown localId and after an exception.
        String path = "";
        IpChange ipChange = $ipChange;
        if (null != ipChange) {
            return (String)ipChange.ipc$dispatch("queryPathByLocalId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, localId});
        }
        try {
            SharedPreferences spAddress = getPreferences(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
            if(spAddress != null){
                path = spAddress.getString(localId, "");
            }
        } catch (Exception e) {
            Log.e("RVFileAbility", "queryPathByLocalId exception:", e);
        }
        return path;
    }

    @Override
    public String queryLocalIdByPath(String path) {
        IpChange ipChange = $ipChange;
        if (null != ipChange) {
            return (String)ipChange.ipc$dispatch("queryLocalIdByPath.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, path});
        }
        String localId = "";
        try {
            // If getPreferences returns null, getAll throws, the catch logs it, and the result is
            // an empty string.
            Map<String,?> map = getPreferences(RVProxy.get(RVEnvironmentService.class).getApplicationContext()).getAll();
            if(map != null){
                for(String key:map.keySet()){
                    // A stored value that is not a String throws ClassCastException and ends the
                    // scan with an empty result. When several ids share the path, the one returned
                    // depends on the map's iteration order.
                    if(((String) map.get(key)).equals(path)){
                        localId =key;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("RVFileAbility", "queryLocalIdByPath exception:", e);
        }
        return localId;
    }

    @Override
    public String getUserId() {
        IpChange ipChange = $ipChange;
        if (null != ipChange) {
            return (String)ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }
        // There is no catch here, so any failure while creating the extension or reading the id
        // reaches the caller.
        return ExtensionPoint.as(UserIdProxy.class).create().getUserId();
    }

    @Override
    public boolean hasFolderPermission(String path) {
        IpChange ipChange = $ipChange;
        // With no dispatch hook set, this returns true for any path, including null.
        return null == ipChange || ((Boolean)ipChange.ipc$dispatch("hasFolderPermission.(Ljava/lang/String;)Z", new Object[]{this, path})).booleanValue();
    }

    @Nullable
    private SharedPreferences getPreferences(Context context) {
        IpChange ipChange = $ipChange;
        if (null != ipChange) {
            return (SharedPreferences)ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/content/SharedPreferences;", new Object[]{this, context});
        }
        if(context != null){
            // Every method of this class shares this single file, opened in MODE_PRIVATE.
            return context.getSharedPreferences("triver_local_storage_" + "RVFileAbility", Context.MODE_PRIVATE);
        }
        // Callers must handle null: the two methods above check for it, and queryLocalIdByPath
        // relies on its catch.
        return  null;
    }
}
