package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter;

import app.media.AdapterHub;

public class TrackHelper {
    public static transient volatile IpChange $ipChange;
    /**
     * The adapter is read once, when the class initialises. An adapter registered after that is
     * never seen here.
     */
    private static ITrackAdapter trackAdapter = AdapterHub.getTrackAdapter();

    public static void commitTrackEvent(String str, int i, Object obj, Object obj2, Object obj3, String... strArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;[Ljava/lang/String;)V",
                    new Object[]{str, new Integer(i), obj, obj2, obj3, strArr});
        } else if (trackAdapter != null) {
            trackAdapter.commitEvent(str, i, obj, obj2, obj3, strArr);
        }
    }
}
