/*
 * Reads an MtopResponse carried by an update event and parses its body as JSON. If the "data"
 * object's partSuccess flag is true, it shows a confirm dialog whose two listeners either finish
 * the activity or open OrderNavigator. Otherwise it hands the data object and context to Alipay.b.
 */
package app.core;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tbpurchase.ext.payment.Alipay;

import java.io.UnsupportedEncodingException;

import mtopsdk.mtop.domain.MtopResponse;

public class PartSuccessHandler extends BaseSubscriber {

    @Override
    public void onUpdate(Event3 event) {
        // Anything other than an MtopResponse with a body is ignored.
        Object o = event.getData();
        if (o != null) {
            if (o instanceof MtopResponse) {
                byte[] bytes = ((MtopResponse) o).getBytedata();
                if (bytes != null) {
                    String string = null;
                    try {
                        // UTF-8 is a charset every Java platform must support, so the empty catch
                        // does not fire in practice.
                        string = new String((bytes), "utf-8");
                    } catch (UnsupportedEncodingException ignore) { }
                    JSONObject json = JSONObject.parseObject(string);
                    if (json != null) {
                        json = json.getJSONObject("data");
                        if (json != null) {
                            // getBooleanValue gives false when the key is missing, so a response
                            // without partSuccess takes the Alipay.b branch.
                            boolean partSuccess = json.getBooleanValue("partSuccess");
                            if (partSuccess) {
                                ConfirmDialog dialog = new ConfirmDialog(context);
                                dialog.setTitleText("部分宝贝购买成功");
                                dialog.setMessageText("请尽快付款来抢下，未成功宝贝已放回购物车。");
                                dialog.setNegativeText("查看");
                                dialog.setPositiveText("返回");
                                // The OK listener closes the dialog and finishes the context only
                                // when it is an Activity; other contexts just see the dialog
                                // close.
                                dialog.setOkListener(new ConfirmDialog.OkListener() {
                                    @Override
                                    public void onClick(ConfirmDialog cd) {
                                        cd.close();
                                        if (context instanceof Activity) {
                                            ((Activity) context).finish();
                                        }
                                    }
                                });
                                // The cancel listener closes the dialog and opens OrderNavigator
                                // with the context, skipped when context is null.
                                dialog.setCancelListener(new ConfirmDialog.CancelListener() {
                                    @Override
                                    public void onClick(ConfirmDialog cd) {
                                        cd.close();
                                        if (context != null) {
                                            OrderNavigator.open(context);
                                        }
                                    }
                                });
                                dialog.showDialog();
                            } else {
                                // No dialog is shown in this branch; the "data" object goes to
                                // Alipay.b together with the context.
                                Alipay.b(context, json);
                            }
                        }
                    }

                }
            }
        }
    }
}
