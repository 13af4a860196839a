/*
 * Abstract builder of a WorkspaceSpec. It takes a context, clips added at the end or at an index,
 * and an output directory; prepare then yields the spec as a Single while reporting progress.
 * setContext returns a resolver so calls can be chained.
 */
package app.media;

import android.content.Context;

import com.taobao.tixel.api.media.ProgressCallback;

import io.reactivex.Single;

import java.io.File;

public abstract class WorkspaceResolver {
    public abstract WorkspaceResolver setContext(Context context);

    public abstract void addInput(Clip clip);

    public abstract void addInputAt(Clip clip, int index);

    public abstract void setOutputDir(File dir);

    /**
     * May throw synchronously, as well as through the returned Single.
     */
    public abstract Single<WorkspaceSpec> prepare(ProgressCallback<Object> progressCallback) throws Exception;
}
