/*
 * Fetches state data from the server with an mtop request and hands the result to a PullCallback.
 * requestPullData builds a TacPullRequest with the given msCodes, or a default, plus the current
 * user id, and sends it. On success it reads the object stored under the msCodes it sent: when
 * that object's "success" field is "true", the callback receives its "data" object, and otherwise
 * it receives null. Both error callbacks log, report and pass null.
 */
package com.taobao.homeai.datahub.pull;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.datahub.DataHubLog;
import com.taobao.homeai.foundation.mtop.mtopfit.RequestFactory;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.PullCallback;

public class PullManager {
    public static transient volatile IpChange $ipChange;
    private PullManager() {

    }

    public static PullManager getInstance() {
        if (null!= $ipChange){
            return (PullManager)$ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/datahub/pull/a;", new Object[0]);
        }
        // The instance is created once, when PullManagerHolder is loaded.
        return PullManagerHolder.getInstance();
    }

    public void requestPullData(String msCodes, final PullCallback dataReceiver) {
        if (null!= $ipChange){
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/ckl;)V", new Object[]{this,msCodes,dataReceiver});
            return;
        }
        // The Orange switch defaults to "true", so pulls run unless the value is set to something
        // other than exactly "true". When the switch is off, dataReceiver is never called.
        if ("true".equals(OrangeConfig.getInstance().getConfig("DataHub", "pullConfig", "true"))) {
            final TacPullRequest request = new TacPullRequest();
            // A null or empty msCodes falls back to QUERY_FOLLOW_CODE. The reply is later read
            // under whichever value ends up here.
            if (TextUtils.isEmpty(msCodes)) {
                request.msCodes = TacPullRequest.QUERY_FOLLOW_CODE;
            } else {
                request.msCodes = msCodes;
            }

            HashMap map = new HashMap();
            // The user id is read when the request is built, so the pull is for the user logged in
            // at that moment.
            map.put("userId", HomeLogin.getInstance().getUserId());
            request.paramMap = map;
            RequestFactory.create(request, new IRemoteBaseListener() {
                public static transient volatile IpChange $ipChange;
                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    if (null!= $ipChange){
                        $ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this,new Integer(i),mtopResponse,baseOutDo,o});
                        return;
                    }
                    try {
                        // The result is read under the msCodes that were requested. If the
                        // response or its data is null, dataReceiver is not called. A missing key
                        // throws JSONException and ends in onResult(null).
                        if (mtopResponse != null
                                && mtopResponse.getDataJsonObject() != null
                                && mtopResponse.getDataJsonObject().getJSONObject(request.msCodes) != null) {
                            JSONObject jsonObject = mtopResponse.getDataJsonObject().getJSONObject(request.msCodes);

                            // A missing "success" field throws JSONException and ends in
                            // onResult(null). Any value other than "true", such as "false", also
                            // passes null.
                            if ("true".equals(jsonObject.getString("success"))) {
                                // If "data" is absent, getJSONObject throws and the catch below
                                // passes null instead.
                                jsonObject = jsonObject.getJSONObject("data");
                                dataReceiver.onResult(jsonObject);
                                // Logged after the callback and with report true, so each
                                // successful pull also commits a tracking event.
                                DataHubLog.logErrorWithTag(DataHubLog.dataHubTag, DataHubLog.msgFansTag, "pullStateData success: jsonObject=" + jsonObject.toString(), true);
                            } else {
                                dataReceiver.onResult(null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dataReceiver.onResult(null);
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    if (null!= $ipChange){
                        $ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this,new Integer(i),mtopResponse,o});
                        return;
                    }
                    // The response object is appended through string concatenation and reported,
                    // then the receiver gets null.
                    DataHubLog.logErrorWithTag(DataHubLog.dataHubTag, DataHubLog.msgFansTag, "pullStateData onError: mtopResponse=" + mtopResponse, true);
                    dataReceiver.onResult(null);
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    if (null!= $ipChange){
                        $ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this,new Integer(i),mtopResponse,o});
                        return;
                    }
                    DataHubLog.logErrorWithTag(DataHubLog.dataHubTag, DataHubLog.msgFansTag, "pullStateData onSystemError: mtopResponse=" + mtopResponse, true);
                    // System errors are handled the same way as business errors.
                    dataReceiver.onResult(null);
                }
            }).startRequest();
        }
    }

    public static class PullManagerHolder {
        /**
         * Eagerly created when the holder class loads; getInstance only returns it.
         */
        private static PullManager instance = new PullManager();
        public static PullManager getInstance() {
            return instance;
        }
    }
}
