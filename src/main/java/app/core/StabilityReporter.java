/*
 * Reports outcomes of cart network requests to UmbrellaTracker as stability events. There is a
 * success and failure pair for the main API and another for the backup API; the pairs differ only
 * in the API name and version constants they pass. Each call builds a fresh params map holding
 * just the traceId. It passes the fixed strings "netRequest" and "cart" and an empty string
 * alongside those constants.
 */
package app.core;

import com.alibaba.android.umbrella.trace.UmbrellaTracker;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.utils.ApiConstants;

import java.util.HashMap;

public class StabilityReporter {
    public static transient volatile IpChange $ipChange;

    public static void reportSuccess(String traceId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{traceId});
            return;
        }
        // A new map is built per call, so the params of one report never carry into another; a
        // null traceId is stored as a null value.
        HashMap params = new HashMap();
        params.put("traceId", traceId);
        UmbrellaTracker.commitSuccessStability("netRequest", ApiConstants.API_NAME, ApiConstants.API_VERSION, "cart", "", params);
    }

    /**
     * traceId is the third parameter here but the only one in the success calls. errorCode and errorMsg go
     * unchanged into the last two tracker arguments.
     */
    public static void reportFailure(String errorCode, String errorMsg, String traceId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{errorCode, errorMsg, traceId});
            return;
        }
        HashMap params = new HashMap();
        params.put("traceId", traceId);
        // Takes the same fixed arguments as reportSuccess, with the error code and message
        // appended at the end.
        UmbrellaTracker.commitFailureStability("netRequest", ApiConstants.API_NAME, ApiConstants.API_VERSION, "cart", "", params, errorCode, errorMsg);
    }

    public static void reportSuccessBackup(String traceId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{traceId});
            return;
        }
        HashMap params = new HashMap();
        params.put("traceId", traceId);
        // Identical to reportSuccess except for the BACKUP_API_NAME and BACKUP_API_VERSION
        // constants, which keep backup-API results apart from the main API's.
        UmbrellaTracker.commitSuccessStability("netRequest", ApiConstants.BACKUP_API_NAME, ApiConstants.BACKUP_API_VERSION, "cart", "", params);
    }

    public static void reportFailureBackup(String errorCode, String errorMsg, String traceId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{errorCode, errorMsg, traceId});
            return;
        }
        HashMap params = new HashMap();
        params.put("traceId", traceId);
        // Mirrors reportFailure, using the backup API constants.
        UmbrellaTracker.commitFailureStability("netRequest", ApiConstants.BACKUP_API_NAME, ApiConstants.BACKUP_API_VERSION, "cart", "", params, errorCode, errorMsg);
    }
}
