/*
 * Carries a built MaterialResource from ResourceReadyTask.run through MainThread2.post, and when
 * run hands it to ResourceReadyTask.notifySuccess for delivery to the callback's onSuccess.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.material.bean.MaterialResource;

public class ResourceTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final MaterialResourceCallback callback;
    private final MaterialResource resource;

    public ResourceTask(MaterialResourceCallback callback, MaterialResource resource) {
        this.callback = callback;
        this.resource = resource;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        // The check is inverted here: delivery happens when $ipChange is null.
        if (!(ipChange instanceof IpChange)) {
            ResourceReadyTask.notifySuccess(callback, resource);
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
