/*
 * Handles an operation event by reading its action parameters: the first entry selects a
 * fingerprint ("fp") or wearable ("wear") operation, and the second selects open, close or query.
 * Fingerprint requests go to the fingerprint cashier manager unless the "fingerprint_degrade"
 * switch is on or no settings presenter exists, in which case a JSON command is passed to the
 * hardware pay utility instead. Every wearable request ends by handing a JSON result object to the
 * hardware pay utility. The method returns null when there are no parameters and an empty string
 * otherwise.
 */
package com.alipay.android.msp.drivers.stores.store.events;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.core.clients.MspWindowClient;
import com.alipay.android.msp.drivers.actions.EventAction;
import com.alipay.android.msp.drivers.stores.store.LocalEventStore;
import com.alipay.android.msp.framework.drm.DrmManager;
import com.alipay.android.msp.framework.hardwarepay.neo.fingerprint.MspFingerprintCashierManager;
import com.alipay.android.msp.framework.hardwarepay.old.MspHardwarePayUtil;
import com.alipay.android.msp.framework.hardwarepay.old.base.PayOptEnum;
import com.alipay.android.msp.plugin.model.FingerprintPayRequest;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.net.URLDecoder;

public class OperationStore extends LocalEventStore {
    public static transient volatile IpChange $ipChange;

    public OperationStore(int bizId) {
        super(bizId);
    }

    @Nullable
    @Override
    public String onMspAction(EventAction action, EventAction.MspEvent event) {
        FingerprintPayRequest request = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // When the static $ipChange field is set, the whole call is forwarded to its
            // ipc$dispatch with the method signature and arguments, and its result is returned
            // unchanged.
            return (String) ipChange.ipc$dispatch("onMspAction.(Lcom/alipay/android/msp/drivers/actions/EventAction;Lcom/alipay/android/msp/drivers/actions/EventAction$MspEvent;)Ljava/lang/String;", new Object[]{this, action, event});
        }
        String[] paramsArray = event.getActionParamsArray();
        // A missing parameter array yields null, unlike every handled or unrecognised operation,
        // which yields an empty string.
        if (paramsArray == null) {
            return null;
        }
        if (TextUtils.equals(paramsArray[0], "fp")) {
            // The second entry is trimmed, so " true" also opens; any value other than "true",
            // including "false", takes the close branch.
            if (TextUtils.equals(paramsArray[1].trim(), "true")) {
                // open fingerprint pay
                JSONObject params = new JSONObject();
                // bizId and type are only read by the hardware pay fallback below; the manager
                // path does not use this object.
                params.put("bizId", Integer.valueOf(this.bizId));
                params.put("type", Integer.valueOf(603));
                // The degrade switch defaults to false when it is not configured.
                boolean degrade = DrmManager.getInstance(this.context).isDegrade("fingerprint_degrade", false, this.context);
                // Without a trade context or client, nothing is executed or logged, but the event
                // still returns an empty string.
                if (this.tradeContext != null && this.client != null) {
                    MspWindowClient windowClient = (MspWindowClient) this.client;
                    if (!degrade && windowClient.getSettingsPresenter() != null) {
                        MspFingerprintCashierManager.getInstance()
                                .onOperationFingerprint(windowClient.getCurrentPresenter(), true, null);
                        LogUtil.record(1, "BraletroEventHandler:Operation_Open", "checkpoint3:new",
                                "isFingerprintDegrade:false");
                    } else {
                        // With no current presenter, the fallback command is skipped but the
                        // checkpoint is still logged.
                        if (windowClient.getCurrentPresenter() != null) {
                            MspHardwarePayUtil.getInstance()
                                    .execute(windowClient.getCurrentPresenter().getActivity(), 1, params.toString());
                        }
                        LogUtil.record(1, "BraletroEventHandler:Operation_Open", "checkpoint3:old",
                                "isFingerprintDegrade:" + degrade);
                    }
                }
            } else {
                // close fingerprint pay
                JSONObject params = new JSONObject();
                params.put("bizId", Integer.valueOf(this.bizId));
                params.put("type", Integer.valueOf(604));
                boolean degrade = DrmManager.getInstance(this.context).isDegrade("fingerprint_degrade", false, this.context);
                if (this.tradeContext != null && this.client != null) {
                    MspWindowClient windowClient = (MspWindowClient) this.client;
                    if (!degrade && windowClient.getSettingsPresenter() != null) {
                        try {
                            // The third entry is URL-decoded as UTF-8. If decoding or building
                            // fails, the error is only logged, and the close proceeds with a null
                            // request.
                            params.put("data", URLDecoder.decode(paramsArray[2], "utf-8"));
                            request = FingerprintPayRequest.build(URLDecoder.decode(paramsArray[2], "utf-8"));
                        } catch (Exception e) {
                            LogUtil.printExceptionStackTrace(e);
                        }
                        MspFingerprintCashierManager.getInstance()
                                .onOperationFingerprint(windowClient.getCurrentPresenter(), false, request);
                        LogUtil.record(1, "BraletroEventHandler:Operation_Close", "checkpoint4:new",
                                "isFingerprintDegrade:false");
                    } else {
                        if (windowClient.getCurrentPresenter() != null) {
                            MspHardwarePayUtil.getInstance()
                                    .execute(windowClient.getCurrentPresenter().getActivity(), 1, params.toString());
                        }
                        LogUtil.record(1, "BraletroEventHandler:Operation_Close", "checkpoint4:old",
                                "isFingerprintDegrade:" + degrade);
                    }
                }
            }
            // Both open and close report an empty string, whatever path ran.
            return "";
        }
        if (TextUtils.equals(paramsArray[0], "wear")) {
            JSONObject params = new JSONObject();
            params.put("type", Integer.valueOf(503));
            if (TextUtils.equals(paramsArray[1].trim(), "true")) {
                // "true" reports result 100 without sending any extra command.
                params.put("result", Integer.valueOf(100));
            } else if (TextUtils.equals(paramsArray[1].trim(), "false")) {
                JSONObject closeParams = new JSONObject();
                // "false" first sends a separate type-4 close command carrying the decoded third
                // entry. The third entry is then reported as result 100.
                closeParams.put("type", Integer.valueOf(4));
                try {
                    closeParams.put("data", URLDecoder.decode(paramsArray[2], "utf-8"));
                } catch (Exception e) {
                    LogUtil.printExceptionStackTrace(e);
                }
                MspHardwarePayUtil.getInstance().execute(this.context, 2, closeParams);
                params.put("result", Integer.valueOf(100));
            } else if (TextUtils.equals(paramsArray[1].trim(), PayOptEnum.query.name())) {
                // For a query, the trimmed third entry maps "true" to 100, "false" to 200, and
                // anything else to -1. Any other second entry sends the object with no result key.
                if (TextUtils.equals(paramsArray[2].trim(), "true")) {
                    params.put("result", Integer.valueOf(100));
                } else if (TextUtils.equals(paramsArray[2].trim(), "false")) {
                    params.put("result", Integer.valueOf(200));
                } else {
                    params.put("result", Integer.valueOf(-1));
                }
            }
            // Unlike the fingerprint fallback, this passes mode 2 and the JSON object itself
            // rather than its string form.
            MspHardwarePayUtil.getInstance().execute(this.context, 2, params);
        }
        return "";
    }
}
