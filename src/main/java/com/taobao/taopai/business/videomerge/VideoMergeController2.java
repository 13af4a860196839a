/*
 * Decides how a session's final video is produced and delivers one result path or error to a
 * VideoMergeListener. start first checks whether the original video can be used unchanged, and if
 * so copies it or reports its path. Otherwise it applies quality and source-path settings to the
 * project. It then computes the ultra-fast flag and bit rate and runs MediaMergeTask for a
 * pristine project, or VideoExporter otherwise. cancel stops whichever of the two is active, with
 * VideoExporter checked first.
 */
package com.taobao.taopai.business.videomerge;

import com.taobao.taopai.business.project.ProjectTrackUtils;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.util.FileUtils2;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;
import com.taobao.taopai.business.ut.VideoExportTracker;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.media.MediaMetadataUtils;
import app.media.VersionUtil;

public class VideoMergeController2 {

    private final Context context;
    private VideoExporter fastMerger;
    private MediaMergeTask merger;
    private VideoMergeListener listener;

    private VideoMergeController2(Context context) {
        this.context = context;
    }

    public static VideoMergeController2 create(Context context) {
        return new VideoMergeController2(context);
    }

    public void start(SessionComponents sessionComponent, Session session, TaopaiParams taopaiParams,
                      VideoMergeListener listener) {
        // A null component or session returns silently: the listener is neither stored nor
        // notified.
        if (sessionComponent == null || session == null) {
            return;
        }
        this.listener = listener;
        Project project = session.getProject();

        // The skip check runs before applyExportParams, so it sees the project before its encode
        // quality and first track path are changed.
        if (canSkipMerge(taopaiParams, project)) {
            copyProjectVideo(project);
            return;
        }

        applyExportParams(project, taopaiParams);

        boolean ultraFastExport = needsUltraFast(taopaiParams, project);
        int bitRate = resolveFastMergeMode(project, taopaiParams);

        // Both branches take the same arguments and differ only in the engine used.
        if (ProjectTrackUtils.isPristine(project)) {
            startMerge(sessionComponent, session, ultraFastExport, bitRate);
        } else {
            startFastMerge(sessionComponent, session, ultraFastExport, bitRate);
        }
    }

    /**
     * 文件超过业务上限、没有视频预设、导入视频也未编辑 => 跳过合成
     */
    private boolean canSkipMerge(TaopaiParams taopaiParams, Project project) {
        // taopaiParams is dereferenced here, so it must be non-null even though applyExportParams
        // checks for null.
        long maxFileSizeForBiz = TaopaiOrangeConfig.getMaxFileSizeForBiz(taopaiParams.bizScene, OrangeConfig.getInstance());
        // Despite its name, isMusicLongerThan compares the original file's size in bytes: it is
        // true when the original fits under the limit and the project is untouched.
        boolean fileTooLarge = ProjectTrackUtils.isMusicLongerThan(project, maxFileSizeForBiz);
        boolean hasPreset = !TextUtils.isEmpty(taopaiParams.videoPreset);
        boolean isEditedImport = ProjectTrackUtils.isImportVideoEdited(project);
        // Example: original under the limit, empty videoPreset, import not edited gives true and
        // the merge is skipped; any non-empty preset gives false.
        return fileTooLarge && !hasPreset && !isEditedImport;
    }

    /**
     * 发布，前，做一些准备动作
     */
    private void applyExportParams(Project project, TaopaiParams taopaiParams) {
        if (taopaiParams != null) {
            project.setVideoEncodeQuality(taopaiParams.getPublishVideoQuality());
        }
        // The first video track is pointed back at the original file only when config does not
        // force this off and an original path exists.
        if (!TaopaiOrangeConfig.isForceCloseMergeByOriginalVideo() && ProjectTrackUtils.isMergeByOriginalVideo(project)
                && !TextUtils.isEmpty(ProjectTrackUtils.getOrgVideoPath(project))) {
            ProjectTrackUtils.getVideoTrackAt(project, 0).setPath(ProjectTrackUtils.getOrgVideoPath(project));
        }
    }

