/*
 * Builds the MaterialResource for a finished file download and delivers it. run is executed on
 * AsyncTask.THREAD_POOL_EXECUTOR by FileCallback.onSuccess. It copies the stored detail's fields,
 * adds the directory path and the descriptor path found by MaterialJsonFinder, and then posts a
 * ResourceTask. That task's run calls notifySuccess, which reaches the caller through
 * deliverResource.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.material.bean.MaterialResource;

public class ResourceReadyTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final FileCallback fileCallback;
    /**
     * The second string from FileCallback.onSuccess, treated as the resource directory.
     */
    public final String path;

    public ResourceReadyTask(FileCallback fileCallback, String path) {
        this.fileCallback = fileCallback;
        this.path = path;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }

        MaterialResource mp = new MaterialResource();
        mp.setName(fileCallback.detail.getName());
        mp.setCreatorName(fileCallback.detail.getCreatorName());
        mp.setLogoUrl(fileCallback.detail.getLogoUrl());
        mp.setMaterialType(fileCallback.detail.getMaterialType());
        mp.setModifiedTime(fileCallback.detail.getModifiedTime());
        mp.setTid(fileCallback.detail.getTid());
        mp.setDirPath(path);
        // Lists the directory on this pool thread; stores an empty string when no descriptor file
        // is found.
        mp.setMaterialJsonPath(MaterialJsonFinder.findMaterialJson(path));
        MainThread2.post(new ResourceTask(fileCallback.callback, mp));
    }

    private static void deliverResource(MaterialResourceCallback callback, MaterialResource mp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/fqv;Lcom/taobao/taopai/material/bean/MaterialResource;)V",
                    new Object[]{callback, mp});
        } else {
            callback.onSuccess(mp);
        }
    }


    /**
     * Called from ResourceTask.run; the resource reaches callback.onSuccess through this method
     * and deliverResource.
     */
    public static void notifySuccess(final MaterialResourceCallback callback, final MaterialResource mp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/fqv;Lcom/taobao/taopai/material/bean/MaterialResource;)V",
                    new Object[]{callback, mp});
        } else {
            deliverResource(callback, mp);
        }
    }
}
