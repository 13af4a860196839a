/*
 * Runs one video export and reports it to a VideoMergeListener. export builds the task from the
 * session components, attaches the three listener adapters, sets the output file and starts the
 * task. The adapters call back through the static dispatch methods into the private onExport
 * handlers. A finished export is saved to the gallery before onSuccess, a failure is rewrapped for
 * onFailure, and progress is turned into a fraction. The compositor and session fields are
 * replaced on each export.
 */
package com.taobao.taopai.business.videomerge;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.Session;
import com.taobao.tixel.api.media.ExportTask;

import java.io.File;

import app.media.Logger7;
import app.media.TaopaiFiles;

/**
 * 通过导出任务合成视频，并回调进度与结果
 */
public class VideoExporter {
    public static volatile transient IpChange $ipChange;
    private Context context;
    /**
     * Holds the task created by the most recent export; it is null until then, which is why cancel
     * checks it.
     */
    private ExportTask compositor;

    /**
     * Set by export; onExportFinished saves to the gallery only when it is non-null.
     */
    private Session session;

    private final VideoMergeListener listener;

    public VideoExporter(Context context, VideoMergeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void cancel() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            if (compositor != null) {
                compositor.cancel();
            }
        }
    }


    public void export(SessionComponents components, Session session, File path, boolean isHEVC, int width) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ad;Lcom/taobao/taopai/business/session/ae;Ljava/io/File;ZI)V", new Object[]{this, components, session, path, isHEVC, width});
            return;
        }

        this.session = session;
        // A positive width picks the width-based factory and ignores isHEVC; a width of zero or
        // less uses the HEVC option instead.
        if (width > 0) {
            compositor = components.createPlayer(session, width);
        } else {
            compositor = components.createPlayerWithOption(session, isHEVC);
        }

        compositor.setComponentId(-131073);
        // The listeners and the output file are set before start, since start begins the export
        // that reports through them.
        compositor.setStatusListener(new ExportFinishListener(this));
        compositor.setErrorListener(new ExportErrorListener(this));
        compositor.setProgressListener(new ExportProgressListener(this));

        Logger7.logInfo("VideoCompositorProxy", "VideoExport: path=%s", path);
        compositor.setOutputFile(path);
        compositor.start();

    }

    private void onExportFinished(ExportTask task, String outputPath) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/api/media/a;Ljava/lang/String;)V", new Object[]{this, task, outputPath});
            return;
        }
        // 自动保存到手机相册
        if (null != session) {
            TaopaiFiles.saveVideoToGallery(context, new File(outputPath));
        }

        listener.onSuccess(outputPath);
    }

    private void onExportFailed(ExportTask exportTask, Throwable throwable) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/api/media/a;Ljava/lang/Throwable;)V", new Object[]{this, exportTask, throwable});
            return;
        }
        // Only the message is kept: the original throwable becomes a new RuntimeException with no
        // cause attached.
        listener.onFailure(new RuntimeException(throwable.getMessage()));
    }

    private void onExportProgress(ExportTask exportTask, int i, float v) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/api/media/a;IF)V", new Object[]{this, exportTask, new Integer(i), new Float(v)});
            return;
        }
        // Only calls whose integer argument is 0 are reported, as v divided by the task's
        // getProgress. For example, v = 3.0 with getProgress 12.0 gives 0.25. A getProgress of 0
        // skips the report rather than dividing by zero.
        if (i == 0) {
            float max = compositor.getProgress();
            if (Float.compare(max, 0.0F) != 0) {
                listener.onProgress(v / max);
            }
        }

    }

    /**
     * These static entry points let the three listener adapters reach the private handlers.
     */
    public static void dispatchProgress(VideoExporter videoExporter, ExportTask exportTask, int i, float v) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/videomerge/c;Lcom/taobao/tixel/api/media/a;IF)V", new Object[]{videoExporter, exportTask, new Integer(i), new Float(v)});
        } else {
            videoExporter.onExportProgress(exportTask, i, v);
        }
    }

    public static void dispatchFinished(VideoExporter videoExporter, ExportTask exportTask, String str) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/videomerge/c;Lcom/taobao/tixel/api/media/a;Ljava/lang/String;)V", new Object[]{videoExporter, exportTask, str});
        } else {
            videoExporter.onExportFinished(exportTask, str);
        }
    }

    public static void dispatchFailed(VideoExporter videoExporter, ExportTask exportTask, Throwable th) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/videomerge/c;Lcom/taobao/tixel/api/media/a;Ljava/lang/Throwable;)V", new Object[]{videoExporter, exportTask, th});
        } else {
            videoExporter.onExportFailed(exportTask, th);
        }
    }


}
