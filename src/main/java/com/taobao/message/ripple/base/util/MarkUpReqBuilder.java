/*
 * Sends a relation mark-up request for one owner account and a batch of targets, then turns the
 * reply into Relation objects for the caller. markUp packs the owner and each RelationParam into a
 * JSON where clause and picks the API name from the sync data type. It sends the request
 * asynchronously, and the listener routes the outcome to the DataCallback: parsed relations go
 * through onData and then onComplete, and failures go through onError with the HTTP code, "-1" for
 * an empty reply, or the parse exception.
 */
package com.taobao.message.ripple.base.util;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.ripple.base.procotol.body.v2.RelationValuesRemoteTO;
import com.taobao.message.ripple.base.procotol.body.v2.SyncRebaseBodyV2;
import com.taobao.message.ripple.base.procotol.convert.v2.RelationAdapterConverter;
import com.taobao.message.ripple.base.sync.rebase.network.v2.ResponseSyncRebaseDataListV2;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarkUpReqBuilder {

    private static final String TAG = "MarkUpReqBuilder";

    /**
     * Returns at once without waiting for the reply, so the callback may run later and on another
     * thread; syncDataType must not be null because equalsIgnoreCase is called on it.
     */
    public static void markUp(Target owner, List<RelationParam> relationParamList, String syncDataType, final DataCallback<Result<List<Relation>>> callback) {
        MarkUpRequest markUpRequest = new MarkUpRequest();
        markUpRequest.setSyncDataType(syncDataType);
        List<RelationValuesRemoteTO> remoteTOs = new ArrayList<>();
        for (RelationParam param : relationParamList) {
            RelationValuesRemoteTO remoteTO = new RelationValuesRemoteTO();
            // Every entry repeats the same owner as the self account, so one request covers many
            // owner-to-target pairs.
            remoteTO.selfAccountId = owner.getTargetId();
            remoteTO.selfAccountType = owner.getTargetType();
            remoteTO.targetAccountId = param.getTarget().getTargetId();
            remoteTO.targetAccountType = param.getTarget().getTargetType();
            remoteTO.bizType = param.getBizType();
            remoteTOs.add(remoteTO);
        }
        // The whole list goes out as one JSON array string, one object per RelationParam, in input
        // order.
        markUpRequest.setWhereClause(JSON.toJSONString(remoteTOs));
        // The three checks compare against different strings, so at most one matches; any other
        // type leaves the API name unset here.
        if (syncDataType.equalsIgnoreCase("tao_friend")) {
            markUpRequest.setAPI_NAME("mtop.com.taobao.wireless.amp.sync2.batchmakeup.relation");
        }
        if (syncDataType.equalsIgnoreCase("temp_relation")) {
            markUpRequest.setAPI_NAME("mtop.com.taobao.wireless.amp.sync2.makeup.singlechat");
        }
        if (syncDataType.equalsIgnoreCase("imba_relation")) {
            markUpRequest.setAPI_NAME("mtop.taobao.wireless.amp.imba.sync2.relation.batchMakeup");
        }

        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(markUpRequest.toRequestMap(), new IResultListener() {
            @Override
            public void onResult(int resultCode, Map<String, Object> result) {
                // The request is sent even with a null callback, and the reply is then dropped
                // here.
                if (callback == null) {
                    return;
                }
                if (HttpURLConnection.HTTP_OK == resultCode) {
                    // A 200 response without a non-empty responseData string is still an error; a
                    // null result is reported as the text "null".
                    if (result == null || result.isEmpty() ||
                            TextUtils.isEmpty((String) (result.get("responseData")))) {
                        callback.onError("-1", " not exist ", String.valueOf(result));
                        return;
                    }

                    final String responseData = (String) result.get("responseData");
                    final String methodTag = "MarkUpReqBuilder markup onData ";
                    if (MessageLog.isDebug()) {
                        MessageLog.d(TAG, methodTag + "\n" + responseData);
                    }
                    try {
                        ResponseSyncRebaseDataListV2 responseSyncRebaseDataList = JSON.parseObject(responseData, ResponseSyncRebaseDataListV2.class);
                        //解析成对象数据
                        List<SyncRebaseBodyV2.EventWithData> eventWithData = responseSyncRebaseDataList.body.iDataType.bizData;
                        List<Relation> relationList = new ArrayList();
                        for (SyncRebaseBodyV2.EventWithData event : eventWithData) {
                            relationList.add(RelationAdapterConverter.convert(event.value));
                        }
                        // onComplete follows onData only on success, so callers see no onComplete
                        // after an error.
                        callback.onData(Result.obtain(relationList));
                        callback.onComplete();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError("", "", e);
                    }
                } else {
                    callback.onError(resultCode + "", "", String.valueOf(result));
                    MessageLog.e(TAG, "resultCode==" + resultCode +"\n"+String.valueOf(result));
                }
            }
        });
    }

    /**
     * Builds one owner and a one-element target list and sends a "tao_friend" mark-up with no
     * callback, so the reply is ignored.
     */
    public static void main(String[] args) {
        Target owner = Target.obtain("3", "1234567890");
        List<RelationParam> relationList = new ArrayList<>();
        Target target = Target.obtain("3", "1234567890");
        RelationParam relation = new RelationParam(target, "10001");
        relationList.add(relation);
        MarkUpReqBuilder.markUp(owner, relationList, "tao_friend", null);
    }
}
