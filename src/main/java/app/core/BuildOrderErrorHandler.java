/*
 * Handles a failed order-build MTOP response. onError picks a tip as the adjust handler does and
 * logs a show-fail event. It then maps codes to reactions: finish on an expired session, show the
 * shared no-address dialog, show one of two local address dialogs, finish on HTTP 419, or else
 * show a generic order dialog. It then raises alarm "20000" and reports through TBErrorView. The
 * local dialogs read the BuildOrderContext from the constructor when the user confirms, to fill a
 * Bundle for an address screen opened for result. Confirm, cancel and a failed show all finish the
 * activity.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.purchase.core.utils.BuildOrderContext;
import com.taobao.homeai.trade.order.fragment.OrderDialogFragment;
import com.taobao.homeai.view.CustomToast;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.component.error.Error.Factory;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class BuildOrderErrorHandler implements MtopErrorHandler {
    public static volatile transient /* synthetic */ IpChange $ipChange = null;
    /**
     * Location, POI, address, store and business-type values are read from it only inside the
     * confirm listeners, so they are taken when the user taps confirm, not when the error arrives.
     */
    private BuildOrderContext buildContext;

    public BuildOrderErrorHandler(BuildOrderContext buildContext) {
        this.buildContext = buildContext;
    }

    @Override
    public void onError(Context context, MtopResponse mtopResponse) {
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
        String tipMsg = "请检查网络设置后重试";
        if (mtopResponse.isNetworkError()) {
            tipMsg = "请检查网络设置后重试";
        } else if (apiLock) {
            tipMsg = "前方拥挤，亲稍等再试试";
        } else {
            tipMsg = mtopResponse.getRetMsg();
        }
        String errorWay = "null";
        // Logged before any branch, so every failure is tracked whatever reaction follows.
        OrderTracker.commitShowOrderFail(retCode, tipMsg);
        if ("FAIL_SYS_SESSION_EXPIRED".equals(retCode)) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else if ("F-10002-11-12-028".equals(retCode) || "NO_ADDRESS".equals(retCode)) {
            errorWay = "请先设置收货地址";
            OrderDialogHelper.showNoAddressDialog(context, tipMsg);
        } else if ("MTOP_BIZ_USER_ADDRESS_IS_NOT_FULL".equals(retCode)) {
            errorWay = "提示";
            // The third argument is the mapping code when present, otherwise the return code. For
            // example, an empty mappingCode passes "MTOP_BIZ_USER_ADDRESS_IS_NOT_FULL".
            showNoAddressDialog(context, tipMsg, !TextUtils.isEmpty(mappingCode) ? mappingCode : retCode);
        } else if ("MTOP_BIZ_USER_ADDRESS_IS_FULL".equals(retCode)) {
            errorWay = "提示";
            showAddressFullDialog(context, tipMsg, !TextUtils.isEmpty(mappingCode) ? mappingCode : retCode);
        } else if (httpCode == 419) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
                errorWay = "服务即将恢复";
            } else {
                errorWay = "服务即将恢复";
            }
        } else if (TextUtils.isEmpty(mappingCode)) {
            errorWay = "服务即将恢复";
            OrderDialogHelper.showOrderDialog(context, tipMsg, "BuildOrderErrorFragment");
        } else {
            errorWay = "服务即将恢复";
            OrderDialogHelper.showOrderDialog(context, tipMsg, "BuildOrderErrorFragment");
        }
        AlarmReporter.reportAlarm("20000", retCode, (HashMap) null);
        String componentName = context.getClass().getName();
        TBErrorView.doReport(errorWay, tipMsg, componentName, Factory.fromMtopResponse("mtop.trade.order.build", httpCode, mappingCode, retCode, tipMsg));
    }

    /**
     * Builds a confirm/cancel dialog showing the tip. Confirming opens an address screen for
     * result with request code 71 and autofill extras taken from buildContext. Cancelling or
     * confirming both finish the host activity.
     */
    private void showNoAddressDialog(final Context context, String tipMsg, String errorRpcId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, context, tipMsg, errorRpcId});
            return;
        }
        OrderDialogFragment dialog = OrderDialogFragment.newInstance(tipMsg);
        dialog.setConfirmListener(new OrderDialogFragment.ConfirmListener() {
            public static volatile transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onConfirm() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                // Navigation needs a context. The finish below still runs when navigation is
                // skipped.
                if (context != null) {
                    Bundle bundle = new Bundle();
                    // Both coordinates are parsed as doubles. A null or non-numeric value throws
                    // and is printed, and the bundle goes on without the failed coordinate. If
                    // only longitude fails, latitude is kept. The POI id and the autofill flag are
                    // added either way.
                    try {
                        bundle.putDouble("addressAutoFillLat", Double.parseDouble(BuildOrderErrorHandler.this.buildContext.getLatitude()));
                        bundle.putDouble("addressAutoFillLon", Double.parseDouble(BuildOrderErrorHandler.this.buildContext.getLongitude()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bundle.putString("addressAutoFillPOIid", BuildOrderErrorHandler.this.buildContext.getPoiId());
                    bundle.putBoolean("addressAutoFill", true);
                    // Request code 71 marks this result. The activity is finished right after
                    // navigation starts.
                    ActivityNavigator.navigateForResult(context, bundle, 71);
                }
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        dialog.setCancelListener(new OrderDialogFragment.CancelListener() {
            public static volatile transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onCancel() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                } else if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        // The cast needs an AppCompatActivity. Any other context, or any failure while showing,
        // falls back to a toast with the tip and then finishes the activity if there is one.
        try {
            OrderDialogFragment orderDialogFragment = dialog;
            orderDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "NoAddressFragment");
        } catch (Exception e) {
            CustomToast.makeText(context, tipMsg).show();
            if ((context instanceof Activity)) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Same dialog flow as the no-address dialog, shown under the same "NoAddressFragment" tag.
     * Here confirming opens the address screen with request code 54, passing default address,
     * store and business-type hints.
     */
    private void showAddressFullDialog(final Context context, String tipMsg, String errorRpcId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, context, tipMsg, errorRpcId});
            return;
        }
        OrderDialogFragment dialog = OrderDialogFragment.newInstance(tipMsg);
        dialog.setConfirmListener(new OrderDialogFragment.ConfirmListener() {
            public static volatile transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onConfirm() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                if (context != null) {
                    Bundle bundle = new Bundle();
                    // Empty address and store ids are left out of the bundle instead of being
                    // stored as empty strings.
                    if (!TextUtils.isEmpty(BuildOrderErrorHandler.this.buildContext.getDefaultAddressId())) {
                        bundle.putString("defaultAddressId", BuildOrderErrorHandler.this.buildContext.getDefaultAddressId());
                    }
                    // "BIANLI" maps to biztype 2 and "D2D" to 0. An explicit type code from
                    // buildContext, when present, overrides both because it is written last to the
                    // same key.
                    if ("BIANLI".equals(BuildOrderErrorHandler.this.buildContext.getBizType())) {
                        bundle.putInt("biztype", 2);
                    }
                    if ("D2D".equals(BuildOrderErrorHandler.this.buildContext.getBizType())) {
                        bundle.putInt("biztype", 0);
                    }
                    if (BuildOrderErrorHandler.this.buildContext.hasBizTypeCode()) {
                        bundle.putInt("biztype", BuildOrderErrorHandler.this.buildContext.getBizTypeCode());
                    }
                    if (!TextUtils.isEmpty(BuildOrderErrorHandler.this.buildContext.getDefaultStoreId())) {
                        bundle.putString("defaultStoreId", BuildOrderErrorHandler.this.buildContext.getDefaultStoreId());
                    }
                    if (!TextUtils.isEmpty(BuildOrderErrorHandler.this.buildContext.getDefaultAddressId())) {
                        bundle.putString("defaultAddressId", BuildOrderErrorHandler.this.buildContext.getDefaultAddressId());
                    }
                    // As with the other dialog, the activity is finished right after the
                    // navigation request.
                    ActivityNavigator.navigateForResult(context, bundle, 54);
                }
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        dialog.setCancelListener(new OrderDialogFragment.CancelListener() {
            public static volatile transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onCancel() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                } else if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        try {
            OrderDialogFragment orderDialogFragment = dialog;
            orderDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "NoAddressFragment");
        } catch (Exception e) {
            CustomToast.makeText(context, tipMsg).show();
            if ((context instanceof Activity)) {
                ((Activity) context).finish();
            }
        }
    }
}
