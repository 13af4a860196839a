/*
 * Implements every callback of the uploader's d listener interface with an empty body, so a
 * subclass can override only the events it needs, as CoverageDumpTask does with onSuccess. Each
 * method does nothing unless the static $ipChange is set, in which case it forwards the call and
 * its arguments to that dispatcher.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.uploader.export.d;
import com.uploader.export.e;
import com.uploader.export.i;
import com.uploader.export.j;

public class UploadCallbackAdapter implements d {
    /**
     * Null by default, which leaves every method below with no effect.
     */
    public static transient volatile IpChange $ipChange = null;

    @Override
    public void onCancel(i task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCancel.(Lcom/uploader/export/i;)V", new Object[]{this, task});
        }
    }

    /**
     * Failures are dropped here by default. When this adapter sits behind ForwardingListener, the
     * failure has already been logged and counted before it arrives.
     */
    @Override
    public void onFailure(i task, j error) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onFailure.(Lcom/uploader/export/i;Lcom/uploader/export/j;)V", new Object[]{this, task, error});
        }
    }

    @Override
    public void onPause(i task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onPause.(Lcom/uploader/export/i;)V", new Object[]{this, task});
        }
    }

    /**
     * The progress value is boxed only when it must be passed to the dispatcher; otherwise it is
     * ignored.
     */
    @Override
    public void onProgress(i task, int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onProgress.(Lcom/uploader/export/i;I)V", new Object[]{this, task, Integer.valueOf(progress)});
        }
    }

    @Override
    public void onResume(i task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onResume.(Lcom/uploader/export/i;)V", new Object[]{this, task});
        }
    }

    @Override
    public void onStart(i task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onStart.(Lcom/uploader/export/i;)V", new Object[]{this, task});
        }
    }

    /**
     * CoverageDumpTask's override calls this first through super; that call does nothing unless a
     * dispatcher is set.
     */
    @Override
    public void onSuccess(i task, e result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/uploader/export/i;Lcom/uploader/export/e;)V", new Object[]{this, task, result});
        }
    }

    /**
     * Like every other event here, a wait is ignored unless a subclass overrides it or a
     * dispatcher is set.
     */
    @Override
    public void onWait(i task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onWait.(Lcom/uploader/export/i;)V", new Object[]{this, task});
        }
    }
}
