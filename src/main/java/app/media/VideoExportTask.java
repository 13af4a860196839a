/*
 * Runs one video export at a time from originPath to exportPath on an ExportAsyncTask and reports
 * statistics about it. Both paths must be set before start, which otherwise returns without doing
 * anything, and the running flag blocks a second start until stop clears it or setRunning resets
 * it. The static accessors give ExportAsyncTask access to the private paths, listener, transcoder
 * and flag, and reportExportCost reads duration, dimensions and sizes of both files and sends them
 * as one tracking event.
 */
package app.media;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class VideoExportTask {

    private String originPath;
    private String exportPath;

    private ExportListener listener;
    private VideoTranscoder task;
    private boolean running = false;

    public VideoExportTask() {
        // A no-op listener keeps the listener non-null until setListener replaces it.
        this.listener = new ExportListener() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFinished(boolean success) {
            }
        };
    }

    public static String getOriginPath(VideoExportTask exportTask) {
        return exportTask.originPath;
    }

    /**
     * Returns its argument so the caller can assign and use the transcoder in one expression.
     */
    public static VideoTranscoder setTask(VideoExportTask exportTask, VideoTranscoder task) {
        exportTask.task = task;
        return task;
    }

    public static void reportExportCost(VideoExportTask exportTask, String originPath, String exportPath, long cost)
            throws IOException {
        exportTask.reportExportCost(originPath, exportPath, cost);
    }

    public static boolean setRunning(VideoExportTask exportTask, boolean running) {
        exportTask.running = running;
        return running;
    }

    public static String getExportPath(VideoExportTask exportTask) {
        return exportTask.exportPath;
    }

    public static VideoTranscoder getTask(VideoExportTask exportTask) {
        return exportTask.task;
    }

    public static ExportListener getListener(VideoExportTask exportTask) {
        return exportTask.listener;
    }

    public void setListener(ExportListener l) {
        this.listener = l;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public void setExportPath(String exportPath) {
        this.exportPath = exportPath;
    }

    public void start() {
        // The running check prevents a second concurrent export; the flag is set before execute,
        // so any start during the export is ignored.
        if (running) {
            return;
        }
        if (TextUtils.isEmpty(originPath) || TextUtils.isEmpty(exportPath)) {
            return;
        }
        running = true;
        ExportAsyncTask task = new ExportAsyncTask(this);
        task.execute();
    }

    private void reportExportCost(String originPath, String exportPath, long cost) throws IOException {
        // Both files must exist, otherwise nothing is measured or tracked.
        if (!MediaFileUtils.fileExists(originPath) || !MediaFileUtils.fileExists(exportPath)) {
            return;
        }
        MediaMetadataRetriever originRetriever = new MediaMetadataRetriever();
        MediaMetadataRetriever exportRetriever = new MediaMetadataRetriever();
        try {
            originRetriever.setDataSource(originPath);
            exportRetriever.setDataSource(exportPath);

            // Each metadata string is parsed with 0L passed as ConvertUtils.parseLong's fallback,
            // and every value, including byte sizes from File.length, is stored as a string.
            HashMap<String, String> params = new HashMap<String, String>();
            // 原始视频的时长
            params.put(
                    "duration",
                    String.valueOf(
                            ConvertUtils.parseLong(
                                    originRetriever.extractMetadata(
                                            MediaMetadataRetriever.METADATA_KEY_DURATION), 0L)));
            // 原始视频的宽度
            params.put(
                    "originWidth",
                    String.valueOf(ConvertUtils.parseLong(
                            originRetriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0L)));
            // 原始视频的高度
            params.put(
                    "originHeight",
                    String.valueOf(ConvertUtils.parseLong(
                            originRetriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0L)));
            // 原始视频的大小
            params.put("originFileSize",
                    String.valueOf(new File(originPath).length()));

            // 压缩后视频的宽度
            params.put(
                    "exportWidth",
                    String.valueOf(ConvertUtils.parseLong(
                            exportRetriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0L)));
            // 压缩后视频的高度
            params.put(
                    "exportHeight",
                    String.valueOf(ConvertUtils.parseLong(
                            exportRetriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0L)));
            // 压缩后视频的大小
            params.put("exportFileSize",
                    String.valueOf(new File(exportPath).length()));
            // 压缩花费的时间
            params.put("cost",
                    String.valueOf(cost));

            // The cost is whatever duration the caller measured and passed in; it is sent
            // unchanged alongside the file statistics.
            PublishTracker.trackEvent("Page_iHomeAPP_NewPostVideo_Edit",
                    "VideoExportCost",
                    params);
        } catch (Throwable e) {
            // failures are ignored
        } finally {
            // Both retrievers are released whether tracking finished or threw, since every
            // Throwable above is caught and ignored.
            originRetriever.release();
            exportRetriever.release();
        }
    }

    public void stop() {
        if (!running) {
            return;
        }
        // The flag is cleared before cancelling; if no transcoder has been set yet, stopping only
        // resets the flag.
        running = false;
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Callbacks for export progress and for the final success result, defaulting to the no-op set
     * in the constructor.
     */
    public interface ExportListener {
        /**
         * 回到进度
         */
        void onProgress(float progress);

        /**
         * 任务完成回调
         */
        void onFinished(boolean success);
    }

}
