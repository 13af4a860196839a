package app.core;

import android.app.Activity;
import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Base for result handlers; features start disabled, and each subclass decides how handleResult
 * treats the activity.
 */
public abstract class ActivityFeature {
    public static transient volatile IpChange $ipChange;
    public boolean enabled = false;

    public boolean isEnabled() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue() : this.enabled;
    }

    public abstract void handleResult(int requestCode, int resultCode, Intent intent, Activity activity);
}
