/*
 * Abstract export builder. Clips are appended or inserted at an index, and the output directory
 * and Context are set. export returns a Single of ExportResult and reports progress through the
 * callback.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public abstract class ExportBuilder {
    public static transient volatile IpChange $ipChange;

    public abstract void addClip(Clip clip);

    public abstract void insertClip(Clip clip, int index);

    public abstract void setOutputDir(File file);

    public abstract io.reactivex.Single<ExportResult> export(final ProgressCallback<Object> progressCallback) throws Exception;

    public abstract ExportBuilder withContext(Context context);
}
