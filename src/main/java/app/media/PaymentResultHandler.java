/*
 * Reads a response carried by a trade event and either shows a partial-success dialog or passes
 * the response's data object on to the imported helper's a method. Only events whose data is an
 * MtopResponse with a byte body are handled; the body is decoded as UTF-8 and parsed as JSON. A
 * missing JSON object or missing data field ends handling without any message.
 */
package app.media;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tbpurchase.ext.payment.Alipay;

import java.io.UnsupportedEncodingException;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 支付结果处理
 */

public class PaymentResultHandler extends EventSubscriber {

    @Override
    public void onEvent(TradeEvent event) {
        if (event.getData() == null) {
            return;
        }

        Object resultObj = event.getData();
        if (resultObj instanceof MtopResponse) {
            MtopResponse response = (MtopResponse) resultObj;
            byte[] bytes = response.getBytedata();
            if (bytes == null) {
                return;
            }

            String resultStr = null;
            try {
                // UTF-8 is a standard charset, so this decoding is not expected to throw; if it
                // did, resultStr would stay null.
                resultStr = new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException e1) {

            }

            JSONObject resultObject = JSONObject.parseObject(resultStr);
            if (resultObject == null) {
                return;
            }
            JSONObject data = resultObject.getJSONObject("data");
            if (data == null) {
                return;
            }
            // getBooleanValue yields false when partSuccess is absent, so a response without the
            // flag takes the path to a.
            boolean partSuccess = data.getBooleanValue("partSuccess");
            if (partSuccess) {
                PaymentDialog dialog = new PaymentDialog(context);
                dialog.setTitle("部分宝贝购买成功");
                dialog.setContent("请尽快付款来抢下，未成功宝贝已放回购物车。");
                dialog.setLeftButtonText("返回");
                dialog.setRightButtonText("查看");
                // Back closes the dialog and also finishes the screen when the context is an
                // Activity.
                dialog.setBackClickListener(new PaymentDialog.BackClickListener() {
                    @Override
                    public void onClick(PaymentDialog dialog) {
                        dialog.dismiss();
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });
                dialog.setViewClickListener(new PaymentDialog.ViewClickListener() {
                    @Override
                    public void onClick(PaymentDialog dialog) {
                        dialog.dismiss();
                        // Opens the cart only when a context is present.
                        if (context != null) {
                            CartNavigator.open(context);
                        }
                    }
                });
                dialog.show();
                // Returning here means a partial success never reaches the call to a.
                return;
            }

            // Full success comes here, with the context and the whole data object passed along.
            Alipay.a(context, data);
        }
    }
}
