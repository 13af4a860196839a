/*
 * Builds the pose template list and fills it in stages. Pose ids come from the params or from a
 * DataService request answered through PoseListSubscriber, and each becomes a PoseTemplateInfo
 * added here and to the controller. onMaterialContent stores a logo and download url per id;
 * downloadTemplate fetches that zip, the listener unzips it beside the archive, and readConfig
 * plus applyConfig copy config.json into the template whose downloadUrl matches. The controller is
 * told after each stage.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.edit.template.PoseTemplateInfo;
import com.taobao.taopai.business.edit.template.TemplateConfig;
import com.taobao.taopai.business.edit.template.TemplateController;
import com.taobao.taopai.business.edit.template.TemplateDataLoader;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.Response;
import com.taobao.taopai.business.request.paster.MaterialContent;
import com.taobao.taopai.business.request.posetemplate.TemplateModel;
import com.taobao.taopai.business.util.FileIoUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class TemplateLoader extends TemplateDataLoader {
    private TaopaiParams params;
    /**
     * Taken from the controller at construction; indexes passed to updateTemplateCover refer to
     * this list.
     */
    private List<PoseTemplateInfo> templates;
    private TemplateController listener;

    /**
     * Reset by every resolveFile call.
     */
    private File templateDir;
    private Context context;

    /**
     * Category value sent with each pose list request.
     */
    private final String poseCategory = "2";
    public TemplateLoader(Context context, TemplateController listener, TaopaiParams params) {
        this.context = context;
        this.listener = listener;
        this.params = params;
        loadTemplateList();
    }

    private void loadTemplateList() {
        templates = listener.getTemplateInfoList();
    }

    public void loadPoseList() {
        if (params != null) {
            // Preselected ids skip the request: "7,9" is split and added directly. Otherwise
            // errors go to ErrorConsumer, which logs them.
            if (TextUtils.isEmpty(params.onionSelectedPoseIds)) {
                DataService.newInstance(context).getPoseList(poseCategory, params.onionFittingRoomRefId)
                        .subscribe(new PoseListSubscriber(this), ErrorConsumer.errorHandler);
            } else {
                try {
                    addTemplates(Arrays.asList(params.onionSelectedPoseIds.split(",")));
                } catch (Throwable throwable) {
                }
            }
        }
    }

    public final void onPoseListResponse(Response response) throws Exception {
        // Only the first config entry counts; its comma-separated templateIds, e.g. "11,12", add
        // two templates.
        List<TemplateModel.Config> poseInfos = ((TemplateModel) response.getData()).config;
        if (poseInfos != null && poseInfos.size() != 0 && !TextUtils.isEmpty(poseInfos.get(0).templateIds)) {
            addTemplates(Arrays.asList(poseInfos.get(0).templateIds.split(",")));
        }
    }

    public static final void onPoseListError(Throwable throwable) throws Exception {
        LogUtils2.logError("TemplateLoader", "", throwable);
    }


    /**
     * The size check runs after the append, so with four templates present a batch of three ids
     * fetches material for the fifth and sixth only.
     */
    private void addTemplates(List<String> ids) {
        if (ids != null) {
            for (String id : ids) {
                PoseTemplateInfo templateInfo = new PoseTemplateInfo(id);
                templates.add(templateInfo);
                listener.addTemplate(templateInfo);
                // only the first six templates fetch their material content right away
                if (templates.size() <= 6) {
                    loadMaterialContent(id);
                }
            }
        }
    }

    /**
     * Passes no Context; the reply reaches onMaterialContent through a MaterialConsumer bound to
     * this url.
     */
    public void loadMaterialContent(String url) {
        DataService.newInstance(null).getVideoMaterialContentParsed(url)
                .subscribe(new MaterialConsumer(this, url));
    }

    public final void onMaterialContent(String url, MaterialContent content, Throwable throwable) throws Exception {
        // Null content is ignored and the throwable is unused; every template whose id equals the
        // url is updated and its index reported.
        if (content != null) {
            LogUtils2.logDebug("TemplateLoader", "content:" + content.logo);
            for (int i = 0; i < templates.size(); i++) {
                PoseTemplateInfo template = templates.get(i);
                if (template.id.equals(url)) {
                    template.logo = content.logo;
                    template.downloadUrl = content.downloadUrl;
                    if (listener != null) {
                        listener.updateTemplateCover(i);
                    }
                }
            }
        }
    }

    public void downloadTemplate(String url, int index) {
        // Passes the index and a .zip suffix along; results return through downloadListener.
        FileCacheManager.getFilterCache(context).fetchFileWithPriority(url, downloadListener, true, ".zip", index);
    }

    /**
     * Only success is handled; a failed download reaches no one.
     */
    private final FileCacheManager.FetchCallback downloadListener = new FileCacheManager.FetchCallback() {
        @Override
        public void onEmpty() {

        }

        @Override
        public void onProgress(int errorCode) {

        }

        @Override
        public void onFailure(FileCacheManager.CacheResult cacheResult) {

        }

        @Override
        public void onSuccess(FileCacheManager.CacheResult result) {
            if (result.file != null) {
                // Extracts beside the archive into a folder named after it: /cache/abc.zip goes to
                // /cache/abc.
                String zipName = result.file.getName().replace(".zip", "");
                File unzipDir = new File(result.file.getParentFile(), zipName);
                if (!unzipDir.exists()) {
                    unzipDir.mkdirs();
                }
                PasterResourceManager.getInstance(context).unzipAndDeliver(result, unzipDir, new PasterResourceManager.PasterCallback() {
                    @Override
                    public void onSuccess(PasterResourceManager.PasterResult result) {
                        String folder = result.file.getAbsolutePath();
                        // This key becomes the config's zipUrl, so it must equal the downloadUrl
                        // saved in onMaterialContent for applyConfig to match a template.
                        onZipExtracted(result.key, folder);
                    }

                    @Override
                    public void onFailure(PasterResourceManager.PasterResult result) {
                        LogUtils2.logError("TemplateLoader", "UnZipFailure  ");
                    }
                });
            }
        }
    };

    private void onZipExtracted(String url, String unzippedDir) {
        // Any exception while reading or applying the config is logged, and the controller is then
        // not told.
        try {
            TemplateConfig config = readConfig(unzippedDir);
            config.zipUrl = url;
            applyConfig(config);
            if (listener != null) {
                listener.updateTemplateDetail(url);
            }
        } catch (Exception e) {
            LogUtils2.logError("TemplateLoader", "", e);
        }
    }

    private void applyConfig(TemplateConfig config) {
        if (templates != null && templates.size() > 0 && config != null) {
            for (int i = 0; i < templates.size(); i++) {
                PoseTemplateInfo info = templates.get(i);
                if (!TextUtils.isEmpty(info.downloadUrl) && info.downloadUrl.equals(config.zipUrl)) {
                    info.status = 1;
                    info.resource.coverImg = config.res.coverImg;
                    info.resource.overlayImg = config.res.overlayImg;
                    if (!TextUtils.isEmpty(config.cameraId)) {
                        // A non-numeric cameraId throws here, after status and paths are already
                        // set, and onZipExtracted logs it.
                        info.cameraId = Integer.parseInt(config.cameraId);
                    }
                }
            }
        }
    }

    /**
     * readBytes errors propagate, but malformed JSON is logged and yields null.
     */
    public TemplateConfig readConfig(String exDirPath) throws Exception {
        File exDir = new File(exDirPath);
        final byte[] content = FileIoUtils.readBytes(resolveFile("config.json", exDir));
        TemplateConfig config = null;
        try {
            String json = new String(content, "UTF8");
            // validates the JSON before it is mapped
            new JSONObject(json);
            config = JSON.parseObject(json, TemplateConfig.class);
            // Image paths are joined to the extracted root exDir even when config.json sat in a
            // subfolder, e.g. cover.png becomes <exDir>/cover.png.
            config.res.overlayImg = exDir.getAbsolutePath() + "/" + config.res.overlayImg;
            config.res.coverImg = exDir.getAbsolutePath() + "/" + config.res.coverImg;
            config.targetDir = exDir.toString();
        } catch (Exception e) {
            LogUtils2.logError("TemplateLoader", "", e);
        }
        return config;
    }

    public File resolveFile(String path, File exDir) {
        findTemplateDir(exDir);
        return path == null ? null : new File(templateDir, path);
    }

    private void findTemplateDir(File exDir) {
        // When the filter finds no folder holding config.json, the extracted root itself is used.
        templateDir = FileIoUtils.findFile(exDir, 1, ConfigFileFilter.INSTANCE);
        if (templateDir == null) {
            LogUtils2.logError("TemplateLoader", "template.json not found in " + exDir);
            templateDir = exDir;
        }
    }

    /**
     * Static so ConfigFileFilter can call it without an instance.
     */
    public static final boolean isTemplateDir(File dir) {
        return new File(dir, "config.json").isFile();
    }
}
