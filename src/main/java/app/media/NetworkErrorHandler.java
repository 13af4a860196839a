/*
 * Turns an MTOP error from the order-adjust call into user feedback and reports. It first picks a
 * message: a network hint, a congestion notice for a locked API, or the server's message. Then it
 * branches on the return code. Session expiry and HTTP 419 finish the Activity, a missing address
 * shows a dialog and exits, and other errors show a dialog. Every path then raises an alarm with
 * the return code and reports an error built from the response to the error view.
 */
package app.media;

import android.app.Activity;
import android.content.Context;

import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.uikit.extend.component.TBErrorView;

import mtopsdk.mtop.domain.MtopResponse;

import app.core.MtopErrorHandler;

/**
 * 网络错误处理器
 */
public class NetworkErrorHandler implements MtopErrorHandler {

    public static final String NETWORK_ERROR_MSG = "请检查网络设置后重试";

    @Override
    public void onError(Context context, MtopResponse errorData) {
        String retCode = errorData.getRetCode();
        String retMsg = errorData.getRetMsg();
        String mappingCode = errorData.getMappingCode();
        boolean isApiLocked = errorData.isApiLockedResult();
        int responseCode = errorData.getResponseCode();
        byte[] responseBytes = errorData.getBytedata();

        // Priority is a network failure first, then an API lock, then the server's own message.
        String errorMsg = NETWORK_ERROR_MSG;
        if (errorData.isNetworkError()) {
            errorMsg = NETWORK_ERROR_MSG;
        } else if (isApiLocked) {
            errorMsg = "前方拥挤，亲稍等再试试";
        } else {
            errorMsg = errorData.getRetMsg();
        }

        String buyError = "";

        // Return codes are checked before the HTTP code, so a session-expired response carrying
        // 419 takes this branch.
        if ("FAIL_SYS_SESSION_EXPIRED".equals(retCode)) {// 处理未登陆
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            // buyError is passed to the error view's report as its first argument.
            buyError = "null";
        } else if ("NO_ADDRESS".equals(retCode)) {
            OrderErrorDialogs.showErrorDialogAndExit(context, errorMsg);
            buyError = "请先设置收货地址";
        } else if (responseCode == 419) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            buyError = "服务即将恢复";
        } else {
            OrderErrorDialogs.showErrorDialog(context, errorMsg, "AdjustOrderErrorFragment");
            buyError = "购买失败";
        }

        // Runs after every branch, including those that just finished the Activity.
        AlarmUtil.commitXflushAlarm("20002", retCode, null);

        com.taobao.uikit.extend.component.error.Error error = com.taobao.uikit.extend.component.error.Error.Factory.fromMtopResponse("mtop.trade.order.adjust", responseCode, mappingCode,retCode,errorMsg);
        // context is dereferenced here, so callers must pass a non-null context.
        TBErrorView.doReport(buyError, errorMsg, context.getClass().getName(), error);
    }
}
