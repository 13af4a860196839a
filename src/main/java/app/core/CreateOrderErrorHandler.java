/*
 * Handles a failed order-creation response. It picks a user-facing message, reports an alarm with
 * the return code, runs code-specific handling, and then records the failure with OrderTracker.
 * Network errors and locked results replace the server message with fixed text; otherwise the
 * response's own message is used. handleError either finishes the activity, passes the response
 * data on, or shows a dialog through OrderDialogHelper, and then reports the error to TBErrorView
 * under a type label.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tbpurchase.ext.payment.Alipay;
import com.taobao.uikit.extend.component.TBErrorView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 错误处理策略(创单错误处理)
 *
 */
public class CreateOrderErrorHandler implements MtopErrorHandler
{

    @Override
    public void onError(Context context, MtopResponse response)
    {
        final String retCode = response.getRetCode();
        final String retMapping = response.getMappingCode();
        boolean isLocked = response.isApiLockedResult();
        final int responseCode = response.getResponseCode();
        final byte[] responseData = response.getBytedata();

        String errorMessage;
        // A network error takes priority over a locked result when both flags are set.
        if(response.isNetworkError()){
            errorMessage = "请检查网络设置后重试";
        } else if(isLocked){
            errorMessage = "前方拥挤，亲稍等再试试";
        } else {
            errorMessage = response.getRetMsg();
        }

        AlarmReporter.reportAlarm("20001",
                retCode, (HashMap) null);

        handleError(context, retCode, errorMessage, retMapping, responseCode, responseData);
        OrderTracker.commitCreateOrderFail(retCode, errorMessage);
    }

    private void handleError(Context context,
                             String retCode,
                             String errorMessage,
                             String retMapping,
                             int responseCode,
                             byte[] responseData) {
        // With no code or message, nothing is reported to TBErrorView, but the alarm before this
        // call and the tracker call after it still run.
        if(retCode == null || errorMessage == null){
            // no more process.
            return;
        }

        // type stays the literal text "null" in the session-expired and payment-not-found
        // branches; only the 419 branch and the default branch relabel it.
        String type = "null";
        if ("FAIL_SYS_SESSION_EXPIRED".equals(retCode))
        {
            //登录超时
            if (context instanceof Activity)
            {
                ((Activity) context).finish();
            }

        }
        else if("BUYER_ALIPAY_NOT_FOUND".equals(retCode)){
            //交给支付宝处理返回数据
            if(responseData != null){
                //解析mtop返回的数据
                String responseString = null;
                try {
                    // UTF-8 is a charset every Java platform must support, so the empty catch is
                    // not expected to run.
                    responseString = new String(responseData, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                JSONObject jsonObject = JSONObject.parseObject(responseString);
                // The parsed object and the context are handed to b of the payment class before
                // the activity is closed.
                Alipay.b(context, jsonObject);
            }


            if (context instanceof Activity)
            {
                ((Activity) context).finish();
            }

        }
        else if (419 == responseCode)
        {
            //服务即将恢复也同样finish
            type = "服务即将恢复";
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }

        }
        else
        {
            //retMapping 的判断结果未被使用
            TextUtils.isEmpty(retMapping);
            type = "购买失败";
            // Any other code shows the message in a dialog whose confirm button finishes the
            // activity; if the dialog cannot be shown, a toast appears and the activity finishes
            // at once.
            OrderDialogHelper.showOrderDialog(context, errorMessage, "CreateOrderErrorFragment");
        }

        // The error object is built from the create-order API name and the raw codes, so the
        // report from every branch carries the same fields.
        com.taobao.uikit.extend.component.error.Error error = com.taobao.uikit.extend.component.error.Error.Factory.fromMtopResponse("mtop.trade.order.create",
                responseCode, retMapping, retCode, errorMessage);
        TBErrorView.doReport(type, errorMessage, context != null ? context.getClass().getName() : "null", error);
    }

}
