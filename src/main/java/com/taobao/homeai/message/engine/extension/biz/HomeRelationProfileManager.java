/*
 * Fetches relation profiles for a list of keys with one POST call through RemoteBusiness and
 * passes the parsed list to a caller's listener. getInstance goes through a static holder and the
 * base class's getLazy, whose costlyIdempotentOperation returns this object, so callers share one
 * manager. queryProfiles builds a parameter map and a request, registers an anonymous callback,
 * then starts the call. The callback reads the profile array out of a nested JSON reply found
 * under the request's msCodes key. Every mtop outcome ends in a call to onSuccess or onError on
 * the caller's listener.
 */
package com.taobao.homeai.message.engine.extension.biz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.message.mtop.IHomeRelationProfileDTO;
import com.taobao.homeai.message.mtop.MtopTaobaoAihomeTacExecuteRequest;
import com.taobao.homeai.message.mtop.MtopTaobaoAihomeTacExecuteResponse;
import com.taobao.homeai.message.sdk.init.MessageConfig;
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
 * Queries relation profiles through the TAC execute mtop API.
 */
public class HomeRelationProfileManager extends BaseLazySingleInstance{
    /**
     * Used as the tag for every TLog line written by this class.
     */
    private static String managerName = "IHomeRelationProfileManager";
    public static String getManagerName() {
        return managerName;
    }

    /* (non-Javadoc)
     * @see com.taobao.message.kit.core.BaseLazySingleInstance#costlyIdempotentOperation()
     */
    @Override
    public Object costlyIdempotentOperation() {
        // getInstance casts the lazy value to this class, which relies on this method returning
        // the manager itself.
        return self();
    }

    public HomeRelationProfileManager self() {
        return this;
    }

    /**
     * The single instance is created when this holder class is first initialized, as the JVM
     * class-loading rules guarantee.
     */
    public static class InstanceHolder{
        private static HomeRelationProfileManager instance = new HomeRelationProfileManager();
        public static HomeRelationProfileManager getInstance(){
            return instance;
        }
    }

    public static HomeRelationProfileManager getInstance(){
        return (HomeRelationProfileManager) InstanceHolder.getInstance().getLazy() ;
    }

    /**
     * onSuccess receives the parsed profiles; onError fires on mtop system or business errors.
     */
    public interface HomeProfileListener{
        void onSuccess(List<IHomeRelationProfileDTO> result);
        void onError();
    }

    /**
     * Returns at once; the result arrives later through iHomeProfileListener, which must not be
     * null because every callback path calls it.
     */
    public void queryProfiles(List<String> profileKeyList, String bizType,final HomeProfileListener iHomeProfileListener){

        HashMap map = new HashMap();
        map.put("accessKey", MessageConfig.BcodeCay);
        map.put("accessSecret",  MessageConfig.BsalfrepCay);
        map.put("bizType", bizType);
        // The keys are nested under bizType as a JSON string, e.g. bizType "follow" with keys
        // ["a","b"] gives {"follow":["a","b"]}.
        map.put("queryMap", "{\""  +bizType+"\":"+JSON.toJSONString(profileKeyList) + "}");
        map.put("serviceCode", ((MessageConfig.ProfileConfig) null).messageProfileKey);

        final MtopTaobaoAihomeTacExecuteRequest request = new MtopTaobaoAihomeTacExecuteRequest();
        // msCodes also names the entry the reply is read from in onSuccess, so the request and the
        // parsing stay tied to this one value.
        request.msCodes = ((MessageConfig.ProfileConfig) null).messageVersion;
        request.API_NAME = ((MessageConfig.ProfileConfig) null).tacExecuteApi;
        request.paramMap = map;

        // The request is sent as POST with the app's TTID; the listener below gets the success,
        // system error or business error callback.
        RemoteBusiness.build(request, TaoHelper.getTTID()).reqMethod(MethodEnum.POST).registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Logs the whole response at debug level before any parsing.
                TLog.logd("ihome_message", getManagerName(), "onSuccess" + mtopResponse.toString());

                try {

                    // A missing msCodes entry or "success" field throws here; it is logged and
                    // the listener's onError runs.
                    final JSONObject dataObject = ((MtopTaobaoAihomeTacExecuteResponse)baseOutDo).data;
                    final JSONObject resultObject = dataObject.getJSONObject(request.msCodes);
                    boolean success = resultObject.getBoolean("success");
                    if (success){
                        // profiles are returned either under data.result or under data.data
                        JSONObject resultObj = resultObject.getJSONObject("data").getJSONObject("result");
                        // Stays empty when neither branch finds an array, which makes the parse
                        // below yield null and routes to onError.
                        String array = "";
                        if (resultObj != null){
                            // entries keyed by "13000" are re-keyed to the requested bizType
                            JSONArray tac_data = resultObject.getJSONObject("data").getJSONObject("result").getJSONArray("13000");
                            if( tac_data != null){
                                // replaceAll works on the whole serialized text, so every
                                // occurrence of 13000, in keys or values, becomes bizType; with
                                // bizType 7 a key 13000 becomes 7.
                                array = tac_data.toJSONString().replaceAll("13000", bizType + "");
                            }else{
                                // Without a 13000 entry, the array is taken from the key equal to
                                // bizType itself.
                                JSONArray etca_data = resultObject.getJSONObject("data").getJSONObject("result").getJSONArray(bizType);
                                if (etca_data != null){
                                    array =  etca_data.toJSONString();
                                }
                            }
                        }else{
                            // Without data.result, the array is looked up at data.data under the
                            // bizType key.
                            JSONObject dataObj = resultObject.getJSONObject("data").getJSONObject("data");
                            if (dataObj != null){
                                JSONArray etca_data = resultObject.getJSONObject("data").getJSONObject("data").getJSONArray(bizType);
                                if (etca_data != null){
                                    array = etca_data.toJSONString();
                                }
                            }

                        }

                        // Fastjson returns null for empty input, so the listener gets onError
                        // when no array was found.
                        List<IHomeRelationProfileDTO> profiles = JSON.parseArray(array, IHomeRelationProfileDTO.class);

                        // An empty JSON array still parses to an empty list and is delivered
                        // through onSuccess.
                        if (profiles != null) {
                            iHomeProfileListener.onSuccess(profiles);
                        } else {
                            iHomeProfileListener.onError();
                        }
                    } else {
                        // A reply whose success flag is false skips parsing entirely.
                        iHomeProfileListener.onError();
                    }
                }catch (Exception e){
                    // Any exception here, including one thrown by the caller's own onSuccess, ends
                    // in onError, so that listener can be called twice.
                    e.printStackTrace();
                    TLog.logd("ihome_message", getManagerName(), "onSuccess Exception" + e);
                    iHomeProfileListener.onError();
                }

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // Network or gateway failures reach the listener before being logged.
                iHomeProfileListener.onError();
                TLog.logd("ihome_message", getManagerName(), "onSystemError");
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Business-level errors from the API are reported the same way as system errors,
                // with no detail passed on.
                iHomeProfileListener.onError();
                TLog.logd("ihome_message", getManagerName(), "onError");
            }
        }).startRequest(MtopTaobaoAihomeTacExecuteResponse.class);
    }
}
