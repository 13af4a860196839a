/*
 * Receives the result of a material-file request started by MaterialLoader2.fetchFile and turns it
 * into calls on the caller's MaterialResourceCallback. On success, the second string is taken as
 * the resource directory and handed to a ResourceReadyTask on AsyncTask.THREAD_POOL_EXECUTOR,
 * which builds the MaterialResource from the stored detail, and a network-hit event is sent. A
 * failure is posted as a PairResultTask and recorded as a failure event, and progress is posted as
 * a ProgressTask.
 */
package app.media;

import android.os.AsyncTask;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.taopai.material.request.materialfile.BasePublishController;
import com.taobao.taopai.material.request.materialfile.ProjectUtils;

public class FileCallback implements BasePublishController {
    public static transient volatile IpChange $ipChange;
    public final MaterialLoader2 loader;
    /**
     * Detail of the material being fetched; ResourceReadyTask copies its name, creator, logo,
     * type, modified time and tid into the result.
     */
    public final MaterialDetail detail;
    public final MaterialResourceCallback callback;
    /**
     * Only its biz line is read here, as the suffix of the tracking event name.
     */
    public final ProjectUtils fileRequest;

    public FileCallback(MaterialLoader2 loader, MaterialDetail detail, MaterialResourceCallback callback,
                        ProjectUtils fileRequest) {
        this.loader = loader;
        this.detail = detail;
        this.callback = callback;
        this.fileRequest = fileRequest;
    }

    @Override
    public void onSuccess(String s, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, s, value});
            return;
        }

        // Building the resource lists the downloaded directory on disk, so that work runs on the
        // shared pool. The tracking event below is sent right after the task is submitted, without
        // waiting for it.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new ResourceReadyTask(this, value));
        MaterialTracker.trackNetHit(fileRequest.getBizLine(), "res");
    }

    @Override
    public void onProgress(String key, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;I)V", new Object[]{this, key, new Integer(offset)});
        } else {
            MainThread2.post(new ProgressTask(callback, offset));
        }

    }

    private static void deliverFailure(MaterialResourceCallback callback, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/fqv;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{callback, key, value});
        } else {
            callback.onFailure(key, value);
        }
    }


    @Override
    public void onFailure(String s, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, s, key, value});
        } else {
            MainThread2.post(new PairResultTask(callback, key, value));
            // The failure event uses key as its action code; the leading s is dropped both here
            // and from the posted task.
            MaterialTracker.trackFailure(fileRequest.getBizLine(), "res", key);
        }
    }


    public static void notifyFailure(MaterialResourceCallback callback, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/fqv;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{callback, key, value});
        } else {
            deliverFailure(callback, key, value);
        }
    }
}
