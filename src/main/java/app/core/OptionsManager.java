/*
 * Lazily created singleton that exposes a ZOptions object. getInstance uses double-checked locking
 * on the class. getOptions returns the stored field, or the hook's dispatch result when a patch
 * hook is installed.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class OptionsManager {
    public static transient volatile IpChange $ipChange;
    private static OptionsManager instance;

    private ZOptions options;

    public static OptionsManager getInstance() {
        IpChange $ipChange = OptionsManager.$ipChange;
        if ($ipChange != null) {
            return (OptionsManager)$ipChange.ipc$dispatch("a.()Ltb/eqj;", new Object[0]);
        } else {
            if (instance == null) {
                synchronized (OptionsManager.class) {
                    if (instance == null) {
                        instance = new OptionsManager();
                    }
                }
            }
            return instance;
        }
    }

    public ZOptions getOptions() {
        IpChange $ipChange = OptionsManager.$ipChange;
        return $ipChange != null ? (ZOptions)$ipChange.ipc$dispatch("b.()Ltb/eqi;", new Object[]{this}) : options;
    }
}
