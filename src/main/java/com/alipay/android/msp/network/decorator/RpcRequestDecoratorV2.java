/*
 * Turns a RequestConfig plus the caller's external info string into an RpcRequestDataV2 whose
 * fields carry the action path, session, device and user data for the cashier RPC. A first request
 * gets the full set of fields, taken either from the preload cache or, when the preload_degrade
 * switch is on, straight from MspConfig and the wallet and security engines. Later requests get a
 * smaller set built around the action path and the extinfo JSON. The first-request path also
 * queues a task that starts hardware pay and location and logs the map that the preload-cache
 * lookups were given.
 */
package com.alipay.android.msp.network.decorator;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.app.pay.service.MspInitAssistService;
import com.alipay.android.app.vr.VrPayInterfaceImpl;
import com.alipay.android.msp.core.context.MspContext;
import com.alipay.android.msp.core.context.MspContextManager;
import com.alipay.android.msp.core.context.MspTradeContext;
import com.alipay.android.msp.framework.constraints.IChannelInfo;
import com.alipay.android.msp.framework.drm.DrmManager;
import com.alipay.android.msp.framework.hardwarepay.old.MspHardwarePayUtil;
import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.alipay.android.msp.framework.helper.MspConfig;
import com.alipay.android.msp.framework.preload.PreloadManager;
import com.alipay.android.msp.framework.statistics.StatisticManager;
import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.alipay.android.msp.framework.tid.TidStorage;
import com.alipay.android.msp.network.model.RequestConfig;
import com.alipay.android.msp.network.model.RpcRequestDataV2;
import com.alipay.android.msp.pay.CashierSceneDictionary;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.plugin.manager.PluginManager;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.android.msp.utils.MspContextUtil;
import com.alipay.android.msp.utils.UserLocation;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public final class RpcRequestDecoratorV2 {
    public static transient volatile IpChange $ipChange;

    /**
     * Builds the request fields for bizId, and requestConfig.isFirstRequest picks between the full
     * first-request set and the shorter follow-up set. The fastjson JSONException escapes when a
     * follow-up has to parse extinfo text that is not a JSON object.
     */
    public static RpcRequestDataV2 todo(final RequestConfig requestConfig, final String externalInfo, final int bizId, boolean manufacturerFlag) throws JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RpcRequestDataV2) ipChange.ipc$dispatch("todo.(Lcom/alipay/android/msp/network/model/RequestConfig;Ljava/lang/String;IZ)Lcom/alipay/android/msp/network/model/RpcRequestDataV2;", new Object[]{requestConfig, externalInfo, new Integer(bizId), new Boolean(manufacturerFlag)});
        }
        final GlobalHelper globalHelper = GlobalHelper.getInstance();
        // Read once and reused for every cache-or-direct choice below, so VIData, user agent,
        // model and pa in one call all come from the same source; it defaults to false, which
        // means the preload cache is used.
        boolean isDegrade = DrmManager.getInstance(globalHelper.getContext()).isDegrade("preload_degrade", false, globalHelper.getContext());
        // Passed to each preload-cache lookup and later read by assembleLog in the queued task, so
        // every lookup that uses it runs before the task is queued.
        HashMap hashMap = new HashMap();
        final StatisticManager statisticManager = StatisticManager.getInstance(bizId);
        RpcRequestDataV2 rpcRequestDataV2 = new RpcRequestDataV2();
        String apiName = requestConfig.getApiName();
        // Known api names map to short codes; any other name leaves api_nm unset.
        if ("com.alipay.quickpay".equals(apiName)) {
            rpcRequestDataV2.api_nm = "0";
        } else if ("com.alipay.weibopay".equals(apiName)) {
            rpcRequestDataV2.api_nm = "2";
        } else if ("com.alipay.taobaopay".equals(apiName)) {
            rpcRequestDataV2.api_nm = "3";
        } else if ("com.alipay.taobaopay.pad".equals(apiName)) {
            rpcRequestDataV2.api_nm = "7";
        }
        // The default namespace is sent as the code "0", and any other namespace is sent as it is.
        if ("com.alipay.mobilecashier".equals(requestConfig.getNamespace())) {
            rpcRequestDataV2.api_nsp = "0";
        } else {
            rpcRequestDataV2.api_nsp = requestConfig.getNamespace();
        }
        String userId = PhoneCashierMspEngine.getMspWallet().getUserId();
        rpcRequestDataV2.secData = "";
        if (requestConfig.isFirstRequest()) {
            String viData = "";
            // The checks run in this order and the first match wins. For example, info holding
            // both sina and payment_setting goes to /cashier/main even if it also holds
            // biz_type="setting". With no match, the path is /type/method from the config.
            if (externalInfo.contains("sina") && externalInfo.contains("payment_setting")) {
                rpcRequestDataV2.action = "/cashier/main";
            } else if (externalInfo.contains("biz_type=\"setting\"")) {
                rpcRequestDataV2.action = "/setting/list";
            } else if (externalInfo.contains("external_spec_action=\"/shareppay/sendMsg\"")) {
                rpcRequestDataV2.action = "/shareppay/sendMsg";
            } else if (externalInfo.contains("biz_type=\"bindcardapp\"")) {
                rpcRequestDataV2.action = "/card/init";
            } else {
                rpcRequestDataV2.action = "/" + requestConfig.getType() + "/" + requestConfig.getMethod();
            }
            rpcRequestDataV2.synch = bizId + viData;
            rpcRequestDataV2.external_info = externalInfo;
            // The cache lookup receives hashMap so the preload log can report on it, while the
            // degraded path asks the security engine directly.
            if (!isDegrade) {
                viData = PreloadManager.getPreloadCache().getCachedVIData(userId, hashMap);
            } else {
                viData = PhoneCashierMspEngine.getMspViSec().getVIData(userId);
            }
            rpcRequestDataV2.user_id = userId;
            rpcRequestDataV2.session = requestConfig.getSessionId();
            rpcRequestDataV2.trid = PhoneCashierMspEngine.getMspWallet().getTrId();
            MspInitAssistService sdkInstance = MspInitAssistService.getSdkInstance();
            if (sdkInstance != null) {
                IChannelInfo channelInfo = sdkInstance.getChannelInfo();
                if (channelInfo != null) {
                    rpcRequestDataV2.app_key = channelInfo.getAppKey();
                }
            }
            // Only non-empty values are added, so an object with no entries becomes "" rather than
            // "{}" when extinfo is set below.
            JSONObject extInfoJson = new JSONObject();
            extInfoJson.put("msp_switch_ver", (Object) DrmManager.getInstance(globalHelper.getContext()).getVersion());
            String outerPackageName = CashierSceneDictionary.getInstance().getOuterPackageName(externalInfo);
            if (!TextUtils.isEmpty(outerPackageName)) {
                extInfoJson.put("sourceBundleId", (Object) outerPackageName);
            }
            if (!TextUtils.isEmpty(viData)) {
                extInfoJson.put("VIData", (Object) viData);
            }
            if (VrPayInterfaceImpl.isVrSvcWorking()) {
                extInfoJson.put("ui_type", (Object) "vr");
            }
            String extendParams = requestConfig.getExtendParams("inside_env");
            if (!TextUtils.isEmpty(extendParams)) {
                extInfoJson.put("insideEnv", (Object) extendParams);
            }
            rpcRequestDataV2.extinfo = extInfoJson.size() > 0 ? extInfoJson.toString() : "";
            // trdfrom is "1" only when a trade context exists for bizId and reports that it came
            // from the wallet; a missing context counts as "0".
            MspTradeContext tradeContextByBizId = MspContextManager.getInstance().getTradeContextByBizId(bizId);
            if (tradeContextByBizId != null && tradeContextByBizId.isFromWallet()) {
                rpcRequestDataV2.trdfrom = "1";
            } else {
                rpcRequestDataV2.trdfrom = "0";
            }
            if (requestConfig.hasTryLogin()) {
                rpcRequestDataV2.locLoginOnce = "1";
            }
            rpcRequestDataV2.hasAlipay = "1";
            rpcRequestDataV2.certpay = "1";
            rpcRequestDataV2.subua1 = MspConfig.getInstance().getClientKey();
            rpcRequestDataV2.subua2 = MspConfig.getInstance().getVimeiAndVimsi();
            rpcRequestDataV2.mqp_apiver = requestConfig.getApiVersion();
            rpcRequestDataV2.mqp_bp = PluginManager.getRender().getEngineParams();
            rpcRequestDataV2.mqp_tid = TidStorage.getInstance().getTid();
            final String apdidToken = PhoneCashierMspEngine.getMspBase().getApdidToken(globalHelper.getContext());
            LogUtil.record(2, "phonecashiermsp", "RpcRequestDecorator.getFirstRequestParamsString", "getApdidToken end msms");
            // A token longer than 15 characters selects variant 1 of the user agent and model, and
            // an empty or shorter token selects variant 2. For example, a 16-character token gives
            // variant 1 and a 15-character one gives variant 2.
            if (!TextUtils.isEmpty(apdidToken) && apdidToken.length() > 15) {
                if (!isDegrade) {
                    rpcRequestDataV2.mqp_ua = PreloadManager.getPreloadCache().getCachedUserAgentByTypeV2(1, hashMap);
                    rpcRequestDataV2.subua3 = PreloadManager.getPreloadCache().getCachedManufacturerAndModel(manufacturerFlag, 1, hashMap);
                } else {
                    rpcRequestDataV2.mqp_ua = MspConfig.getInstance().getUserAgentByTypeV2(1);
                    rpcRequestDataV2.subua3 = MspConfig.getInstance().getManufacturerAndModel(manufacturerFlag, 1);
                }
            } else if (!isDegrade) {
                rpcRequestDataV2.mqp_ua = PreloadManager.getPreloadCache().getCachedUserAgentByTypeV2(2, hashMap);
                rpcRequestDataV2.subua3 = PreloadManager.getPreloadCache().getCachedManufacturerAndModel(manufacturerFlag, 2, hashMap);
            } else {
                rpcRequestDataV2.mqp_ua = MspConfig.getInstance().getUserAgentByTypeV2(2);
                rpcRequestDataV2.subua3 = MspConfig.getInstance().getManufacturerAndModel(manufacturerFlag, 2);
            }
            MspContext mspContextByBizId = MspContextManager.getInstance().getMspContextByBizId(bizId);
            // Prefers the context of the MspContext registered for bizId and falls back to the
            // global context when none is registered.
            Context context = mspContextByBizId != null ? mspContextByBizId.getContext() : GlobalHelper.getInstance().getContext();
            if (!isDegrade) {
                rpcRequestDataV2.mqp_pa = PreloadManager.getPreloadCache().getCachedPa(hashMap, context);
            } else {
                rpcRequestDataV2.mqp_pa = MspConfig.getInstance().getPa(context);
            }
            rpcRequestDataV2.decay = PhoneCashierMspEngine.getMspWallet().getExtractData();
            // Queued only after every request field and every cache lookup above has run, so the
            // preload log assembled here sees the same hashMap the lookups received.
            TaskHelper.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange runChange = $ipChange;
                    if (runChange != null) {
                        runChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    JSONObject hardwarePayParams = new JSONObject();
                    hardwarePayParams.put("external_info", (Object) externalInfo);
                    hardwarePayParams.put("user_id", (Object) MspContextUtil.getUserId());
                    MspHardwarePayUtil.getInstance().initHardwarePay(globalHelper.getContext(), bizId, hardwarePayParams);
                    UserLocation.locationInit(globalHelper.getContext());
                    if (statisticManager != null) {
                        // The preload log is skipped when no StatisticManager exists for bizId.
                        statisticManager.putFieldEvent("-", "preload",
                                PreloadManager.getPreloadCache().assembleLog(hashMap, globalHelper.getContext()));
                    }
                }
            });
        } else {
            // Follow-up requests always use /type/method from the config, with no external-info
            // overrides.
            rpcRequestDataV2.action = "/" + requestConfig.getType() + "/" + requestConfig.getMethod();
            // Only the /fp/setting action rebuilds extinfo from externalInfo, which must then
            // parse as a JSON object, and adds the security data as VIData when that data is
            // non-empty.
            if (rpcRequestDataV2.action.equals("/fp/setting")) {
                JSONObject fpExtInfo = JSON.parseObject(externalInfo);
                String secDataForMsp = PhoneCashierMspEngine.getMspViSec().getSecDataForMsp();
                if (!TextUtils.isEmpty(secDataForMsp)) {
                    fpExtInfo.put("VIData", (Object) secDataForMsp);
                }
                rpcRequestDataV2.extinfo = fpExtInfo.size() > 0 ? fpExtInfo.toString() : "";
                LogUtil.record(2, "phonecashiermsp", "/fp/setting", "dataV2.extInfo:" + fpExtInfo);
            }
            // The C user agent is Base64-encoded. A null or empty value leaves mqp_uac empty, and
            // that is recorded as a field error when a StatisticManager exists.
            if (requestConfig.ismNeedUa()) {
                String userAgentC = MspConfig.getInstance().getUserAgentC();
                if (userAgentC != null) {
                    rpcRequestDataV2.mqp_uac = Base64.encodeToString(userAgentC.getBytes(), 2);
                }
                if (TextUtils.isEmpty(rpcRequestDataV2.mqp_uac) && statisticManager != null) {
                    statisticManager.putFieldError("de", "cm_mqp_uac", "");
                }
            }
            rpcRequestDataV2.mqp_bp = PluginManager.getRender().getEngineParams();
            rpcRequestDataV2.session = requestConfig.getSessionId();
            rpcRequestDataV2.mqp_apiver = requestConfig.getApiVersion();
            // When nothing was built above, extinfo starts as the raw external info, which is
            // parsed as JSON next; empty info yields a fresh object instead.
            if (TextUtils.isEmpty(rpcRequestDataV2.extinfo)) {
                rpcRequestDataV2.extinfo = externalInfo;
            }
            rpcRequestDataV2.mqp_tid = TidStorage.getInstance().getTid();
            JSONObject extInfoJson = TextUtils.isEmpty(rpcRequestDataV2.extinfo) ? new JSONObject() : JSON.parseObject(rpcRequestDataV2.extinfo);
            if (VrPayInterfaceImpl.isVrSvcWorking()) {
                extInfoJson.put("ui_type", (Object) "vr");
            }
            // As on the first request, an object with no entries is sent as "".
            rpcRequestDataV2.extinfo = extInfoJson.size() > 0 ? extInfoJson.toString() : "";
        }
        return rpcRequestDataV2;
    }
}
