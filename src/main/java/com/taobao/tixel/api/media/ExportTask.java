/*
 * Abstract export job: callers register error, progress and status listeners, set a component id
 * and an output file, and then call start. While it runs it can be polled with getProgress or
 * stopped with cancel.
 */
package com.taobao.tixel.api.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public abstract class ExportTask {
    public static transient volatile IpChange $ipChange;

    public static final int ID_MUXER = 0;
    public static final int ID_VIDEO_COMPOSITOR = 1;

    /**
     * Zero means success; cancellation and error are distinct negative codes.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCELLED = -4;
    public static final int RESULT_ERROR = -5;

    public abstract void start();

    public abstract void setErrorListener(ResultCallback<ExportTask, Throwable> callback);

    public abstract void setProgressListener(ProgressCallback<ExportTask> callback);

    public abstract void setStatusListener(ResultCallback<ExportTask, String> callback);

    public abstract void setComponentId(int sessionId);

    public abstract void setOutputFile(File file);

    public abstract float getProgress();

    public abstract void cancel();
}
