/*
 * Serializable upload task that pairs an id with a share video, tag info, an optional goods item
 * and a from-Qianniu flag. Progress, status and controlStatus stay mutable, while the rest is
 * fixed at construction. Equality and hash depend on the video alone, so two tasks with different
 * ids but equal videos count as the same key in sets and maps.
 */
package com.taobao.taopai.business.bean.upload;

import com.taobao.taopai.business.module.upload.GoodsListItemModel;
import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class TaskModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public final int id;
    public final ShareVideoInfo video;
    public int progress;
    public int status;
    public int controlStatus;
    public final List<VideoTagInfo> tagInfos;
    /** The Qianniu item the video is bound to (null for a plain upload). */
    public final GoodsListItemModel model;
    /** Uploaded through the Qianniu goods video flow rather than the share flow. */
    public final boolean fromQianniu;

    /**
     * Plain-upload form: delegates with a null goods item and fromQianniu set to false.
     */
    public TaskModel(int id, ShareVideoInfo video, List<VideoTagInfo> tagInfos) {
        this(id, video, null, false, tagInfos);
    }

    public TaskModel(int id, ShareVideoInfo video, GoodsListItemModel model, boolean fromQianniu, List<VideoTagInfo> tagInfos) {
        this.id = id;
        this.video = video;
        this.model = model;
        this.fromQianniu = fromQianniu;
        this.tagInfos = tagInfos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TaskModel taskModel = (TaskModel) o;
        // Only the video is compared; id, item, flag, tags and progress are ignored. Two tasks
        // whose videos are both null are equal.
        return Objects.equals(this.video, taskModel.video);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: a null video hashes to 0, which matches the case where two null videos
        // are equal.
        ShareVideoInfo shareVideoInfo = this.video;
        if (shareVideoInfo != null) {
            return shareVideoInfo.hashCode();
        }
        return 0;
    }

    /**
     * Factory that does nothing beyond the matching constructor.
     */
    public static TaskModel create(int id, ShareVideoInfo video, List<VideoTagInfo> tagInfos) {
        return new TaskModel(id, video, tagInfos);
    }

    public static TaskModel create(int id, ShareVideoInfo video, GoodsListItemModel model, boolean fromQianniu, List<VideoTagInfo> tagInfos) {
        return new TaskModel(id, video, model, fromQianniu, tagInfos);
    }
}
