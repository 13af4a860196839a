/*
 * Parses a JSON workflow description into a WorkflowSet holding one navigator per workflow id. Two
 * static maps translate between short page names and page URLs; the static initialiser fills them
 * with built-in pages and register can add more. parse decodes the JSON with fastjson, and
 * buildWorkflows collects each workflow's page names and action triples and feeds them to a
 * WorkflowNavigator.Builder. The Builder then looks up each page's URL through findPageIdSafe.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.bizrouter.grap.model.WorkFlowData;
import com.taobao.taopai.business.util.PageUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class WorkflowParser {

    /**
     * Maps page names to URLs; "start" and "end" map to themselves.
     */
    private static HashMap<String, String> pageIds = new HashMap<>(32);
    /**
     * Reverse map from URL to page name, kept in step with pageIds by hand in the initialiser and
     * automatically by register.
     */
    private static HashMap<String, String> pageNames = new HashMap<>(32);

    static {
        pageIds.put("start", "start");
        pageIds.put("end", "end");
        pageIds.put("record", PageUrls.socialRecordRefactorUrl);

        //视频选择端
        pageIds.put("videoPicker", PageUrls.selectUrl);
        pageIds.put("imagePicker", PageUrls.imageGalleryUrl);

        //视频编辑
        pageIds.put("videoEdit", PageUrls.socialPreviewUrl);
        pageIds.put("imageEditOld", PageUrls.imageEditAltUrl);
        pageIds.put("videoPreview", PageUrls.livePreviewUrl);

        pageIds.put("musicChoose", PageUrls.musicUrl);
        pageIds.put("musicDetail", PageUrls.otherMusicUrl);
        //裁剪
        pageIds.put("clipLocal", PageUrls.clipUrl);
        pageIds.put("imagePreview", PageUrls.imagePreviewUrl);

        //视频合成
        pageIds.put("merge", PageUrls.mergeVideoUrl);
        //选择音乐
        pageIds.put("selectMusic", PageUrls.selectMusicUrl);
        pageIds.put("musicCategory", PageUrls.selectSubMusicUrl);


        //模板
        pageIds.put("templateLocal", PageUrls.mediaPickUrl);
        pageIds.put("templateEdit", PageUrls.templateEditorUrl);
        // 切换封面
        pageIds.put("videoCover", PageUrls.shareVideoCoverUrl);
        pageIds.put("imageClip", PageUrls.imageClipUrl);

        pageNames.put("start", "start");
        pageNames.put("end", "end");
        pageNames.put(PageUrls.socialRecordRefactorUrl, "record");
        //视频选择端
        pageNames.put(PageUrls.selectUrl, "videoPicker");
        pageNames.put(PageUrls.imageGalleryUrl, "imagePicker");

        //视频编辑
        pageNames.put(PageUrls.socialPreviewUrl, "videoEdit");
        pageNames.put(PageUrls.imageEditAltUrl, "imageEditOld");
        pageNames.put(PageUrls.livePreviewUrl, "videoPreview");

        pageNames.put(PageUrls.musicUrl, "musicChoose");
        pageNames.put(PageUrls.otherMusicUrl, "musicDetail");
        pageNames.put(PageUrls.selectSubMusicUrl, "musicCategory");
        //裁剪
        pageNames.put(PageUrls.clipUrl, "clipLocal");
        pageNames.put(PageUrls.imagePreviewUrl, "imagePreview");

        //视频合成
        pageNames.put(PageUrls.mergeVideoUrl, "merge");
        //选择音乐
        pageNames.put(PageUrls.selectMusicUrl, "selectMusic");


        //模板
        pageNames.put(PageUrls.mediaPickUrl, "templateLocal");
        pageNames.put(PageUrls.templateEditorUrl, "templateEdit");
        // 切换封面
        pageNames.put(PageUrls.shareVideoCoverUrl, "videoCover");
        pageNames.put(PageUrls.imageClipUrl, "imageClip");

        // These pages go through register so both maps are updated together.
        register("templateLocalSingle", PageUrls.mediaPickAltUrl);
        register("flatRecord", PageUrls.flatRecordUrl);
        register("flatAlbum", PageUrls.albumUrl);
        register("relatedGoods", PageUrls.relatedGoodsUrl);
    }

    /**
     * Adds or overrides a mapping in both directions and ignores calls with an empty name or URL.
     * If a URL is registered again under a new name, the old name still maps to that URL in
     * pageIds.
     */
    public static void register(String name, String url) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
            pageIds.put(name, url);
            pageNames.put(url, name);
        }
    }

    /**
     * Returns "" rather than null for a name that is not in the map.
     */
    public static String findPageId(String name) {
        String pageId = pageIds.get(name);
        if (pageId == null) {
            return "";
        }
        return pageId;
    }

    public WorkflowSet parse(String json) {
        WorkflowSet set = new WorkflowSet();
        // Logs the full JSON input before decoding.
        Logger7.logError("jdoe", "parse------>" + json);
        // If fastjson yields null, buildWorkflows returns at once and the set stays empty.
        WorkFlowData workFlowData = JSON.parseObject(json, WorkFlowData.class);
        buildWorkflows(workFlowData, set);
        return set;
    }

    //组装model
    private void buildWorkflows(WorkFlowData model, WorkflowSet result) {
        // A null model, a null result, or a null or empty workflow list leaves result unchanged.
        if (model == null || result == null || model.getWorkflows() == null)
            return;
        if (model.getWorkflows().size() == 0)
            return;
        for (WorkFlowData.WorkflowsBean workflow : model.getWorkflows()) {
            WorkflowNavigator.Builder b = new WorkflowNavigator.Builder();
            // LinkedHashSet keeps first-seen order and drops duplicates, so a page named by
            // several actions becomes one vertex. For example, page A with actions to B and C,
            // plus page B with an action to C, gives vertices A, B, C and edges A-B, A-C and B-C.
            HashSet<String> pageData = new LinkedHashSet<>();
            List<String[]> actionData = new ArrayList<>();
            for (WorkFlowData.WorkflowsBean.PagesBean page : workflow.getPages()) {     //所有页面
                pageData.add(page.getName());
                for (WorkFlowData.WorkflowsBean.PagesBean.ActionsBean action : page.getActions()) {
                    pageData.add(action.getDestination());
                    // Each triple is {source page, destination, action name}, and the action name
                    // becomes the edge label.
                    actionData.add(new String[]{page.getName(), action.getDestination(), action.getName()});
                }
            }
            // Pages are added before actions, and every action endpoint has already been collected
            // into pageData.
            b.addPages(pageData);
            b.addActions(actionData);
            WorkflowNavigator navigator = b.build();
            // The raw workflow is kept so findActionKind can look up actions later.
            navigator.setWorkflow(workflow);
            // A later workflow with the same id overwrites an earlier one.
            result.workflows.put(workflow.getId(), navigator);
        }
    }

    /**
     * Works like findPageId but returns "" for a null or empty name before the map is touched.
     */
    public static String findPageIdSafe(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String pageId = pageIds.get(name);
        if (pageId == null) {
            return "";
        }
        return pageId;
    }
}
