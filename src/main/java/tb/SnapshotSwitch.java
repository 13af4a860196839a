package tb;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.TemplateConfigModel;
import com.alibaba.fastjson.JSONArray;

import app.media.OrangeController;

/**
 * Whether an app may keep and show snapshots of its first page (the host's snapshot lists in
 * {@link OrangeController#isSnapshotEnabled}) and template snapshots (the template lists: a route
 * framework app by the appxng list, any other by its template id, then its app id; "all" matches
 * every app).
 */
public class SnapshotSwitch {

    public static boolean isSnapshotEnabled(App app) {
        return OrangeController.isSnapshotEnabled(app);
    }

    public static boolean isTemplateSnapshotEnabled(App app) {
        if (app == null || app.isExited()) {
            return false;
        }
        AppModel appModel = app.getData(AppModel.class);
        if (appModel == null) {
            return false;
        }
        TemplateConfigModel templateConfig = appModel.getAppInfoModel().getTemplateConfig();
        String templateId = templateConfig != null ? templateConfig.getTemplateId() : "";
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        if ("YES".equalsIgnoreCase(BundleUtils.getString(app.getStartParams(), "appxRouteFramework"))) {
            return listed(configService.getConfigJSONArray("ta_templateSnapshotWhiteList_appxng"), templateId);
        }
        return listed(configService.getConfigJSONArray("ta_templateSnapshotWhiteList_templateId"), templateId)
                || listed(configService.getConfigJSONArray("ta_templateSnapshotWhiteList_appId"), appModel.getAppId());
    }

    private static boolean listed(JSONArray list, String id) {
        return list != null && (list.contains("all") || list.contains(id));
    }
}
