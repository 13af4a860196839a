/*
 * Maps a mini-app to snapshot locations under the application's files directory and answers
 * whether snapshots are enabled or present. Plain snapshots live in a per-app folder keyed by app
 * id and version, and looking one up creates the folders. Template snapshots resolve to a single
 * HTML file path, chosen by template id and version when a template config exists and by app id
 * and version otherwise. Enable checks delegate to SnapshotSwitch, and the hit callbacks record a
 * boolean flag on the App.
 */
package com.alibaba.triver.inside.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.TemplateConfigModel;
import com.alibaba.ariver.resource.api.snapshot.ISnapshotProxy;

import java.io.File;

import tb.SnapshotSwitch;
import tb.AppKeyUtils;

public class TriverSnapshotProxyImpl implements ISnapshotProxy {

    @Override
    public String getSnapshotExtDir(App app) {
        // Returns null for a missing app or empty app id; otherwise getSnapshotDir builds and
        // creates the folder, e.g. app id 1001 at version 1.0 gives
        // filesDir/triver_snapshot/1001/1.0/1001.
        return app != null && !TextUtils.isEmpty(app.getAppId())? getSnapshotDir(app).getAbsolutePath() : null;
    }

    @Override
    public String getTemplateSnapshotExtDir(App app) {
        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        File snapshotDir = null;
        AppModel appModel = app.getData(AppModel.class);
        if (appModel != null) {
            // A non-null template config selects the template branch even when its id or version
            // is empty; then no path is built and the method returns null instead of falling back
            // to the app id branch.
            TemplateConfigModel templateConfig = appModel.getAppInfoModel() != null ? appModel.getAppInfoModel().getTemplateConfig() : null;
            if (templateConfig != null) {
                String templateId = templateConfig.getTemplateId();
                String templateVersion = templateConfig.getTemplateVersion();
                if (!TextUtils.isEmpty(templateId) && !TextUtils.isEmpty(templateVersion)) {  //用TemplateId和TemplateVersion 生成文件夹
                    String snapshotRoot = context.getFilesDir()
                        + File.separator + "triver_template_snapshot" + File.separator + "templateId" + File.separator + templateId + File.separator + templateVersion;
                    // Every missing folder level is created first, so the parent of the returned
                    // file exists; the HTML file itself is never created here.
                    ensureDirectory(snapshotRoot);
                    // Example: template T1 at version 2 with no snapshot key yields
                    // .../triver_template_snapshot/templateId/T1/2/default_index.templateSnapshot.html.
                    snapshotDir = new File(snapshotRoot, getSnapshotKey(app) + "_index.templateSnapshot.html");
                }
            } else {
                // Without a template config the folder sits under an appId segment instead of
                // templateId, so the two branches never produce the same path.
                String appId = appModel.getAppId();
                String appVersion = appModel.getAppVersion();
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appVersion)) {  //用AppID和AppVersion 生成文件夹
                    String snapshotRoot = context.getFilesDir()
                        + File.separator + "triver_template_snapshot" + File.separator + "appId" + File.separator + appId + File.separator + appVersion;
                    ensureDirectory(snapshotRoot);
                    snapshotDir = new File(snapshotRoot, getSnapshotKey(app) + "_index.templateSnapshot.html");
                }
            }
            if (snapshotDir != null) {
                return snapshotDir.getAbsolutePath();
            }
        }
        return null;
    }

    @Override
    public void snapshotHit(App app) {
        if(app != null){
            // The flag is stored under the key snapshotHit; nothing in this class reads it back.
            app.putBooleanValue("snapshotHit", true);
        }
    }

    @Override
    public void templateSnapshotHit(App app) {
        if (app != null) {
            app.putBooleanValue("templateSnapshotHit", true);
        }
    }

    @Override
    public boolean isSnapshotEnable(App app) {
        return SnapshotSwitch.isSnapshotEnabled(app);
    }

    @Override
    public boolean isTemplateSnapshotEnable(App app) {
        return SnapshotSwitch.isTemplateSnapshotEnabled(app);
    }

    //判断SnapshotDir文件是否存在
    @Override
    public boolean isSnapshotFileExist(App app) {
        // The switch is checked first, so when it is off no directories are created by the lookup
        // below.
        if(!SnapshotSwitch.isSnapshotEnabled(app)){
            return false;
        }
        if (app != null) {
            Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            // getSnapshotRootPath creates the version folder as a side effect, but the per-app
            // subfolder is only tested, so this is true only once getSnapshotDir or something else
            // has made it.
            String previewDir = getSnapshotRootPath(context, app);
            File appSnapshotDir = new File(previewDir, app.getAppId());
            return appSnapshotDir.exists();
        }
        return false;
    }

    @Override
    public boolean isTemplateSnapshotFileExist(App app) {
        // Reports only the template switch state; no path is resolved or checked on disk.
        return SnapshotSwitch.isTemplateSnapshotEnabled(app);
    }

    private static File getSnapshotDir(App app) {
        if (app == null){
            return null;
        }
        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        String previewDir = getSnapshotRootPath(context, app);

        // The app id is nested inside its own version folder, so it appears twice in the final
        // path.
        File appSnapshotDir = new File(previewDir, app.getAppId());
        if (!appSnapshotDir.exists()){
            appSnapshotDir.mkdirs();
        }
        return appSnapshotDir;
    }

    private static String getSnapshotRootPath(Context context, App app) {
        File snapshotRoot = new File(context.getFilesDir()
                + File.separator + "triver_snapshot" + File.separator + app.getAppId() + File.separator + app.getData(AppModel.class).getAppVersion());
        if (!snapshotRoot.exists()){
            snapshotRoot.mkdirs();
        }
        return snapshotRoot.getAbsolutePath();
    }

    /**
     * Recurses up to the first existing ancestor, then calls mkdir on each level on the way back
     * down; mkdir results are not checked, and any exception is logged before the path is
     * returned.
     */
    private static String ensureDirectory(String snapshotRoot) {
        try {
            File snapshotRootFile = new File(snapshotRoot);
            if (snapshotRootFile.getParentFile().exists()) {
                snapshotRootFile.mkdir();
                return snapshotRootFile.getAbsolutePath();
            }
            String parentPath = snapshotRootFile.getParentFile().getAbsolutePath();
            ensureDirectory(parentPath);
            snapshotRootFile.mkdir();
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return snapshotRoot;
    }

    private static String getSnapshotKey(App app) {
        if (AppKeyUtils.hasSnapshotKey(app)) {
            return AppKeyUtils.getSnapshotKey(app);
        } else {
            // With no snapshot key the literal prefix default is used, so all key-less apps
            // resolving to one folder share one file name.
            return "default";
        }
    }

}
