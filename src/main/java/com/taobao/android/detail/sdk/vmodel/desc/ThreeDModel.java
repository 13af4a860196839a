/*
 * Holds the URL of a 3D file and decides whether the 3D card may be shown. parse normalises the
 * URL, and isInvalid then combines it with runtime checks on the 3D engine, a configured
 * device-model blacklist and the network type, each checked only if the earlier ones passed.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.utils.NetworkUtils;
import com.taobao.t3d.detail.Detail;

import app.media.AdapterRegistry;
import app.media.AppContext;

/**
 * 3d
 */
public class ThreeDModel extends BaseDesc {
    public String threeDUrl;

    public ThreeDModel(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject data) {
        threeDUrl = data.getString("threeDFileUrl");

        if (!TextUtils.isEmpty(threeDUrl) && !threeDUrl.startsWith("http") && !threeDUrl.startsWith("//")) {
            threeDUrl = "https://" + threeDUrl;
        }
    }

    @Override
    public boolean isInvalid() {
        // 没有合法的URL、3D未就绪、机型在黑名单中或不是wifi时不展示
        return TextUtils.isEmpty(threeDUrl)
                || !Detail.isPrepared()
                || isBlockedModel()
                || !isWifiConnected();
    }

    /**
     * 当前机型是否在配置的黑名单中
     */
    private boolean isBlockedModel() {
        String t3dBlackList = AdapterRegistry.getOptionalAdapterB().getString("android_detail", "t3d_view_black_phone_model", "");
        if (TextUtils.isEmpty(t3dBlackList)) {
            return false;
        }

        // Entries are separated by |; the device model has its spaces removed and is compared
        // ignoring case, so a model "AB 12" matches the entry "ab12", while an entry written with
        // spaces never matches.
        String[] blackModels = t3dBlackList.split("\\|");
        String currentModel = Build.MODEL == null ? null : Build.MODEL.replaceAll(" ", "");
        if (!TextUtils.isEmpty(currentModel)) {
            for (String model : blackModels) {
                if (currentModel.equalsIgnoreCase(model)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 是否连接了wifi
     */
    private boolean isWifiConnected() {
        NetworkUtils.ConnectType connectType = NetworkUtils.getConnectType(AppContext.getContext().getApplicationContext());
        // Any connection type other than wifi yields false.
        return NetworkUtils.ConnectType.CONNECT_TYPE_WIFI == connectType;
    }

    @Override
    public int getViewModelType() {
        return 35033;
    }
}
