/*
 * Decides whether a mini app may use template snapshots, and stores and loads those snapshots as
 * HTML files. isTemplateSnapshotEnabled gates both saveTemplateSnapshot and
 * loadTemplateSnapshotFile, and both resolve the file through getTemplateSnapshotFilePath, so a
 * snapshot saved for a page path is found on load only while the template id, template version,
 * user id and route-framework start parameter stay the same. A registered ISnapshotProxy replaces
 * both the enable decision and the file location. Except for isTemplateSnapshotWhiteListed, each
 * method hands its call to $ipChange when one is set.
 */
package com.alibaba.ariver.resource.api.snapshot;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.TemplateConfigModel;
import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class RVTemplateSnapshotUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * False for a null or exited app. A registered ISnapshotProxy decides alone; otherwise config
     * whitelists are checked (isTemplateSnapshotWhiteListed).
     */
    public static boolean isTemplateSnapshotEnabled(App app) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("isTemplateSnapshotEnabled.(Lcom/alibaba/ariver/app/api/App;)Z", new Object[]{app});
        } else if (app != null && !app.isExited()) {
            if (RVProxy.get(ISnapshotProxy.class) != null) {
                return RVProxy.get(ISnapshotProxy.class).isTemplateSnapshotEnable(app);
            } else {
                return isTemplateSnapshotWhiteListed(app);
            }
        } else {
            return false;
        }
    }

    /** The config white lists' answer: an "all" entry matches every app. */
    public static boolean isTemplateSnapshotWhiteListed(App app) {
        // The app is dereferenced directly, so callers pass a non-null app, as
        // isTemplateSnapshotEnabled does before calling here.
        AppModel appModel = app.getData(AppModel.class);
        if (appModel == null) {
            return false;
        } else {
            TemplateConfigModel templateConfig = appModel.getAppInfoModel() != null ? appModel.getAppInfoModel().getTemplateConfig() : null;
            String appId = appModel.getAppId();
            String templateId;
            if (templateConfig != null) {
                templateId = templateConfig.getTemplateId();
            } else {
                templateId = "";
            }

            JSONArray jsonArray;
            // Apps started with appxRouteFramework equal to "YES" in any case consult only the
            // appxng list by template id; other apps try the templateId list first and then the
            // appId list, and the first hit returns true. For example, start parameter "yes" with
            // an appxng list of ["all"] returns true whatever the template id.
            if ("YES".equalsIgnoreCase(BundleUtils.getString(app.getStartParams(), "appxRouteFramework"))) {
                jsonArray = RVProxy.get(RVConfigService.class).getConfigJSONArray("ta_templateSnapshotWhiteList_appxng");
                if (jsonArray != null && (jsonArray.contains("all") || jsonArray.contains(templateId))) {
                    RVLogger.d("AriverRes:TemplateSnapshotProvider", "ta_templateSnapshotWhiteList_appxng hit, templateId: " + templateId);
                    return true;
                }
            } else {
                jsonArray = RVProxy.get(RVConfigService.class).getConfigJSONArray("ta_templateSnapshotWhiteList_templateId");
                if (jsonArray != null && (jsonArray.contains("all") || jsonArray.contains(templateId))) {
                    RVLogger.d("AriverRes:TemplateSnapshotProvider", "ta_templateSnapshotWhiteList_templateId hit, templateId: " + templateId);
                    return true;
                }

                jsonArray = RVProxy.get(RVConfigService.class).getConfigJSONArray("ta_templateSnapshotWhiteList_appId");
                if (jsonArray != null && (jsonArray.contains("all") || jsonArray.contains(appId))) {
                    RVLogger.d("AriverRes:TemplateSnapshotProvider", "ta_templateSnapshotWhiteList_appId hit, templateId: " + appId);
                    return true;
                }
            }

            return false;
        }
    }

    public static void saveTemplateSnapshot(App app, String snapshotString, String currentPagePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("saveTemplateSnapshot.(Lcom/alibaba/ariver/app/api/App;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{app, snapshotString, currentPagePath});
        } else {
            // When snapshots are disabled or the string fails validation, the call only logs and
            // writes nothing.
            if (!isTemplateSnapshotEnabled(app)) {
                RVLogger.e("AriverRes:TemplateSnapshotProvider", "templateSnapshot switch is disabled");
            } else {
                if (!RVSnapshotUtils.isValidSnapshot(snapshotString)) {
                    RVLogger.e("AriverRes:TemplateSnapshotProvider", "saveTemplateSnapshot invalid snapshot string");
                    return;
                }

                // Building the path sits inside the try, so any Throwable from either path
                // building or writing is logged and never reaches the caller.
                try {
                    RVSnapshotUtils.writeToFile(snapshotString, getTemplateSnapshotFilePath(app, currentPagePath));
                } catch (Throwable e) {
                    RVLogger.e("AriverRes:TemplateSnapshotProvider", "saveTemplateSnapshot exception!", e);
                }
            }

        }
    }

    @Nullable
    public static byte[] loadTemplateSnapshotFile(App app, String pageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[])ipChange.ipc$dispatch("loadTemplateSnapshotFile.(Lcom/alibaba/ariver/app/api/App;Ljava/lang/String;)[B", new Object[]{app, pageUrl});
        } else if (!isTemplateSnapshotEnabled(app)) {
            RVLogger.e("AriverRes:TemplateSnapshotProvider", "templateSnapshot switch is disabled");
            return null;
        } else if (!RVSnapshotUtils.isHomePage(app, pageUrl)) {
            return null;
        } else {
            // The page url is reduced to a page path so that the file name matches the one built
            // at save time, where the caller passes the page path directly.
            String pagePath = RVSnapshotUtils.getPagePathFromPageUrl(pageUrl);
            String filePath = getTemplateSnapshotFilePath(app, pagePath);
            if (TextUtils.isEmpty(filePath)) {
                RVLogger.e("AriverRes:TemplateSnapshotProvider", "templateSnapshotFilePath is null");
                return null;
            } else {
                // Stays null when the file does not exist or reading throws, so a null return
                // covers both a missing and an unreadable snapshot.
                byte[] bytes = null;

                try {
                    File file = new File(filePath);
                    if (file.exists()) {
                        RVLogger.d("AriverRes:TemplateSnapshotProvider", "templateSnapshot file existed: " + filePath);
                        bytes = RVSnapshotUtils.readFile(file);
                        if (bytes == null) {
                            return null;
                        }
                    } else {
                        RVLogger.e("AriverRes:TemplateSnapshotProvider", "templateSnapshot file not existed: " + filePath);
                    }
                } catch (Throwable e) {
                    RVLogger.e("AriverRes:TemplateSnapshotProvider", " loadTemplateSnapshotFile error: " + e);
                }

                return bytes;
            }
        }
    }

    // Builds the snapshot file path from template id/version, page path and user id, or asks the snapshot proxy.
    @Nullable
    private static String getTemplateSnapshotFilePath(App app, String pagePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/App;Ljava/lang/String;)Ljava/lang/String;", new Object[]{app, pagePath});
        } else {
            String templateSnapshotExtDir = null;
            ISnapshotProxy snapshotProxy = RVProxy.get(ISnapshotProxy.class);
            // With a proxy registered, its directory answer is returned as given, including null.
            if (snapshotProxy != null) {
                templateSnapshotExtDir = snapshotProxy.getTemplateSnapshotExtDir(app);
            } else {
                // The prefix keeps snapshots of the two route frameworks apart, so a page saved
                // under one is not loaded under the other.
                String appxVersionPrefix = "appxV1_";
                if ("YES".equalsIgnoreCase(BundleUtils.getString(app.getStartParams(), "appxRouteFramework"))) {
                    appxVersionPrefix = "appxV2_";
                }

                AppModel appModel = app.getData(AppModel.class);
                TemplateConfigModel templateConfig = appModel.getAppInfoModel() != null ? appModel.getAppInfoModel().getTemplateConfig() : null;
                String templateId = "";
                String templateVersion = "";
                if (templateConfig != null) {
                    templateId = templateConfig.getTemplateId();
                    templateVersion = templateConfig.getTemplateVersion();
                }

                // An empty page path, template id or template version gives null, which
                // loadTemplateSnapshotFile logs as a missing path and saveTemplateSnapshot hands
                // on to writeToFile inside its try.
                if (TextUtils.isEmpty(pagePath)) {
                    return null;
                } else if (TextUtils.isEmpty(templateId)) {
                    return null;
                } else if (TextUtils.isEmpty(templateVersion)) {
                    return null;
                } else {
                    String userId = RVProxy.get(RVAccountService.class).getUserId();
                    if (TextUtils.isEmpty(userId)) {
                        // Users without an id share the "000" slot, so their snapshots can
                        // overwrite one another.
                        userId = "000";
                    }

                    Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
                    File baseDir = new File(context.getFilesDir() + File.separator + "ariver_template_snapshot" + File.separator + templateId);
                    if (baseDir == null) {
                        return null;
                    } else {
                        // Slashes become underscores so the page path forms one file name under
                        // the template directory. For example, page "pages/index/index", user
                        // "123", version "1.0.2" and no appxRouteFramework give
                        // appxV1_pages_index_index_123_1.0.2_index.templateSnapshot.html; only the
                        // path is built here, and no file or directory is created.
                        pagePath = pagePath.replace('/', '_');
                        File templateSnapshot = new File(baseDir, appxVersionPrefix + pagePath + "_" + userId + "_" + templateVersion + "_" + "index.templateSnapshot.html");
                        return templateSnapshot.getAbsolutePath();
                    }
                }
            }

            return templateSnapshotExtDir;
        }
    }
}