    /**
     * 直接使用原视频 (Android Q 以上需要异步复制)
     */
    private void copyProjectVideo(Project project) {
        long videoId = ProjectTrackUtils.getVideoId(project);
        // On Android Q or later with a positive MediaStore id, the video is copied through its
        // content URI. Otherwise the original path is reported as is, even if it is empty.
        if (VersionUtil.isQOrLater() && videoId > 0) {
            VideoMergeHelper.mergeInBackground(context, project, videoId, new MergeCallbackRelay(this));
        } else {
            notifySuccess(ProjectTrackUtils.getOrgVideoPath(project));
        }
    }

    /**
     * Reached from onPostExecute via MergeCallbackRelay, so it runs on the main thread and may
     * show a Toast.
     */
    void handleCopiedPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            notifySuccess(path);
            return;
        }
        Toast.makeText(context, R.string.taopai_export_error, Toast.LENGTH_SHORT).show();
        VideoExportTracker.TRACKER.createErrorReporter();
        notifyError(new RuntimeException("copyForAndroidQ fail"));
    }

    private void startMerge(SessionComponents sessionComponent, Session session, boolean ultraFastExport,
                            int bitRate) {
        // Clearing fastMerger matters because cancel checks it first; a leftover exporter would
        // otherwise be cancelled instead of this task.
        fastMerger = null;
        merger = new MediaMergeTask(context, listener);
        File outputFile = ProjectTrackUtils.createMergeFile(context, session.getProject());
        merger.start(sessionComponent, session, outputFile, ultraFastExport, bitRate);
    }

    private void startFastMerge(SessionComponents sessionComponent, Session session, boolean ultraFastExport,
                                int bitRate) {
        fastMerger = new VideoExporter(context, listener);
        File outputFile = ProjectTrackUtils.createMergeFile(context, session.getProject());
        fastMerger.export(sessionComponent, session, outputFile, ultraFastExport, bitRate);
    }

    /**
     * 判断是否需要 Ultra Fast 导出
     */
    private boolean needsUltraFast(TaopaiParams taopaiParams, Project project) {
        int forceUltraFastDuration = taopaiParams.getForceUltraFastDuration();
        // Zero or negative disables the check. Example: a limit of 60 with a 61500 ms video gives
        // 61 s and true; 59999 ms truncates to 59 s and false.
        if (forceUltraFastDuration > 0) {
            try {
                String videoPath = ProjectTrackUtils.getVideoTrackAt(project, 0).getPath();
                long duration = MediaMetadataUtils.getDuration(videoPath);
                if (TimeUnit.MILLISECONDS.toSeconds(duration) >= forceUltraFastDuration) {
                    return true;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return false;
    }

    /**
     * 原视频超过大小上限且时长未变时返回导出最大码率，否则返回 -1
     */
    private int resolveFastMergeMode(Project project, TaopaiParams taopaiParams) {
        long maxFileSizeForBiz = TaopaiOrangeConfig.getMaxFileSizeForBiz(taopaiParams.bizScene, OrangeConfig.getInstance());
        String videoPath = ProjectTrackUtils.getOrgVideoPath(project);
        int bitRate = -1;
        try {
            long duration = MediaMetadataUtils.getDuration(videoPath);
            long fileSize = FileUtils2.getFileSize(videoPath);
            // Both must hold: the file exceeds the limit and the project duration equals the
            // original's in exact milliseconds. Any trim keeps -1, and so does an exception.
            if (fileSize > maxFileSizeForBiz && ProjectTrackUtils.getDurationMs(project) == duration) {
                bitRate = TaopaiOrangeConfig.getExportMaxBitRate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitRate;
    }

    /**
     * At most one engine is cancelled, and the exporter takes precedence when both fields are set.
     */
    public void cancel() {
        if (fastMerger != null) {
            fastMerger.cancel();
        } else if (merger != null) {
            merger.cancel();
        }
    }


    /**
     * With no listener the result is dropped.
     */
    private void notifySuccess(String filePath) {
        if (listener != null) {
            listener.onSuccess(filePath);
        }
    }

    private void notifyError(Exception e) {
        if (listener != null) {
            listener.onFailure(e);
        }
    }
}
