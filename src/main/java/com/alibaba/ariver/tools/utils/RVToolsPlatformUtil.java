/*
 * getPlatform derives a platform string from the app bound to RVToolsManager. RVEnvironmentService
 * converts the app info origin, falls back to its default platform, and a non-empty result is
 * cached in a static field. isAlipayApp checks whether the package name contains "AlipayGphone",
 * and answers true when the context is missing or reading the name throws.
 */
package com.alibaba.ariver.tools.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.tools.RVToolsManager;
import com.android.alibaba.ip.runtime.IpChange;

public class RVToolsPlatformUtil {
    public static transient volatile IpChange $ipChange;

    /**
     * Empty means not yet resolved, and once it is non-empty it is returned without consulting any
     * service again.
     */
    private static String platform = "";

    public static String getPlatform() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("a.()Ljava/lang/String;",new Object[0]);
        }
        if (!TextUtils.isEmpty(platform)) {
            return platform;
        }
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        // Returning "" without caching lets a later call retry once the services are registered.
        if (toolsManager == null) {
            return "";
        }
        AppModel appModel = toolsManager.getBindApp().getData(AppModel.class);
        RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
        if (environmentService == null) {
            return "";
        }

        if (appModel != null && appModel.getAppInfoModel() != null) {
            platform = environmentService.convertPlatform(appModel.getAppInfoModel().getOrigin());
        }
        // Covers both missing app info and an origin that converts to an empty or null value.
        if (TextUtils.isEmpty(platform)) {
            platform = environmentService.defaultPlatform();
        }
        // Turns a null default into "", which the emptiness check treats as unresolved, so the
        // next call repeats the lookup.
        if(platform == null){platform = "";}
        return platform;
    }

    public static boolean isAlipayApp() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            return (boolean)ipChange.ipc$dispatch("b.()Z",new Object[0]);
        }
        Context context = ProcessUtils.getContext();
        if(context != null){
            try{
                String packageName = context.getPackageName();
                return packageName != null && packageName.contains("AlipayGphone");
            }catch (Exception e){
                RVLogger.e("RVToolsPlatformUtil",e);
                return true;
            }

        }
        // With no context the answer is true, as it is when getPackageName throws.
        return true;
    }
}
