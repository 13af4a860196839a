package app.media;

import com.taobao.message.datasdk.kit.fulllink.FullLinkHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a failed step of a module's road as the first step of a new full-link trace, through
 * FullLinkHelper (to the monitor adapter, type 4). Nothing is sent without an adapter.
 */
public class FullLinkReporter {

    public static void report(String module, String point, String userId, String errorCode, String errorMsg,
                              Map<String, Object> ext) {
        FullLinkHelper.fullLinkFirstStep(userId, module, null, point, errorCode, errorMsg,
                FullLinkHelper.DEFAULT_MONITOR_TAG, ext, null, new HashMap<String, Object>(), true);
    }
}
