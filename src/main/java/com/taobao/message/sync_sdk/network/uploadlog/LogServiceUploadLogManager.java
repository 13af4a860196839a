/*
 * Builds log records for either an ACCS data id or a batch of SYNC ids and serialises them to JSON
 * with fastjson. It then sends them through a LogServiceUploadLogRequest on connection 1 with
 * asyncRequest, passing null as the second argument. Both methods look up the API name under the
 * key "upload_log_service_api_key" on every call, so a changed remote-API map takes effect on the
 * next upload. When the static $ipChange is set, each method hands its arguments to ipc$dispatch
 * and returns without running its own body.
 */
package com.taobao.message.sync_sdk.network.uploadlog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 上传log服务：将ACCS/SYNC的log通过网络请求上报
 * </p>
 */

public class LogServiceUploadLogManager {
    public static transient volatile IpChange $ipChange;
    /**
     * ACCS上传Log
     * @param dataId
     */
    public static void uploadAccs(String dataId){
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {dataId};
            change.ipc$dispatch("uploadAccs.(Ljava/lang/String;)V", args);
            return;
        }
        // A null or empty dataId sends nothing; otherwise the request carries exactly one record
        // of type TYPE_ACCS.
        if(!TextUtils.isEmpty(dataId)){
            List<UploadLogData> dataList  = new ArrayList<>();
            UploadLogData tUploadLogData = new UploadLogData();
            tUploadLogData.dataId = dataId;
            tUploadLogData.type = UploadLogData.TYPE_ACCS;
            dataList.add(tUploadLogData);
            String api_key = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("upload_log_service_api_key");
            //创建请求
            LogServiceUploadLogRequest uploadLogRequest = new LogServiceUploadLogRequest();
            uploadLogRequest.setAPI_NAME(api_key);
            // The list becomes a JSON array string here, and toRequestMap later nests that string
            // inside another JSON object, so the server sees it as an escaped string value rather
            // than a nested array.
            uploadLogRequest.setLogList(JSON.toJSONString(dataList));
            // The request is fired without waiting, and nothing in this method reads its result.
            ConnectionAdapterManager.instance().getConnection(1).asyncRequest(uploadLogRequest.toRequestMap(),null);
        }
    }

    /**
     * SYNC上报
     * 一次请求可以上传多个同步值
     * @param syncIdList
     * @param error
     */
    public static void uploadSync(List<String> syncIdList,String error){
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {syncIdList, error};
            change.ipc$dispatch("uploadSync.(Ljava/util/List;Ljava/lang/String;)V", args);
            return;
        }
        // A null or empty list returns before any record or request is built.
        if(syncIdList == null || syncIdList.isEmpty()){
            return;
        }
        List<UploadLogData> dataList  = new ArrayList<>();
        // One record is made per id, so ids ["a","b"] give two records in a single request, each
        // carrying the same error string.
        for(String value : syncIdList){
            UploadLogData tUploadLogData = new UploadLogData();
            tUploadLogData.syncId = value;
            // A null or empty error leaves the field null, which fastjson leaves out of the JSON
            // by default.
            if(!TextUtils.isEmpty(error)){
                tUploadLogData.error = error;
            }
            tUploadLogData.type = UploadLogData.TYPE_SYNC;
            dataList.add(tUploadLogData);
        }
        String api_key = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("upload_log_service_api_key");
        //创建请求
        LogServiceUploadLogRequest uploadLogRequest = new LogServiceUploadLogRequest();
        uploadLogRequest.setAPI_NAME(api_key);
        uploadLogRequest.setLogList(JSON.toJSONString(dataList));
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(uploadLogRequest.toRequestMap(),null);
    }
}
