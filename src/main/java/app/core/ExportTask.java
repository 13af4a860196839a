/*
 * Abstract export job configured through setters for its type, output file and progress, name and
 * failure listeners; execute starts it and cancel stops it. The constants give two type ids, muxer
 * 0 and video compositor 1, and the result codes 0 success, -4 cancelled and -5 error.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public abstract class ExportTask {
    public static transient volatile IpChange $ipChange;
    public static final int ID_MUXER = 0;
    public static final int ID_VIDEO_COMPOSITOR = 1;

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCELLED = -4;
    public static final int RESULT_ERROR = -5;

    public abstract float getProgress();

    public abstract void setType(int type);

    public abstract void setProgressListener(ProgressCallback<ExportTask> listener);

    public abstract void setNameListener(ResultCallback9<ExportTask, String> listener);

    public abstract void setOutputFile(File file);

    public abstract void setFailureListener(ResultCallback9<ExportTask, Throwable> listener);

    public abstract void execute();

    public abstract void cancel();
}
