/*
 * Fetches page layout configs for a message container and prepares them for storage. RemoteFetcher
 * turns a ResourceRequest into a gateway request carrying a page list, sends it through the
 * private request helper, and maps the response's "value" array into ResourceModel objects, with
 * RemoteResource and AddressMap as the deserialized entry shapes. ChatOpenPointProcessor runs
 * before storage and splits each chat or quickchat config into one model per top-level JSON key.
 * The request helper wraps the connection's callback in an Observable that emits one parsed
 * JSONObject and completes, or errors.
 */
package com.taobao.message.container.config.adapter.impl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.custom.appfrm.JAVA8;
import com.taobao.message.container.config.adapter.IRemoteFetcher;
import com.taobao.message.container.config.adapter.OpenPointProcessor;
import com.taobao.message.container.config.model.ResourceModel;
import com.taobao.message.container.config.model.ResourceRequest;
import com.taobao.message.container.config.model.Scene;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.kit.util.ValueUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class PageConfigAdapter {
    private static final String TAG = "PageConfigAdapter";

    /**
     * Read from each scene's ext map in fetchResource, so that response entries can be matched
     * back to the scene that asked for them.
     */
    public static final String EXT_KEY_SESSION_ID = "sessionId";
    public static final String EXT_KEY_BIZ_TYPE = "bizType";
    public static final String EXT_KEY_TARGET_ID = "targetId";
    public static final String EXT_KEY_FETCH_STRATEGY = "fetchStrategy";

    public static class ChatOpenPointProcessor implements OpenPointProcessor {

        // Splits chat/quickchat page configs into one model per open point, keeping the original model too
        @NotNull
        @Override
        public List<ResourceModel> beforeStore(@NotNull List<ResourceModel> resourceModels) {
            ArrayList<ResourceModel> result = new ArrayList<>();
            // Split models are appended before their source model, which is always kept as well.
            // For example, a chat model whose resJson is {"input":{...},"header":{...}} yields
            // scenes "mpm_chat_input" and "mpm_chat_header", each holding its value's JSON and
            // sharing the source's address, identity, version, expiry and ext, followed by the
            // original.
            JAVA8.forEach(resourceModels,o -> {
                ResourceModel model = (ResourceModel) o;
                // Only models whose dScene is empty are split, and getScene() is dereferenced
                // without a null check.
                if(model != null && TextUtils.equals(model.getScene().getAScene(),"chat") && TextUtils.isEmpty(model.getScene().getDScene())){
                    JSONObject dScene = JSON.parseObject(model.getResJson());
                    // If the resJson gives no JSONObject, no split models are added and only the
                    // original is kept.
                    if(dScene != null) {
                        JAVA8.forEach(dScene.getInnerMap().entrySet(), entry ->{
                            result.add(new ResourceModel(new Scene("mpm_chat_"+entry.getKey(),null, model.getScene().getExt()), model.getResAddress(), JSON.toJSONString(entry.getValue()), model.getIdentity(), model.getVersion(), model.getExpireTime()));
                        });

                    }
                }else if(model != null && TextUtils.equals(model.getScene().getAScene(),"quickchat") && TextUtils.isEmpty(model.getScene().getDScene())){
                    JSONObject dScene = JSON.parseObject(model.getResJson());
                    if(dScene != null) {
                        JAVA8.forEach(dScene.getInnerMap().entrySet(), entry ->{
                            result.add(new ResourceModel(new Scene("mpm_quickchat_"+entry.getKey(),null, model.getScene().getExt()), model.getResAddress(), JSON.toJSONString(entry.getValue()), model.getIdentity(), model.getVersion(), model.getExpireTime()));
                        });

                    }
                }
                result.add(model);
            });
            return result;
        }
    }

    public static class RemoteFetcher implements IRemoteFetcher{

        /**
         * Passed as the first argument of asyncRequest on every call made by this fetcher.
         */
        private String identifier;

        public RemoteFetcher(String identifier) {
            this.identifier = identifier;
        }

        @NonNull
        @Override
        public Observable<List<ResourceModel>> preFetchResource(@NonNull ResourceRequest resourceRequest) {
            MtopTaobaoShotComponentLayoutBasicGetRequest preResourceRequest = new MtopTaobaoShotComponentLayoutBasicGetRequest();
            List<String> pageList = new ArrayList<>();
            // Only each scene's aScene goes into the prefetch page list, while dScene and ext are
            // not sent.
            for (Scene pagePair : resourceRequest.getSceneList()) {
                pageList.add(pagePair.getAScene());
            }
            preResourceRequest.setPageList(JSON.toJSONString(pageList));
            preResourceRequest.setClientSdkVersion(1L);
            return request(identifier, preResourceRequest.getAPI_NAME(), preResourceRequest.getVERSION(), preResourceRequest.toParamData()).map(object -> {
                List<ResourceModel> result = new ArrayList<>();
                JSONArray array = object.getJSONArray("value");
                for (int i = 0; i < array.size(); i++) {
                    RemoteResource resource = array.getObject(i, RemoteResource.class);
                    if (resource != null) {
                        // Prefetch models take their scene name from the server's configType and
                        // have no resJson, dScene or ext, so only the address, identity, version
                        // and expiry are known at this stage.
                        ResourceModel model = new ResourceModel(new Scene(resource.configType,null,null),resource.getAddress(), null, resource.bizIdentity, resource.configVersion, resource.bizExpireTime);
                        result.add(model);
                    }

                }
                return result;
            });
        }

        @NonNull
        @Override
        public Observable<List<ResourceModel>> fetchResource(@NonNull ResourceRequest resourceRequest) {
            MtopTaobaoShotComponentLayoutChatGetRequest request = new MtopTaobaoShotComponentLayoutChatGetRequest();
            List<String> pageList = new ArrayList<>();
            JSONArray sessionData = new JSONArray();
            final Map<String,Scene> sceneMap = new HashMap<String,Scene>();
            for(Scene scene: resourceRequest.getSceneList()){
                String scenePage = scene.getAScene();
                // These two checks run in this order on purpose. "mpm_quickchat_input" contains
                // "chat", so the first check sets "chat", and the second check then overrides it
                // with "quickchat". If the order were swapped, every quickchat page would be
                // requested as "chat".
                if(!TextUtils.isEmpty(scene.getAScene()) && scene.getAScene().contains("chat")){
                    scenePage = "chat";
                }
                if(!TextUtils.isEmpty(scene.getAScene()) && scene.getAScene().contains("quickchat")){
                    scenePage = "quickchat";
                }
                pageList.add(scenePage);
                // Ext maps are added at the same index as their page entry, which keeps pageList
                // and sessionListStr parallel.
                sessionData.add(scene.getExt());
                String sessionId = ValueUtil.getString(scene.getExt(), EXT_KEY_SESSION_ID);
                // Scenes without a sessionId cannot be matched back to a response entry. If two
                // scenes share a sessionId, the later one replaces the earlier in the map.
                if(!TextUtils.isEmpty(sessionId)) {
                    sceneMap.put(sessionId, scene);
                }
            }
            request.setPageList(JSON.toJSONString(pageList));
            request.setSessionListStr(sessionData.toJSONString());
            request.setClientSdkVersion(1L);
            return request(identifier, request.getAPI_NAME(), request.getVERSION(), request.toParamData()).map(object -> {
                List<ResourceModel> result = new ArrayList<>();
                JSONArray array = object.getJSONArray("value");
                for (int i = 0; i < array.size(); i++) {
                    RemoteResource resource = array.getObject(i, RemoteResource.class);
                    if(resource != null) {
                        String scenePage = resource.configType;
                        // When the entry's sessionId matches a requested scene, the model keeps
                        // the caller's own aScene, for example "mpm_chat_input" rather than the
                        // server's "chat", along with that scene's ext. Otherwise it falls back to
                        // configType and a null ext, and the sessionId always becomes the dScene.
                        Scene curScene = sceneMap.get(resource.sessionId);
                        if(curScene != null && !TextUtils.isEmpty(curScene.getAScene())) {
                            scenePage = curScene.getAScene();
                        }
                        ResourceModel model = new ResourceModel(new Scene(scenePage, resource.sessionId, curScene == null ? null : curScene.getExt()), resource.getAddress(), null, resource.bizIdentity, resource.configVersion, resource.bizExpireTime);
                        result.add(model);
                    }
                }
                return result;
            });
        }
    }

    @Keep
    public static class RemoteResource{
        /**
         * The nested page field holds the resource address, which getAddress reads and returns as
         * null when the map is absent.
         */
        public AddressMap configAddressMap;
        public String configType;
        public String sessionId;
        public int configVersion;
        public long bizExpireTime;
        public String bizIdentity;

        public String getAddress(){
            return configAddressMap == null?null:configAddressMap.page;
        }
    }

    @Keep
    public static class AddressMap {
        public String page;
    }

    /**
     * Builds the parameter map that asyncRequest expects: the API name, its version, the
     * serialized request data, and the needEcode and needSession flags, both set to true.
     */
    private static Observable<JSONObject> request(String identifier,String  apiName, final String  apiVersion, final String requestData){
        final Map<String, Object> params = new HashMap<>();
        params.put("apiVersion",apiVersion);
        params.put("apiName",apiName);
        params.put("needEcode",true);
        params.put("needSession",true);
        params.put("requestData",requestData );
        // Because Observable.create is used, nothing is sent until subscription, and each new
        // subscriber starts its own request on connection 1.
        return Observable.create(emitter -> ConnectionAdapterManager.instance().getConnection(1).asyncRequest(identifier, params, new IResultListener() {
            @Override
            public void onResult(int resultCode, Map resultInfo) {
                // Success needs both code 200 and a non-empty result map. In that case the
                // responseData string is parsed and emitted once, followed by completion, and any
                // other outcome reaches subscribers as an error.
                if (200 == resultCode && resultInfo != null && !resultInfo.isEmpty()) {
                    String data = (String) resultInfo.get("responseData");
                    MessageLog.d(TAG, "" + resultCode, "resultCode=" + resultCode, "resultInfo success, data: " + data);
                    emitter.onNext(JSON.parseObject(data));
                    emitter.onComplete();
                } else {
                    MessageLog.e(TAG, "" + resultCode, "resultCode=" + resultCode, "resultInfo error");
                    emitter.onError(new RuntimeException("network fail"));
                }

            }
        }));

    }
}
