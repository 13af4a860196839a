/*
 * Handles a failed order-build request: it picks a user-facing message, records the failure, and
 * by return code either finishes the hosting activity or shows a dialog. Two address cases use
 * dialogs whose confirm buttons open address screens, filling extras from the BuildOrderContext
 * held since construction. Each of those dialogs, and its fallback toast, ends by finishing the
 * activity when the context is one. After branching, every path raises an alarm and reports an
 * error with a type string the branch chose.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.taobao.android.purchase.core.utils.BuildOrderContext;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.trade.order.fragment.OrderDialogFragment;
import com.taobao.homeai.view.HomeToast;
import com.taobao.uikit.extend.component.TBErrorView;

import mtopsdk.mtop.domain.MtopResponse;

import app.core.ActivityNavigator;
import app.core.MtopErrorHandler;

/**
 * 订单请求错误处理器
 */

public class BuildOrderResponseHandler implements MtopErrorHandler {
    /**
     * Read only when a confirm button is pressed, so the dialogs use the values this context holds
     * at that moment, not at the time of the error.
     */
    private BuildOrderContext purchaseUtils;

    public BuildOrderResponseHandler(BuildOrderContext purchaseUtils) {
        this.purchaseUtils = purchaseUtils;
    }

    @Override
    public void onError(Context context, MtopResponse response) {
        String retCode = response.getRetCode();
        String retMsg = response.getRetMsg();
        String mappingCode = response.getMappingCode();
        boolean isBlocked = response.isApiLockedResult();
        int responseCode = response.getResponseCode();
        // A network error takes precedence over a locked API, and only otherwise is the server's
        // own message used; the same text feeds tracking, dialogs and the report.
        String msg;
        if (response.isNetworkError()) {
            msg = "请检查网络设置后重试";
        } else if (isBlocked) {
            msg = "前方拥挤，亲稍等再试试";
        } else {
            msg = response.getRetMsg();
        }
        OrderPageTracker.commitShowOrderFailure(retCode, msg);
        // Default report type, kept by the 419 and fall-through branches while the others replace
        // it. Return codes are checked before the response code, so a 419 response carrying an
        // expired-session code is handled as expired.
        String type = "服务即将恢复";
        if ("FAIL_SYS_SESSION_EXPIRED".equals(retCode)) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            // Reported as the four-letter string "null", not a null reference.
            type = "null";
        } else if ("F-10002-11-12-028".equals(retCode) || "NO_ADDRESS".equals(retCode)) {
            //收货地址为空，提示并跳转到对应页面
            OrderErrorDialogs.showErrorDialogAndExit(context, msg);
            type = "请先设置收货地址";

        } else if ("MTOP_BIZ_USER_ADDRESS_IS_NOT_FULL".equals(retCode)) {
            // Passes the mapping code when present, otherwise the return code; an empty mapping
            // code here gives "MTOP_BIZ_USER_ADDRESS_IS_NOT_FULL".
            showNoAddressDialog(context, msg, TextUtils.isEmpty(mappingCode) ? retCode : mappingCode);
            type = "提示";
        } else if ("MTOP_BIZ_USER_ADDRESS_IS_FULL".equals(retCode)) {
            showAddressSelectDialog(context, msg, TextUtils.isEmpty(mappingCode) ? retCode : mappingCode);
            type = "提示";
        } else if (419 == responseCode) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else {
            if (!TextUtils.isEmpty(mappingCode)) {
                OrderErrorDialogs.showErrorDialog(context, msg, "BuildOrderErrorFragment");
            } else {
                OrderErrorDialogs.showErrorDialog(context, msg, "BuildOrderErrorFragment");
            }
        }

        // Runs after every branch, including those that already finished the activity, so each
        // failure is alarmed and reported once.
        AlarmUtil.commitXflushAlarm("20000",retCode,null);
        com.taobao.uikit.extend.component.error.Error error = com.taobao.uikit.extend.component.error.Error.Factory.fromMtopResponse("mtop.trade.order.build", responseCode, mappingCode, retCode, msg);
        TBErrorView.doReport(type, msg, context.getClass().getName(), error);
    }

    /**
     * Shows a dialog whose confirm opens the address screen with request code 71 and auto-fill
     * extras, while cancel only closes the activity.
     */
    private void showNoAddressDialog(final Context context, String msg, String retCode) {
        OrderDialogFragment dialogFragment = OrderDialogFragment.newInstance(msg);
        dialogFragment.setConfirmListener(new OrderDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (context != null) {
                    Bundle args = new Bundle();
                    // One try covers both coordinates, so a null or unparsable latitude also skips
                    // the longitude and neither key is set; the POI id and flag below are still
                    // added.
                    try {
                        args.putDouble("addressAutoFillLat", Double.parseDouble(purchaseUtils.getLatitude()));
                        args.putDouble("addressAutoFillLon", Double.parseDouble(purchaseUtils.getLongitude()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    args.putString("addressAutoFillPOIid", purchaseUtils.getPoiId());
                    args.putBoolean("addressAutoFill", true);
                    ActivityNavigator.navigateForResult(context, args, 71);
                }
                // Runs after the navigation attempt, so confirming always closes the activity as
                // well.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        dialogFragment.setCancelListener(new OrderDialogFragment.CancelListener() {
            @Override
            public void onCancel() {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        // The cast throws when the context is not an AppCompatActivity; that and any failure in
        // show fall back to a toast and finishing.
        try {
            dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "NoAddressFragment");
        } catch (Exception e) {
            HomeToast.makeText(context, msg).show();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Works like the no-address dialog, but confirm opens the address selector with request code
     * 54 and adds only the extras that are set.
     */
    private void showAddressSelectDialog(final Context context, String msg, String retCode) {
        OrderDialogFragment dialogFragment = OrderDialogFragment.newInstance(msg);
        dialogFragment.setConfirmListener(new OrderDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (context != null) {
                    Bundle args = new Bundle();
                    if (!TextUtils.isEmpty(purchaseUtils.getDefaultAddressId())) {
                        args.putString("defaultAddressId", purchaseUtils.getDefaultAddressId());
                    }
                    // Later puts overwrite earlier ones under the same key: BIANLI gives 2 and D2D
                    // gives 0, but an explicit biz type code replaces either.
                    if ("BIANLI".equals(purchaseUtils.getBizType())) {
                        args.putInt("biztype", 2);
                    }
                    if ("D2D".equals(purchaseUtils.getBizType())) {
                        args.putInt("biztype", 0);
                    }
                    if (purchaseUtils.hasBizTypeCode()) {
                        args.putInt("biztype", purchaseUtils.getBizTypeCode());
                    }
                    if (!TextUtils.isEmpty(purchaseUtils.getDefaultStoreId())) {
                        args.putString("defaultStoreId", purchaseUtils.getDefaultStoreId());
                    }
                    if (!TextUtils.isEmpty(purchaseUtils.getDefaultAddressId())) {
                        args.putString("defaultAddressId", purchaseUtils.getDefaultAddressId());
                    }
                    ActivityNavigator.navigateForResult(context, args, 54);
                }
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        dialogFragment.setCancelListener(new OrderDialogFragment.CancelListener() {
            @Override
            public void onCancel() {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        try {
            dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "NoAddressFragment");
        } catch (Exception e) {
            HomeToast.makeText(context, msg).show();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
