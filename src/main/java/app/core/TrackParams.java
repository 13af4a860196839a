package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * Tracking fields parsed from cell data. params may still be null until a caller fills it.
 */
public class TrackParams {

    public String eventPage;

    public String eventId;

    public String eventArg;

    public Map<String, String> params;

    /**
     * Valid needs a non-empty eventPage and eventArg; eventId is not checked.
     */
    public boolean isValid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        } else {
            return !TextUtils.isEmpty(this.eventPage) && !TextUtils.isEmpty(this.eventArg);
        }
    }

    public static transient volatile IpChange $ipChange;

}
