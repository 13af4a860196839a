/*
 * Reads feature switches from the "triver_common_config" config group and uses them to decide
 * launch and storage behaviour and to rewrite an app's vhost. Each method fetches the group afresh
 * on every call, so nothing is kept between calls. A missing group or key gives false, or leaves
 * the model unchanged.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

import java.util.Map;

public class AppInfoConfig {

    /**
     * 是否对DB使用开发版本
     */
    public static boolean isUseDeveloperVersionForDB() {
        Map<String, String> conf = RVProxy.get(IConfigProxy.class).getConfigsByGroup(
                        "triver_common_config"
        );
        if (conf != null) {
            String _res = conf.get("useDeveloperVersionForDB");
            if (!TextUtils.isEmpty(_res)) {
                try {
                    // parseBoolean ignores case, so "TRUE" turns this switch on, while the other
                    // switches in this class need exactly "true".
                    return Boolean.parseBoolean(_res);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "useDeveloperVersionForDB error", e);
                }
            }
        }
        return false;
    }

    /**
     * 是否关闭AppInfoManager深度克隆
     */
    public static boolean isCloseAppInfoManagerDeepClone() {
        Map<String, String> conf = RVProxy.get(IConfigProxy.class).getConfigsByGroup(
                "triver_common_config"
        );
        if (conf != null) {
            String _res = conf.get("closeAppInfoManagerDeepClone");
            // Exact match only: "True", "1" and a missing key all read as false.
            return "true".equals(_res);
        }
        return false;
    }

    /**
     * 命中条件且未被配置关闭时替换vhost
     */
    public static void applyVhost(AppInfoModel appInfoModel) {
        if (appInfoModel != null) {
            // The template id is passed as null when the model has no template config. If the
            // render-preload check fails, the vhost is left as it is and the config group is never
            // read.
            if (!OrangeController.isRenderPreloadEnabled(appInfoModel.getAppId(), appInfoModel.getTemplateConfig() != null ? appInfoModel.getTemplateConfig().getTemplateId() : null)) {
                return;
            }
            Map<String, String> confMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup(
                    "triver_common_config"
            );
            if (confMap != null) {
                String useNewVhost = confMap.get("closeChangeVHost");
                if ("true".equals(useNewVhost)) {
                    return;
                }
            }
            // Reached only when preload is enabled and closeChangeVHost is not "true"; any
            // existing vhost is overwritten.
            appInfoModel.setVhost("https://hybrid.miniapp.example");
        }
    }

    /**
     * 是否关闭离线打开
     */
    public static boolean isCloseOfflineOpen() {
        Map<String, String> conf = RVProxy.get(IConfigProxy.class).getConfigsByGroup(
                "triver_common_config"
        );
        if (conf != null) {
            String _res = conf.get("closeOfflineOpen");
            return "true".equals(_res);
        }
        return false;
    }
}
