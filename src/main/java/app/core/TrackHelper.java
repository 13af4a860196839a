/*
 * Forwards tracking events to the track adapter taken from AdapterHub when this class is
 * initialized, deferring to $ipChange when that is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter;

import app.media.AdapterHub;

public class TrackHelper {
    public static transient volatile IpChange $ipChange;
    /**
     * Read once at class initialization and never reassigned here, so a later change to what
     * AdapterHub returns is not picked up, and a null here drops every event silently.
     */
    private static ITrackAdapter trackAdapter = AdapterHub.getTrackAdapter();

    public static void commitTrackEvent(String pageName, int eventId, Object arg1, Object arg2, Object arg3, String... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;[Ljava/lang/String;)V",
                    new Object[]{pageName, new Integer(eventId), arg1, arg2, arg3, args});
        } else if (trackAdapter != null) {
            trackAdapter.commitEvent(pageName, eventId, arg1, arg2, arg3, args);
        }
    }
}
