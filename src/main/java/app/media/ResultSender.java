package app.media;

import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * Answers a WindVane call that succeeded with its JSON result.
 */
public class ResultSender {

    public static void sendSuccess(WVCallBackContext callBackContext, JsonResult result) {
        callBackContext.success(result.toJsonString());
    }
}
