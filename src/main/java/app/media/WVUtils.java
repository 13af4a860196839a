/*
 * Sends a JsonResult to a JS bridge callback as a success. The result's JSON text is parsed again
 * as an org.json object and set on a new o before callback.success is called.
 */
package app.media;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.o;

import org.json.JSONException;
import org.json.JSONObject;

public class WVUtils {
    public static void sendSuccess(WVCallBackContext callback, JsonResult result) {
        o wvResult = new o();
        wvResult.a();
        try {
            wvResult.a(new JSONObject(result.toJsonString()));
        }
        catch (JSONException e) {
            // When parsing fails, the error is logged and callback.success is still called.
            WopcLog.logError("WVUtils", "callWVOnSuccess error ", e);
        }
        callback.success(wvResult);
    }
}
