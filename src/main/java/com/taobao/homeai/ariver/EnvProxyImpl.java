package com.taobao.homeai.ariver;

import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.taobao.homeai.AppPackageInfo;

import app.media.AppInfoProvider;

/**
 * The app's environment as the mini-app kit asks for it: its group is the kind of app it tells the
 * open platform it is, its name the tag its web container reports. The app adds nothing of its own
 * to the kit's user agent, so no other value is held.
 */
public class EnvProxyImpl implements IEnvProxy {

    @Override
    public String getAppGroup() {
        return new AppInfoProvider().getAppType();
    }

    @Override
    public String getEnvValue(String key) {
        return "appName".equals(key) ? AppPackageInfo.getAppTag() : null;
    }
}
