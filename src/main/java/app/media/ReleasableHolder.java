/*
 * Holds one pending ActionCallbacks task in an eagerly created singleton and runs it when release
 * is called. setTask only stores the task, replacing any earlier one, and does not look at the
 * released flag, so a task set after a release waits for the next release call.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ReleasableHolder {
    public static transient volatile IpChange $ipChange;
    private static final ReleasableHolder INSTANCE = new ReleasableHolder();
    private boolean released = false;
    private ActionCallbacks task;

    private ReleasableHolder() {
    }

    public static ReleasableHolder getInstance() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? INSTANCE : (ReleasableHolder) ipChange.ipc$dispatch("a.()Ltb/dqj;", new Object[0]);
    }

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The flag is set even when no task is waiting; a stored task is started once and then
            // cleared, so a second release does not run it again.
            this.released = true;
            if (this.task == null) {
                return;
            }
            this.task.start();
            this.task = null;
            return;
        }
        ipChange.ipc$dispatch("b.()V", new Object[]{this});
    }

    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.released = false;
        } else {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }
    }

    public void setTask(ActionCallbacks actionCallbacks) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.task = actionCallbacks;
        } else {
            ipChange.ipc$dispatch("a.(Ltb/dnp;)V", new Object[]{this, actionCallbacks});
        }
    }
}
