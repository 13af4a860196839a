/*
 * Turns a failed order-adjust MTOP response into feedback for the user and into reports. It first
 * picks a tip message: the network tip, then the API-lock tip, then the server's own message. The
 * return code and HTTP status then decide whether to finish the activity or show a dialog through
 * OrderDialogHelper. Alarm "20002" is raised and the failure is reported through TBErrorView under
 * the adjust API name.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.component.error.Error.Factory;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class AdjustOrderErrorHandler implements MtopErrorHandler {
    public static volatile transient /* synthetic */ IpChange $ipChange = null;
    /**
     * Shown when the response is a network error; it is also the tip's starting value before the
     * branches below replace it.
     */
    public static final String NETWORK_ERROR_MSG = "请检查网络设置后重试";

    @Override
    public void onError(Context context, MtopResponse mtopResponse) {
        // When the static hook is set, the call and all its arguments go to it and the body below
        // is skipped; every method in these files opens this way.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, context, mtopResponse});
            return;
        }
        String retCode = mtopResponse.getRetCode();
        mtopResponse.getRetMsg();
        String mappingCode = mtopResponse.getMappingCode();
        boolean apiLock = mtopResponse.isApiLockedResult();
        int httpCode = mtopResponse.getResponseCode();
        mtopResponse.getBytedata();
        String tipMsg = NETWORK_ERROR_MSG;
        // A network error takes priority over an API lock. Only when neither applies is the
        // server's retMsg shown, and that message may be null or empty.
        if (mtopResponse.isNetworkError()) {
            tipMsg = NETWORK_ERROR_MSG;
        } else if (apiLock) {
            tipMsg = "前方拥挤，亲稍等再试试";
        } else {
            tipMsg = mtopResponse.getRetMsg();
        }
        String errorWay = "null";
        // An expired session closes the screen with no dialog, and errorWay stays "null" for the
        // report.
        if ("FAIL_SYS_SESSION_EXPIRED".equals(retCode)) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
                errorWay = "null";
            }
        } else if ("NO_ADDRESS".equals(retCode)) {
            errorWay = "请先设置收货地址";
            OrderDialogHelper.showNoAddressDialog(context, tipMsg);
        } else if (httpCode == 419) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
                errorWay = "服务即将恢复";
            } else {
                errorWay = "服务即将恢复";
            }
        } else {
            errorWay = "购买失败";
            OrderDialogHelper.showOrderDialog(context, tipMsg, "AdjustOrderErrorFragment");
        }
        // Reached after every branch, including the session-expired one, so each failure is
        // reported once the UI has reacted.
        AlarmReporter.reportAlarm("20002", retCode, (HashMap) null);
        String componentName = context.getClass().getName();
        TBErrorView.doReport(errorWay, tipMsg, componentName, Factory.fromMtopResponse("mtop.trade.order.adjust", httpCode, mappingCode, retCode, tipMsg));
    }
}
