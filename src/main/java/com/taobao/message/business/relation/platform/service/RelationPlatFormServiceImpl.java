/*
 * Sends create and update requests for a single-chat relation, parses the JSON responseData into a
 * Relation, writes it into the local RelationService and then reports to the caller's callback.
 * The local store is the DataSDKService chosen by the identity pair given to the constructor. Both
 * methods apply the same success test and share parseRelation. Every failure path calls onError
 * with the status code as text. That includes a bad code, an empty response, empty responseData or
 * unparseable JSON.
 */
package com.taobao.message.business.relation.platform.service;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.message.business.relation.platform.remote.MtopComTaobaoWirelessAmpRelatonSinglechatCreateRequest;
import com.taobao.message.business.relation.platform.remote.MtopComTaobaoWirelessAmpRelatonSinglechatUpdateRequest;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.relation.RelationService;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RelationPlatFormServiceImpl implements IRelationPlatformService {

    /**
     * Together with mIdentityType, picks the DataSDKService instance from GlobalContainer whose
     * RelationService receives the local writes; both are set once in the constructor.
     */
    private String mIdentity;
    private String mIdentityType;

    public RelationPlatFormServiceImpl(String identity, String identityType) {
        this.mIdentity = identity;
        this.mIdentityType = identityType;
    }

    @Override
    public void createRelation(final RelationParam relationParam, final DataCallback<Result<Relation>> dataCallback) {
        MtopComTaobaoWirelessAmpRelatonSinglechatCreateRequest mtopComTaobaoWirelessAmpRelatonSinglechatCreateRequest = new MtopComTaobaoWirelessAmpRelatonSinglechatCreateRequest();
        mtopComTaobaoWirelessAmpRelatonSinglechatCreateRequest.setBizType(relationParam.getBizType());
        mtopComTaobaoWirelessAmpRelatonSinglechatCreateRequest.setTargetAccountId(relationParam.getTarget().getTargetId());
        mtopComTaobaoWirelessAmpRelatonSinglechatCreateRequest.setTargetAccountType(relationParam.getTarget().getTargetType());
        // The remark name is sent only when updateMap holds a String under "targetRemarkName"; a
        // missing key or any other value type leaves it unset.
        if (relationParam.getUpdateMap() != null && relationParam.getUpdateMap().get("targetRemarkName") instanceof String) {
            mtopComTaobaoWirelessAmpRelatonSinglechatCreateRequest.setTargetRemarkName((String) relationParam.getUpdateMap().get("targetRemarkName"));
        }
        // The request map goes out on connection 1 and this method returns at once; the outcome
        // arrives later in onResult.
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(mtopComTaobaoWirelessAmpRelatonSinglechatCreateRequest.toRequestMap(), new IResultListener(){
            @Override
            public void onResult(int code, Map<String, Object> responseMap) {
                // Success needs code 200, a non-empty response map and non-empty, parseable responseData.
                // Anything else falls through to onError.
                if (200 == code && responseMap != null && !responseMap.isEmpty()) {
                    String dataJson = (String) responseMap.get("responseData");
                    if (!TextUtils.isEmpty(dataJson)) {
                        Log.e("hj", "datajson " + dataJson);
                        // A response that passes the code check but holds text that is not JSON
                        // yields null here. For example, code 200 with such data ends in
                        // onError("200", "", null).
                        Relation relation = parseRelation(dataJson);
                        if (relation == null) {
                            if (dataCallback != null) {
                                dataCallback.onError(code + "", "", null);
                            }
                            return;
                        }
                        // The creation time comes from the local time provider, not from the
                        // response, so it marks when the client received the result.
                        relation.setCreateTime(ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp());

                        RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType).getRelationService();
                        if (relationService != null) {
                            // The relation is stored locally before the caller is notified, and no
                            // callback is passed for this write. If the service is absent, the
                            // store is skipped but success is still reported.
                            relationService.addLocalRelations(Arrays.asList(relation), null);
                        }

                        if (dataCallback != null) {
                            // onData is always followed by onComplete on success; error paths call
                            // only onError.
                            dataCallback.onData(Result.obtain(relation));
                            dataCallback.onComplete();
                        }
                        return;
                    }
                }
                // Reached when the code is not 200, the map is null or empty, or responseData is
                // empty. For example, code 500 gives onError("500", "", null).
                if (dataCallback != null) {
                    dataCallback.onError(code + "", "", null);
                }
            }
        });
    }

    @Override
    public void updateRelation(RelationParam relationParam, final DataCallback<Result<Boolean>> dataCallback) {
        MtopComTaobaoWirelessAmpRelatonSinglechatUpdateRequest mtopComTaobaoWirelessAmpRelatonSinglechatUpdateRequest = new MtopComTaobaoWirelessAmpRelatonSinglechatUpdateRequest();
        mtopComTaobaoWirelessAmpRelatonSinglechatUpdateRequest.setBizType(relationParam.getBizType());
        mtopComTaobaoWirelessAmpRelatonSinglechatUpdateRequest.setTargetAccountId(relationParam.getTarget().getTargetId());
        mtopComTaobaoWirelessAmpRelatonSinglechatUpdateRequest.setTargetAccountType(relationParam.getTarget().getTargetType());
        if (relationParam.getUpdateMap() != null && relationParam.getUpdateMap().get("targetRemarkName") instanceof String) {
            mtopComTaobaoWirelessAmpRelatonSinglechatUpdateRequest.setTargetRemarkName((String) relationParam.getUpdateMap().get("targetRemarkName"));
        }
        // isBlack is sent only when updateMap holds a Boolean under that key; otherwise the
        // request leaves it unset.
        if (relationParam.getUpdateMap() != null && relationParam.getUpdateMap().get("isBlack") instanceof Boolean) {
            mtopComTaobaoWirelessAmpRelatonSinglechatUpdateRequest.setBlack((Boolean)relationParam.getUpdateMap().get("isBlack"));
        }
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(mtopComTaobaoWirelessAmpRelatonSinglechatUpdateRequest.toRequestMap(), new IResultListener(){
            @Override
            public void onResult(int code, Map<String, Object> responseMap) {
                if (200 == code && responseMap != null && !responseMap.isEmpty()) {
                    String dataJson = (String) responseMap.get("responseData");
                    if (!TextUtils.isEmpty(dataJson)) {
                        Log.e("hj", "datajson " + dataJson);
                        Relation relation = parseRelation(dataJson);
                        if (relation == null) {
                            if (dataCallback != null) {
                                dataCallback.onError(code + "", "", null);
                            }
                            return;
                        }
                        RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType).getRelationService();
                        if (relationService != null) {
                            Map<String, Object> updateMap = new HashMap<>();
                            // The local update carries only the "isBlack" field, and its value is
                            // the one parsed from the server response rather than the one in the
                            // request.
                            updateMap.put("isBlack", relation.isBlack());
                            relationService.updateLocalRelation(relation, updateMap, null);
                        }

                        if (dataCallback != null) {
                            // Success is reported as true rather than as the parsed Relation,
                            // unlike createRelation.
                            dataCallback.onData(Result.obtain(true));
                            dataCallback.onComplete();
                        }
                        return;
                    }
                }
                if (dataCallback != null) {
                    dataCallback.onError(code + "", "", null);
                }
            }
        });
    }


    /**
     * Builds a Relation from the response JSON. Returns null for null, empty or unparseable input.
     */
    private Relation parseRelation(String dataString) {
        if (!TextUtils.isEmpty(dataString)) {
            JSONObject dataJson = null;
            try {
                dataJson = new JSONObject(dataString);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            Relation relation = new Relation();
            // optString returns an empty string for a missing key, so absent fields become ""
            // rather than null.
            relation.setBizType(dataJson.optString("bizType"));
            String featureString = dataJson.optString("features");
            // "features" is itself a JSON string and is parsed with fastjson into a Map. When it
            // is empty, an empty map is set instead, so extInfo is never left null by this method.
            if (!TextUtils.isEmpty(featureString)) {
                relation.setExtInfo(JSON.parseObject(featureString, Map.class));
            } else {
                relation.setExtInfo(new HashMap<String, String>());
            }
            // If "gmtModified" is missing or not a number, the current local timestamp is used as
            // the modify time.
            relation.setModifyTime(dataJson.optLong("gmtModified", ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp()));
            // A missing "isBlack" reads as false.
            relation.setBlack(dataJson.optBoolean("isBlack"));
            relation.setTargetId(dataJson.optString("targetAccountId"));
            relation.setTargetAccountType(dataJson.optString("targetAccountType"));
            relation.setRelationType(dataJson.optString("relationType"));
            return relation;
        } else {
            return null;
        }
    }
}
