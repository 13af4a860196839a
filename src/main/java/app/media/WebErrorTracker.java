package app.media;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.TriggerContext;

/**
 * Reports a pop-up's web page that failed to load, with the engine it ran on (UC or the
 * system's), as a failed point of the pop layer's monitor.
 */
public class WebErrorTracker {

    public static void track(PopRequest request, boolean isUc, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail("PopLayer", "webLoadError", TriggerContext.getRequestId(request) + (isUc ? ",uc" : ",system"), errorCode, errorMsg);
    }
}
