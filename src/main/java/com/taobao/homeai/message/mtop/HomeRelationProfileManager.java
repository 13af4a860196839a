/*
 * Fetches profile records for a list of account ids from a remote execute service and hands them
 * back as IHomeRelationProfileDTO objects through a callback. queryProfiles builds a
 * MtopTaobaoAihomeTacExecuteRequest with a fixed code and a parameter map and posts it with
 * RemoteBusiness. Its listener reads the part of the response data keyed by that same code and
 * turns its data array into DTOs. The manager instance is created eagerly in InstanceHolder and
 * returned by getSharedInstance through the lazy-singleton base class. Error callbacks, a false
 * success flag, and exceptions while parsing all end in onFailure.
 */
package com.taobao.homeai.message.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.core.BaseLazySingleInstance;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

/**
 *  个人信息管理
 */
public class HomeRelationProfileManager extends BaseLazySingleInstance {
    public static transient volatile IpChange $ipChange;

    /**
     * Log tag used by every log line in this class.
     */
    private static String tag = "IHomeRelationProfileManager";

    public static String getTag() {
        return tag;
    }

    @Override
    public Object costlyIdempotentOperation() {
        return getInstance();
    }

    public HomeRelationProfileManager getInstance() {
        if (null != $ipChange) {
            return (HomeRelationProfileManager) $ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/message/mtop/a;", new Object[]{this});
        }
        return this;
    }

    public static HomeRelationProfileManager getSharedInstance() {
        if (null != $ipChange) {
            return (HomeRelationProfileManager) $ipChange.ipc$dispatch("b.()Lcom/taobao/homeai/message/mtop/a;", new Object[0]);
        }
        // Takes the holder's eagerly built instance and casts what its getLazy returns, which
        // costlyIdempotentOperation supplies as that same instance.
        return (HomeRelationProfileManager) HomeRelationProfileManager.InstanceHolder.getInstance().getLazy();
    }

    public static class InstanceHolder {

        public static transient volatile IpChange $ipChange;

        /**
         * Created when InstanceHolder is first loaded; JVM class initialization runs this once.
         */
        private static HomeRelationProfileManager instance = new HomeRelationProfileManager();


        public static HomeRelationProfileManager getInstance() {
            return instance;
        }
    }


    public void queryProfiles(List<String> accountIds, final HomeProfileListener iHomeProfileListener) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/homeai/message/mtop/a$a;)V", new Object[]{this, accountIds, iHomeProfileListener});
            return;
        }
        // accountIds is written into queryMap as a JSON array, so the list's order is kept in the
        // request.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("accessKey", "7w32BzCg/bE=");
        param.put("accessSecret", "QBA7OFnzhnk=");
        // Wraps the id array under key 13000; for example, ids ["1","2"] give {"13000":["1","2"]}.
        param.put("queryMap", "{\"13000\":" + JSON.toJSONString(accountIds) + "}");

        MtopTaobaoAihomeTacExecuteRequest request = new MtopTaobaoAihomeTacExecuteRequest();
        // The response data is later looked up under this same code, so the two must match.
        request.msCodes = "2018112903";
        request.paramMap = param;
        // Posts the request and registers the callbacks; startRequest names the response class so
        // the reply can be read as MtopTaobaoAihomeTacExecuteResponse, which onSuccess then casts
        // to.
        RemoteBusiness.build(request, TaoHelper.getTTID()).reqMethod(MethodEnum.POST).registeListener(new IRemoteBaseListener() {


            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                // Logs the whole raw response before any parsing.
                TLog.logd("ihome_message", getTag(), "onSuccess" + mtopResponse.toString());

                try {
                    MtopTaobaoAihomeTacExecuteResponse response = (MtopTaobaoAihomeTacExecuteResponse) baseOutDo;
                    // The cast and lookups throw on a missing or differently shaped reply. The
                    // catch logs it and reports onFailure to the listener.
                    JSONObject result = response.data.getJSONObject(request.msCodes);
                    // When success is false, or the array parses to null, the listener gets
                    // onFailure.
                    if (result.getBoolean("success")) {
                        // Turns the array back into text and parses it again, so fastjson maps
                        // each element onto IHomeRelationProfileDTO through its setters.
                        String innerStr = result.getJSONArray("data").toJSONString();
                        List<IHomeRelationProfileDTO> profiles = JSON.parseArray(innerStr, IHomeRelationProfileDTO.class);
                        if (null != profiles) {
                            iHomeProfileListener.onSuccess(profiles);
                        } else {
                            iHomeProfileListener.onFailure();
                        }
                    } else {
                        iHomeProfileListener.onFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TLog.logd("ihome_message", getTag(), "onSuccess" + " Exception" + e);
                    iHomeProfileListener.onFailure();
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // The error code and response are dropped; the listener only learns that the query
                // failed.
                iHomeProfileListener.onFailure();
                TLog.logd("ihome_message", getTag(), "onError");
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // System errors are reported the same way as business errors, with no detail.
                iHomeProfileListener.onFailure();
                TLog.logd("ihome_message", getTag(), "onSystemError");
            }

        }).startRequest(MtopTaobaoAihomeTacExecuteResponse.class);

    }

    /**
     * onSuccess gets the parsed list, which may be empty. onFailure carries no detail.
     */
    public interface HomeProfileListener {

        void onSuccess(List<IHomeRelationProfileDTO> arrayList);

        void onFailure();
    }
}
