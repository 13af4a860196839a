/*
 * Process-wide registry holding one ConfigRequester, which fetches config asynchronously, and one
 * UpdateCountListener. getInstance lazily creates the singleton with double-checked locking. Each
 * setter overwrites its slot, and the matching getter returns it, or null before anything is set.
 * When a patch hook is installed, every method returns the hook's dispatch result instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ZConfigManager {
    public static transient volatile IpChange $ipChange;
    private static ZConfigManager instance;

    /**
     * setConfigRequester replaces this wholesale, so only one requester is held at a time and
     * setting null clears it.
     */
    private ConfigRequester configRequester;
    /**
     * Like the requester, this holds a single listener that the setter overwrites.
     */
    private UpdateCountListener updateListener;

    public static ZConfigManager getInstance() {
        IpChange $ipChange = ZConfigManager.$ipChange;
        if ($ipChange != null) {
            return (ZConfigManager)$ipChange.ipc$dispatch("a.()Ltb/eqh;", new Object[0]);
        } else {
            // The unlocked check skips synchronization once the instance exists, and the second
            // check inside the lock stops two first callers from both constructing one.
            if (instance == null) {
                synchronized (ZConfigManager.class) {
                    if (instance == null) {
                        instance = new ZConfigManager();
                    }
                }
            }
            return instance;
        }
    }

    public void setConfigRequester(ConfigRequester requester) {
        IpChange $ipChange = ZConfigManager.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ltb/eqg;)V", new Object[]{this, requester});
        } else {
            configRequester = requester;
        }
    }

    public ConfigRequester getConfigRequester() {
        IpChange $ipChange = ZConfigManager.$ipChange;
        return $ipChange != null ? (ConfigRequester)$ipChange.ipc$dispatch("b.()Ltb/eqg;", new Object[]{this}) : configRequester;
    }

    public void setUpdateListener(UpdateCountListener listener) {
        IpChange $ipChange = ZConfigManager.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ltb/eqf;)V", new Object[]{this, listener});
        } else {
            updateListener = listener;
        }
    }

    public UpdateCountListener getUpdateListener() {
        IpChange $ipChange = ZConfigManager.$ipChange;
        return $ipChange != null ? (UpdateCountListener)$ipChange.ipc$dispatch("c.()Ltb/eqf;", new Object[]{this}) : updateListener;
    }
}
