/*
 * Owns one AdapterHub, created with the object and returned by getState until destroy drops it.
 * After destroy, getState returns null and nothing here builds a new hub, so callers need a fresh
 * ScopedState.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ScopedState {

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "bxb";
    private AdapterHub state;

    public ScopedState() {
        this.state = new AdapterHub();
    }

    public void destroy() {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        String str = TAG;
        DetailLog.logDebug(str, "destroy");
        // Dropping the reference makes every later getState on this object return null.
        this.state = null;
    }

    public AdapterHub getState() {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (AdapterHub) ipChange.ipc$dispatch("b.()Ltb/bzm;", new Object[]{this});
        }
        return this.state;
    }
}
