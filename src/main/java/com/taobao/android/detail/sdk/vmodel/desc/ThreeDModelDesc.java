/*
 * Decides whether a 3D model entry can be shown. parse reads and normalizes a file url, and
 * isInvalid combines that url with runtime checks: Detail.isPrepared(), a configured device-model
 * blacklist and the current network type. Those checks run on each isInvalid call, so the answer
 * can change between calls with the same parsed data. A set $ipChange hook takes over each method.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.utils.NetworkUtils;
import com.taobao.t3d.detail.Detail;

import app.core.AdapterRegistry2;
import app.core.AppEnvironment;

public class ThreeDModelDesc extends BaseDesc  {
    public static transient volatile IpChange $ipChange;
    public String threeDFileUrl;

    public ThreeDModelDesc(ComponentModel model) {
        super(model);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
            return;
        }
        threeDFileUrl = jsonObject.getString("threeDFileUrl");
        // prepend a scheme when the url has none
        if (!TextUtils.isEmpty(threeDFileUrl) && !threeDFileUrl.startsWith("http") && !threeDFileUrl.startsWith("//")){
            threeDFileUrl = "https://" + threeDFileUrl;
        }
    }



    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();

        }
        return 35033;
    }


    @Override
    public boolean isInvalid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }

        // The conditions are evaluated in order and stop at the first true one, so the config
        // lookup and the network query run only when the url is present and Detail is prepared.
        return TextUtils.isEmpty(threeDFileUrl) ||
                !Detail.isPrepared() ||
                isBlackListedModel() ||
                !isOnWifi();
    }


    private boolean isBlackListedModel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }

        // configured as a '|'-separated list of device models, compared without spaces
        String configModels = AdapterRegistry2.getErrorAdapter().getConfig("android_detail", "t3d_view_black_phone_model", "");
        if (TextUtils.isEmpty(configModels)) {
            return false;
        } else {
            String[] tempModels = configModels.split("\\|");

            // Spaces are removed from the device model before the comparison, so a model "AB 12"
            // matches an entry "ab12". Entries themselves are not trimmed, so an entry written
            // with spaces never matches. A null or empty model is never treated as blacklisted.
            String currentModel = (Build.MODEL == null ? null : Build.MODEL.replaceAll(" ", ""));
            if (TextUtils.isEmpty(currentModel)) {
                return false;
            }

            for (String tempBlackModel : tempModels) {
                if (currentModel.equalsIgnoreCase(tempBlackModel)) {
                    return true;
                }

            }
        }

        return false;
    }


    private boolean isOnWifi() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }
        NetworkUtils.ConnectType state = NetworkUtils.getConnectType(AppEnvironment.get().getApplicationContext());
        // Any other connection type, including no connection, makes isInvalid return true.
        return NetworkUtils.ConnectType.CONNECT_TYPE_WIFI == state;
    }

}
