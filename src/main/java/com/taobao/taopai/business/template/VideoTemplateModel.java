/*
 * Holds the editing state of a video template whose clip slots the user fills with their own
 * videos, and turns that state into a preview in the project document. Subclasses supply the slots
 * through the abstract get/set methods; the final methods here validate the slots and then call
 * preparePreview, which joins the user files with setUpVideoPreview and hands tags and animations
 * to the project. When the static $ipChange hook is set, each method forwards its call to the
 * hook's dispatch and skips its own body. setTemplateInfo is expected to run before loadData,
 * since subclasses read getDataPath.
 */
package com.taobao.taopai.business.template;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.business.template.animation.AnimationParameter;
import com.taobao.taopai.media.LegacyMediaJoiner;
import com.taobao.tixel.dom.nle.AnimationTrack;
import com.taobao.tixel.dom.v1.TrackGroup;

import app.core.LogUtils2;
import app.core.TaopaiFileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class VideoTemplateModel implements Serializable {

    public interface Client {

    }

    /**
     * The max duration of the total time of the clippet.
     */
    public static final float MAX_DURATION_SECONDS = 60f;

    /**
     * Patch hook checked at the top of every method; while non-null, the method's local body never
     * runs.
     */
    public static transient volatile IpChange $ipChange;

    @SuppressWarnings("WeakerAccess")
    public static final int ERROR_NONE = 0;

    @SuppressWarnings("WeakerAccess")
    public static final int ERROR_NOT_FOUND = 1;

    /**
     * The user have to select a video for every clip.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int ERROR_MISSING_VIDEO = 2;

    /**
     * A category template needs a tag for every clip.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int ERROR_MISSING_TAG = 3;

    /**
     * The total duration exceeds MAX_DURATION_SECONDS.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int ERROR_MAX_DURATION_EXCEEDED = 4;

    private static final String TAG = "VideoTemplateModel";

    private static final AnimationTrack[] EMPTY_ANIMATION_TRACK_ARRAY = new AnimationTrack[0];

    /**
     * Set by setTemplateInfo, either from the caller or looked up by category name in getCateMap;
     * it is copied into each preview tag as mainCateId.
     */
    public String categoryId;

    private String category= null;

    private String templatePath;

    private String tid;

    private HashMap<String,String> cateMap;

    public final Context context;

    public final Client client;

    /**
     * Project document that receives the filter, the cut template and the joined preview.
     */
    private final Project project;

    public VideoTemplateModel(Context context, Client client, Project project) {
        this.context = context;
        this.client = client;
        this.project = project;
    }

    /**
     * 是否为分类模版
     */
    public boolean isCateGoryTemplate(){
        // A template counts as a category template when either the category name or the category
        // id is non-null, so an empty string still counts.
        boolean isCategory = false;
        if (null != $ipChange) {
            isCategory = ((Boolean) $ipChange.ipc$dispatch("isCateGoryTemplate.()Z", new Object[]{this})).booleanValue();
        } else {
            if (category != null || categoryId != null) {
                isCategory = true;
            }
        }
        return isCategory;
    }

    /**
     * 获取模版分类名称
     * 只有分类模版才有的
     */
    public final String getCategory() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getCategory.()Ljava/lang/String;", new Object[]{this});
        } else {
            return category;
        }
    }

    /**
     * 分类模版会有这个标示
     */
    public String getTemplateName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getTemplateName.()Ljava/lang/String;", new Object[]{this});
        } else {
            // Returns the same field as getCategory.
            return category;
        }
    }

    /**
     * 返回模版的存放地址
     */
    public final String getDataPath() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getDataPath.()Ljava/lang/String;", new Object[]{this});
        } else {
            return templatePath;
        }
    }

    /**
     * 返回模版id
     */
    public final String getTemplateId() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getTemplateId.()Ljava/lang/String;", new Object[]{this});
        } else {
            return tid;
        }
    }

    public abstract void loadData();

    /**
     * 设置模版信息
     * @param templatePath   模版存放地址
     * @param template_id    模版id
     * @param category       分类模版名称
     * @param category_id    分类id
     */
    public final void setTemplateInfo(String templatePath, String template_id, String category, String category_id) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTemplateInfo.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, templatePath, template_id, category, category_id});
        } else {
            this.templatePath = templatePath;
            this.tid = template_id;
            this.category = category;
            // With no id given, the id is looked up by category name; a name missing from the map,
            // or a null name, leaves categoryId null.
            if (TextUtils.isEmpty(category_id)) {
                this.categoryId = getCateMap().get(category);
            } else {
                this.categoryId = category_id;
            }
        }
    }

    /**
     * 视频滤镜
     */
    public final void updateVideoFilter( FilterRes1 filter) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("updateVideoFilter.(Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;)V", new Object[]{this, filter});
        } else if (filter != null) {
            ProjectDocumentHelper.setFilterRes(project, filter);
        }
    }

    /**
     * @return one of the ERROR_* values.
     */
    public final int beforeModifyBackgroundMusic() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("beforeModifyBackgroundMusic.()I", new Object[]{this})).intValue();
        }
        // No slots gives ERROR_NOT_FOUND; otherwise every slot needs a user video before the music
        // preview is built.
        if (getParameterizedVideoCount() > 0) {
            if (hasMissingUserVideo()) {
                return ERROR_MISSING_VIDEO;
            }
            preparePreview("music");
            return ERROR_NONE;
        }

        return ERROR_NOT_FOUND;
    }

    public final int beforeModifyVideoFilter() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("beforeModifyVideoFilter.()I", new Object[]{this})).intValue();
        }
        // Same checks as beforeModifyBackgroundMusic, but the preview is prepared with type
        // "filter".
        if (hasParameterizedVideo()) {
            if (hasMissingUserVideo()) {
                return ERROR_MISSING_VIDEO;
            }
            preparePreview("filter");
            return ERROR_NONE;
        }
        return ERROR_NOT_FOUND;
    }

    /**
     * @return one of the ERROR_* values.
     */
    public final int commit() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("commit.()I", new Object[]{this})).intValue();
        }
        // Checks run in a fixed order and the first failure is returned: missing video, then
        // missing tag, then duration. For example, three filled slots of 25 s each sum to 75,
        // which is above 60, so the result is ERROR_MAX_DURATION_EXCEEDED. Only the "preview" type
        // makes preparePreview build tags.
        if (hasParameterizedVideo()) {
            if (hasMissingUserVideo()) {
                return ERROR_MISSING_VIDEO;
            }

            if (hasMissingVideoTag()) {
                return ERROR_MISSING_TAG;
            }

            if (getTotalDuration() > MAX_DURATION_SECONDS) {
                return ERROR_MAX_DURATION_EXCEEDED;
            }
            preparePreview("preview");
            return ERROR_NONE;
        }

        return ERROR_NOT_FOUND;
    }

    public final void clearTags() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("clearTags.()V", new Object[]{this});
            return;
        }
        // Clears the tag of every slot through the subclass setter; preparePreview calls this when
        // any slot lacks a tag.
        final int n = getParameterizedVideoCount();
        for (int i = 0; i < n; ++i) {
            setParameterizedVideoTag(i, null);
        }
    }

    /**
     * @return one of the ERROR_* values.
     */
    public final int beforeCutSlice(int slot) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("beforeCutSlice.(I)I", new Object[]{this, new Integer(slot)})).intValue();
        }
        // Makes the chosen slot's descriptor the project's template so that slot can be cut on its
        // own; a slot the subclass can't find gives ERROR_NOT_FOUND.
        final TemplateDescriptor mltProducer = getParameterizedVideo(slot);
        if (null == mltProducer) {
            return ERROR_NOT_FOUND;
        }
        ProjectDocumentHelper.setTemplate(project, mltProducer);
        return ERROR_NONE;
    }

    public final boolean isModified() {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("isModified.()Z", new Object[]{this})).booleanValue();
        }
        // True as soon as any slot has user content, and false for a model with no slots.
        for (int i = 0, m = getParameterizedVideoCount(); i < m; ++i) {
            if (null != getParameterizedVideo(i).getContent()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasParameterizedVideo() {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("hasParameterizedVideo.()Z", new Object[]{this})).booleanValue();
        }
        return getParameterizedVideoCount() > 0;
    }

    private boolean hasMissingUserVideo() {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("hasMissingUserVideo.()Z", new Object[]{this})).booleanValue();
        }
        for (int i = 0, m = getParameterizedVideoCount(); i < m; ++i) {
            if (null == getParameterizedVideo(i).getContent()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasMissingVideoTag() {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("hasMissingVideoTag.()Z", new Object[]{this})).booleanValue();
        }
        // 不是分类或者标签视频
        if (!isCateGoryTemplate()) {
            return false;
        }
        for (int i = 0, m = getParameterizedVideoCount(); i < m; ++i) {
            // A slot counts as untagged when its getBaseDir() is null.
            if (null == getParameterizedVideo(i).getBaseDir()) {
                return true;
            }
        }
        return false;
    }

    public static String toURL(String filePath) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("toURL.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{filePath});
        }
        // Builds a file-scheme URI string from the path using the platform's Uri.fromFile.
        return Uri.fromFile(new File(filePath)).toString();
    }

    public abstract void setParameterizedVideo(int slot, String title, int layer, int startTime, long duration, String url);

    /**
     * 设置模版标签
     * @param slot  位置
     * @param tag   标签
     */
    public abstract void setParameterizedVideoTag(int slot, String tag);

    public abstract int getParameterizedVideoCount();

    @Nullable
    public abstract TemplateDescriptor getParameterizedVideo(int slot);

    /**
     * Sums getDuration() over slots that have user content; empty slots add nothing, so the total
     * can grow as slots are filled.
     */
    public final float getTotalDuration() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getTotalDuration.()F", new Object[]{this})).floatValue();
        }
        float totalDuration = 0;
        for (int i = 0, m = getParameterizedVideoCount(); i < m; ++i) {
            final TemplateDescriptor clip = getParameterizedVideo(i);
            if (null == clip.getContent()) {
                continue;
            }
            totalDuration += clip.getDuration();
        }
        return totalDuration;
    }

    /**
     * The base model has no animations; subclasses override this to supply the track group passed
     * to the preview.
     */
    @Nullable
    public TrackGroup getAnimationList() {
        if (null != $ipChange) {
            return (TrackGroup) $ipChange.ipc$dispatch("getAnimationList.()Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{this});
        }
        return null;
    }

    public AnimationTrack getAnimationParameterSet(int clip, int index) {
        if (null != $ipChange) {
            return (AnimationTrack) $ipChange.ipc$dispatch("getAnimationParameterSet.(II)Lcom/taobao/tixel/dom/nle/AnimationTrack;", new Object[]{this, new Integer(clip), new Integer(index)});
        }
        final TemplateDescriptor desc = getParameterizedVideo(clip);
        if (null == desc) {
            return null;
        }
        // The index picks a child of the slot's track group directly, so it must be within that
        // group's child count.
        return (AnimationTrack) desc.getTrackGroup().getChildNodes().item(index);
    }

    public String getTextParameter(int clip, int track, int parameter) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getTextParameter.(III)Ljava/lang/String;", new Object[]{this, new Integer(clip), new Integer(track), new Integer(parameter)});
        }
        final AnimationTrack trackSet = getAnimationParameterSet(clip, track);
        return (String) trackSet.getParameter(parameter);
    }

    public void setTextParameter(int clip, int track, int parameter, String content) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTextParameter.(IIILjava/lang/String;)V", new Object[]{this, new Integer(clip), new Integer(track), new Integer(parameter), content});
            return;
        }
        // The write is silently dropped unless the slot exists, the track index is within the
        // slot's animation definitions, the parameter is defined there, and its declared type is
        // String.
        final TemplateDescriptor mltProducer = getParameterizedVideo(clip);
        if (null == mltProducer) {
            return;
        }

        final TemplateAnimation[] animationParameterSets = mltProducer.getAnimations();
        if (animationParameterSets.length <= track) {
            return;
        }

        final AnimationParameter parameterDefinition = animationParameterSets[track].getParameter(parameter);
        if (null == parameterDefinition) {
            return;
        }

        if (AnimationParameter.Type.String != parameterDefinition.type) {
            return;
        }

        final TrackGroup trackGroup = mltProducer.getTrackGroup();
        // The value goes into the live track group node at the same index as the definition that
        // was checked.
        final AnimationTrack trackSet = (AnimationTrack) trackGroup.getChildNodes().item(track);
        trackSet.setParameter(parameter, content);
    }

    public boolean isParameterizedVideoModified(int slot) {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("isParameterizedVideoModified.(I)Z", new Object[]{this, new Integer(slot)})).booleanValue();
        }
        final TemplateDescriptor mltProducer = getParameterizedVideo(slot);
        if (null == mltProducer) {
            return false;
        }

        return null != mltProducer.getContent();
    }

    public void setUpVideoPreview(String[] userFiles, int width, int height, ArrayList<VideoTagInfo> tags, TrackGroup animations) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setUpVideoPreview.([Ljava/lang/String;IILjava/util/ArrayList;Lcom/taobao/tixel/dom/v1/TrackGroup;)V", new Object[]{this, userFiles, new Integer(width), new Integer(height), tags, animations});
            return;
        }
        // Every call joins into the same "temp_merge" path inside the module directory.
        final String previewPath = TaopaiFileUtils.buildFilePath(TaopaiFileUtils.getModuleDirectoryPath(context), "temp_merge");

        try {
            LegacyMediaJoiner.join(userFiles, previewPath);
        } catch (Throwable e) {
            LogUtils2.logError(TAG, "failed to set up preview", e);
            return;
        }

        ProjectDocumentHelper.setTemplateDocument(project, previewPath, width, height, tags, animations);
    }

    public void preparePreview(String type) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("preparePreview.(Ljava/lang/String;)V", new Object[]{this, type});
            return;
        }
        // With no slots there is nothing to join, and slot 0 below would not exist.
        final int userFileCount = getParameterizedVideoCount();
        if (userFileCount == 0) {
            return;
        }

        final String[] userFiles = new String[userFileCount];
        for (int i = 0; i < userFileCount; ++i) {
            // File paths are taken in slot order, and that order is the order of the joined video.
            userFiles[i] = getParameterizedVideo(i).getContent();
        }
        List<VideoTagInfo> result = null;
        // Tags are built only for the "preview" type; "music" and "filter" previews get a null tag
        // list.
        if (TextUtils.equals("preview", type)) {
            final ArrayList<VideoTagInfo> tags = new ArrayList<>(userFileCount);
            boolean ok = true;
            for (int i = 0; i < userFileCount; ++i) {
                final TemplateDescriptor mltProducer = getParameterizedVideo(i);
                final String itemTag = mltProducer.getBaseDir();
                if (TextUtils.isEmpty(itemTag)) {
                    ok = false;
                    break;
                }
                final VideoTagInfo itemInfo = new VideoTagInfo();
               itemInfo.tag = itemTag;
                itemInfo.mainCateId = categoryId;
                /** float -> int should be safe **/
                final int durationInMS = Math.round(mltProducer.getDuration() * 1000f);
                // Tags are laid end to end: with durations of 2.5 s and 3 s, the first covers
                // 0–2500 and the second 2500–5500.
                if (0 == i) {
                    itemInfo.startTime = 0;
                    itemInfo.endTime = durationInMS;
                } else {
                    itemInfo.startTime = tags.get(i - 1).endTime;
                    itemInfo.endTime = itemInfo.startTime + durationInMS;
                }
                tags.add(itemInfo);
            }
            if (ok) {
                result = tags;
            } else {
                // One untagged slot drops the tags of every slot, and the preview is still built,
                // but without tags.
                clearTags();
            }
        }

        // The preview takes its output size from the first slot only.
        final TemplateDescriptor firstProducer = getParameterizedVideo(0);
        final int width = firstProducer.getWidth();
        final int height = firstProducer.getHeight();
        setUpVideoPreview(userFiles, width, height, (ArrayList<VideoTagInfo>) result, getAnimationList());
    }

    public boolean targetEndsBefore(int clip, int epoch) {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("targetEndsBefore.(II)Z", new Object[]{this, new Integer(clip), new Integer(epoch)})).booleanValue();
        }
        final AnimationTrack variantTrack = getAnimationParameterSet(clip, epoch);
        // True when the clip's duration is at or before the track's in point, meaning the track
        // would start only after the clip has ended.
        return getParameterizedVideo(clip).getDuration() <= variantTrack.getInPoint();
    }

    public HashMap<String,String> getCateMap() {
        if (null != $ipChange) {
            return (HashMap) $ipChange.ipc$dispatch("getCateMap.()Ljava/util/HashMap;", new Object[]{this});
        }
        // Built once on first use and then reused; it maps category names to the ids used by
        // setTemplateInfo.
        if (cateMap == null) {
            cateMap = new HashMap<>();
            cateMap.put("女装/女士精品", "16");
            cateMap.put("男装", "30");
            cateMap.put("童装/婴儿装/亲子装", "50008165");
            cateMap.put("女鞋", "50006843");
            cateMap.put("女士内衣/男士内衣/家居服", "1625");
            cateMap.put("彩妆/香水/美妆工具", "50010788");
            cateMap.put("美容护肤/美体/精油", "1801");
            cateMap.put("箱包皮具/热销女包/男包", "50006842");
            cateMap.put("零食/坚果/特产", "50002766");
            cateMap.put("宠物/宠物食品及用品", "29");
            cateMap.put("厨房/烹饪用具", "50016349");
            cateMap.put("饰品/流行首饰/时尚饰品新", "50013864");
            cateMap.put("汽车/用品/配件/改装", "26");
            cateMap.put("厨房电器", "50012082");
            cateMap.put("玩具/童车/益智/积木/模型", "25");
            cateMap.put("家庭/个人清洁工具", "50016348");
            cateMap.put("餐饮具", "122952001");
            cateMap.put("住宅家具", "50008164");
            cateMap.put("3C数码配件", "50008090");
        }
        return cateMap;
    }
}
