/*
 * Holds a boolean fixed at construction and reports it through isEnabled; FaceBeautyRenderer
 * builds one from enableMirror and passes it with every frame into its filter chain.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ToggleOption {
    public static transient volatile IpChange $ipChange;
    private final boolean enabled;

    public ToggleOption(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        IpChange change = $ipChange;
        return change != null ? (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this}) : this.enabled;
    }
}
