/*
 * Sends one synchronous sync request for an account and reports the parsed result to a listener.
 * The open-point provider may cancel the request first. The request carries the data-type map, the
 * source and a page size read from config. The response is parsed into a NetworkSyncDataModel, and
 * success or failure is reported to the monitor. The listener gets exactly one onError on each
 * failure path, but an exception thrown after onSuccess also lands in the catch, so onError can
 * follow onSuccess.
 */
package com.taobao.message.sync_sdk.sdk.worker.task;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.message.sync_sdk.listener.GetResultListener;
import com.taobao.message.sync_sdk.network.syncdata.NetworkSyncDataModel;
import com.taobao.message.sync_sdk.network.syncdata.SyncDataRequest;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class NetworkSyncData {

    public void syncData(int namespace, int accountType, String accountId, Map<String, Long> syncMap,
                         Integer source, GetResultListener<NetworkSyncDataModel, Object> listener) {
        MessageSyncFacade.SyncOpenPointProvider syncOpenPointProvider = MessageSyncFacade.getInstance().getSyncOpenPointProvider();
        if (syncOpenPointProvider != null && !syncOpenPointProvider.needSyncRequest(namespace, accountType, accountId)) {
            MessageLog.e("MessageSync", "syncRequest no need!!!!");
            // The veto is reported as an error with a message, so the caller still receives a
            // callback.
            listener.onError(null, "syncRequest no need!!!!", null);
            return;
        }
        // The start time for the timeCost statistic, so that statistic also covers building the
        // request and reading the config.
        long beginTime = TimeStamp.getCurrentTimeStamp();
        SyncDataRequest syncDataRequest = new SyncDataRequest();
        syncDataRequest.setNamespace(namespace);
        syncDataRequest.setAccountType(accountType);
        syncDataRequest.setDataTypeIdMap(syncMap);
        // A null source is sent as passive.
        syncDataRequest.setSource(source == null ? SyncDataRequest.SOURCE_VALUE_PASSIVE : source);
        int fetchSize = 30; //单次拉取量默认为30
        if (ConfigManager.getInstance().getConfigurableInfoProvider() != null) {
            // The config value replaces the default only when a config provider exists; the same
            // default of 30 is passed as the fallback.
            fetchSize = ConfigManager.getInstance().getConfigurableInfoProvider()
                    .getConfig("mpm_data_switch", "syncsdk_fetch_size_per_page", 30);
        }
        syncDataRequest.setFetchSize(String.valueOf(fetchSize));
        RemoteBusiness business = CMRemoteBusiness.build(Env.getApplication(), syncDataRequest, Env.getTTID());
        business.reqMethod(MethodEnum.POST);
        long mtopBegin = System.currentTimeMillis();
        // This call blocks the calling thread until the response arrives.
        MtopResponse mtopResponse = business.syncRequest();
        long mtopEnd = System.currentTimeMillis();
        // A missing response is recorded with code -1, because there is no return code to read.
        if (mtopResponse == null) {
            listener.onError(null, null, null);
            MsgMonitor.commitFail("DataSDK", "sync_request", "-1", "mtopResponse is empty");
        } else if (mtopResponse.isApiSuccess() && mtopResponse.getDataJsonObject() != null) {
            String jsonData = mtopResponse.getDataJsonObject().toString();
            long stringEnd = System.currentTimeMillis();
            if (!TextUtils.isEmpty(jsonData)) {
                try {
                    NetworkSyncDataModel syncDataModel = JSON.parseObject(jsonData, NetworkSyncDataModel.class);
                    long parseEnd = System.currentTimeMillis();
                    // The three durations split the cost into network, stringifying and parsing;
                    // they are logged only in debug builds.
                    if (Env.isDebug()) {
                        MessageLog.e("MessageSync",
                                "mtopTime = " + (mtopEnd - mtopBegin) + ", toStringTime = " + (stringEnd - mtopEnd) + ", parseTime = "
                                        + (parseEnd - stringEnd));
                    }
                    listener.onSuccess(syncDataModel, null);
                    MsgMonitor.commitSuccess("DataSDK", "sync_request");
                    Map<String, String> dimensionSet =  new HashMap<>();
                    dimensionSet.put("accountType", String.valueOf(accountType));
                    // The whole map is turned into its string form as the dimension, or "null" if
                    // the map is null.
                    dimensionSet.put("syncDataType", String.valueOf(syncMap));
                    Map<String, Double> measureSet = new HashMap<>();
                    measureSet.put("timeCost", (double) (TimeStamp.getCurrentTimeStamp()- beginTime));
                    measureSet.put("syncCount", (double) syncDataModel.size());
                    MsgMonitor.commitStat("DataSDK", "sync_request",dimensionSet, measureSet);
                    MessageLog.i("MessageSync", "sync mtop = " + jsonData);
                } catch (Exception e) {
                    MessageLog.e("MessageSync", Log.getStackTraceString(e));
                    // Parse errors are reported with the response's return code and the exception
                    // text.
                    listener.onError(null, null, null);
                    MsgMonitor.commitFail("DataSDK", "sync_request", mtopResponse.getRetCode(), e.toString());
                }
            } else {
                MessageLog.e("MessageSync", "sync result error, mtopResponse = " + mtopResponse);
                listener.onError(null, null, null);
                MsgMonitor.commitFail("DataSDK", "sync_request", mtopResponse.getRetCode(), "data json is empty");
            }
        } else {
            MessageLog.e("MessageSync", "sync mtop error, mtopResponse = " + mtopResponse);
            listener.onError(null, null, null);
            MsgMonitor.commitFail("DataSDK", "sync_request", mtopResponse.getRetCode(), mtopResponse.getRetMsg());
        }
    }
}
