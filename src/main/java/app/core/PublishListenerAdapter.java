/*
 * Gives every PublishTaskListener callback an empty body, so a subclass can override only the
 * events it needs; the class is abstract and holds no state. When $ipChange is set, each method
 * passes itself and its arguments to ipc$dispatch, and otherwise it does nothing. No method
 * returns early after the dispatch, because nothing follows it.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskListener;

public abstract class PublishListenerAdapter implements PublishTaskListener {
    public static transient volatile IpChange $ipChange;

    public PublishListenerAdapter() {
    }

    @Override
    public void onStart(PublishTask task) {
        IpChange $ipChange = PublishListenerAdapter.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/a;)V", new Object[]{this, task});
        }

    }

    /**
     * A subclass that overrides any of these methods also replaces its dispatch to $ipChange,
     * unless the override calls super.
     */
    @Override
    public void onResume(PublishTask task) {
        IpChange $ipChange = PublishListenerAdapter.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/a;)V", new Object[]{this, task});
        }

    }

    @Override
    public void onPause(PublishTask task) {
        IpChange $ipChange = PublishListenerAdapter.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("c.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/a;)V", new Object[]{this, task});
        }

    }

    /**
     * onSuccess and onComplete are separate callbacks, but the base treats both the same way, as
     * no-ops.
     */
    @Override
    public void onSuccess(PublishTask task) {
        IpChange $ipChange = PublishListenerAdapter.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("d.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/a;)V", new Object[]{this, task});
        }

    }

    @Override
    public void onComplete(PublishTask task) {
        IpChange $ipChange = PublishListenerAdapter.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("e.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/a;)V", new Object[]{this, task});
        }

    }

    @Override
    public void onError(PublishTask task, PublishError error) {
        IpChange $ipChange = PublishListenerAdapter.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/a;Lcom/taobao/android/publisher/service/export/ayscpublish/core/PublishError;)V", new Object[]{this, task, error});
        }

    }

    @Override
    public void onCancel(PublishTask task) {
        IpChange $ipChange = PublishListenerAdapter.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("f.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/a;)V", new Object[]{this, task});
        }

    }

    @Override
    public void onRetry(PublishTask task) {
        IpChange $ipChange = PublishListenerAdapter.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("g.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/a;)V", new Object[]{this, task});
        }

    }

    @Override
    public void onProgress(PublishTask task, float progress) {
        IpChange $ipChange = PublishListenerAdapter.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/a;F)V", new Object[]{this, task, progress});
        }

    }
}
