/*
 * Asks the server whether the logged-in user has new followers and publishes the answer to
 * StateHub for the red dot. getInstance returns one shared instance kept in the nested
 * InstanceHolder class. checkNewFollowerRedDot reads a remote config switch, builds a
 * NewFollowerMtopRequest carrying the user id, and sends it. Only the success callback, and only
 * when the response itself reports success, calls updateStateHub, which writes two keys under the
 * "context" scope. When $ipChange is non-null, each method passes its call to it and skips its own
 * body.
 */
package com.taobao.homeai.message.reddot;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.statehub.StateHub;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.foundation.mtop.mtopfit.RequestFactory;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFollowerManager {

    /**
     * When non-null, each method of this class forwards its call and arguments to this object and
     * returns its result in place of running its own code.
     */
    public static transient volatile IpChange $ipChange;

    private NewFollowerManager() {

    }
    public static NewFollowerManager getInstance(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NewFollowerManager) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/message/reddot/a;", new Object[0]);
        }
        return InstanceHolder.getInstance();

    }
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Created when InstanceHolder is first loaded, which the first getInstance call triggers,
         * so every later call gets this same object.
         */
        private static NewFollowerManager instance = new NewFollowerManager();

        public static NewFollowerManager getInstance(){
            return instance;
        }
    }
    public void checkNewFollowerRedDot(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // The check goes on only when the config value is exactly "true". If the key is absent,
        // the default "true" lets it run, while any other value such as "false" stops it before a
        // request is built.
        String isDowngrade = OrangeConfig.getInstance().getConfig("ihome_maintab_config", "checkNewFollowerRedDotState", "true");
        if(!"true".equals(isDowngrade)){
            return;
        }
        final NewFollowerMtopRequest request = new NewFollowerMtopRequest();
        // The response carries its payload under this same code as a key, so onSuccess looks it up
        // with the same constant.
        request.msCodes = NewFollowerMtopRequest.QUERY_FOLLOW_CODE;
        HashMap params = new HashMap();
        // The request is tied to the current login's user id, the only parameter sent.
        params.put("userId",HomeLogin.getInstance().getUserId());
        request.paramMap = params;
        RequestFactory.create(request, new IRemoteBaseListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                //请求失败,不调用updateStateHub方法
                TLog.loge("NewFollowerManager","checkNewFollowerRedDotState onSystemError");
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }

                try {
                    if (mtopResponse == null || mtopResponse.getDataJsonObject() == null || mtopResponse.getDataJsonObject().getJSONObject(NewFollowerMtopRequest.QUERY_FOLLOW_CODE) == null) {
                        //empty response, don't update redDot
                    } else {
                        JSONObject dataObject = mtopResponse.getDataJsonObject().getJSONObject(NewFollowerMtopRequest.QUERY_FOLLOW_CODE);
                        // Success is compared as text, so the check passes only when the value
                        // reads exactly "true".
                        if("true".equals(dataObject.getString("success"))){
                            JSONObject followObject = dataObject.getJSONObject("data");
                            // For example, an empty newFans gives false and any non-empty text
                            // gives true; count is passed on as a string without parsing, e.g.
                            // "3".
                            boolean isNewFollow = !TextUtils.isEmpty(followObject.getString("newFans"));
                            String countStr = followObject.getString("count");
                            updateStateHub(isNewFollow,countStr);
                        }

                    }
                } catch (JSONException e) {
                    // org.json getters throw JSONException for a missing key, so a response
                    // lacking data, newFans or count ends here with no state update; the success
                    // log below still runs.
                    e.printStackTrace();
                }
                TLog.loge("NewFollowerManager","checkNewFollowerRedDotState success");
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                TLog.loge("NewFollowerManager","checkNewFollowerRedDotState onError");
            }
        }).execute();
    }

    /**
     * The first argument is stored exactly as given under newFollowerRedDotUpdate, so the true
     * that onSuccess passes for a non-empty newFans is what lands there.
     */
    private void updateStateHub(boolean needHide,String countStr){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(needHide), countStr});
            return;
        }
        //更新新粉丝红点状态和数量
        StateHub.getInstance().putState(
                "context",
                "newFollowerRedDotUpdate",
                needHide
        );
        // Written after the flag and under its own key in the same "context" scope; the count
        // string is stored without any check that it is numeric.
        StateHub.getInstance().putState(
                "context",
                "newFollowerCount",
                countStr
        );
    }

}
