/*
 * Handles a failed order-create request: it picks a message the same way as order build, raises an
 * alarm, then by return code finishes the activity, passes Alipay account data on, or shows an
 * error dialog, and finally reports and tracks the failure. The report type defaults to "购买失败" and
 * a branch may replace it.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tbpurchase.ext.payment.Alipay;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.uikit.extend.component.TBErrorView;

import java.io.UnsupportedEncodingException;

import mtopsdk.mtop.domain.MtopResponse;

import app.core.MtopErrorHandler;

/**
 * 创建订单错误处理器
 */

public class CreateOrderResponseHandler implements MtopErrorHandler {

    @Override
    public void onError(Context context, MtopResponse response) {
        String retCode = response.getRetCode();
        String mappingCode = response.getMappingCode();
        boolean isBlocked = response.isApiLockedResult();
        int responseCode = response.getResponseCode();
        byte[] bytes = response.getBytedata();
        String errMsg;
        if (response.isNetworkError()) {
            errMsg = "请检查网络设置后重试";
        } else if (isBlocked) {
            errMsg = "前方拥挤，亲稍等再试试";
        } else {
            errMsg = response.getRetMsg();
        }
        // The alarm fires before handling and the tracking after it, so both happen even when
        // handling returns early.
        AlarmUtil.commitXflushAlarm("20001", retCode,null);
        handleCreateOrderError(context, retCode, errMsg, mappingCode, responseCode,bytes);
        OrderPageTracker.commitCreateOrderFailure(retCode, errMsg);

    }

    private void handleCreateOrderError(final Context context, String retCode, String msg, String subretCode, int responseCode,byte[] bytes) {
        // A null code or message ends handling here: no dialog, no report, and the activity stays
        // open.
        if (retCode == null || msg == null) {
            return;
        }
        String type = "购买失败";
        if ("FAIL_SYS_SESSION_EXPIRED".equals(retCode)) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            type = "null";
        } else if ("BUYER_ALIPAY_NOT_FOUND".equals(retCode)) {
            // The do/while(false) lets break skip parsing when there is no body; either way the
            // activity is finished below.
            do {
                if (bytes == null) {
                    break;
                }
                String tmpStr = null;
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // expected to run.
                try {
                    tmpStr = new String(bytes,"utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                JSONObject alipayObject = JSONObject.parseObject(tmpStr);
                Alipay.b(context,alipayObject);
            }while (false);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            type = "null";
        } else if (419 == responseCode) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            type = "服务即将恢复";
        }else{

            // The dialog's confirm button, and its toast fallback, finish the activity.
            if(!TextUtils.isEmpty(subretCode)){
                OrderErrorDialogs.showErrorDialog(context, msg, "CreateOrderErrorFragment");
            }else{
                OrderErrorDialogs.showErrorDialog(context, msg, "CreateOrderErrorFragment");
            }
        }
        com.taobao.uikit.extend.component.error.Error error = com.taobao.uikit.extend.component.error.Error.Factory.fromMtopResponse("mtop.trade.order.create", responseCode, subretCode, retCode, msg);
        // A null context is reported under the string "null" instead of a class name.
        TBErrorView.doReport(type, msg, context!=null?context.getClass().getName():"null", error);
    }


}
