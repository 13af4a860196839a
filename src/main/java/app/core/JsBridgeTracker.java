package app.core;

import android.util.Log;

import com.alibaba.poplayer.layermanager.PopRequest;

import java.util.Map;

/**
 * Records each call that a pop-up's page makes on the bridge: the call, its data, whether the
 * pop-up was showing and the pop-up's id.
 */
public class JsBridgeTracker {

    public static void trackCall(PopRequest request, String call, Map<String, String> data, boolean displaying, String uuid) {
        Log.i("JsBridgeTracker", call + " " + uuid + " displaying=" + displaying + " " + data + " " + request);
    }
}
