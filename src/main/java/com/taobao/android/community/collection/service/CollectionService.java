/*
 * Sends collect and uncollect calls through BaseService.doRequest, using API names and versions
 * held in static fields. Both operations build the same request: a single "collectMap" parameter
 * holding a JSON string of a type-to-id map, merged with any extra data. One shared instance
 * serves every caller through InstanceHolder.
 */
package com.taobao.android.community.collection.service;

import com.alibaba.fastjson.JSON;
import com.taobao.android.community.core.BaseService;
import com.taobao.android.community.core.network.ApiResponse2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.ResultCallback2;

/**
 * 收藏API服务类
 */
public class CollectionService extends BaseService<CollectionData> implements CollectionOperations {

    /**
     * Not final so setCollectionApi can replace them, and because they are static the change
     * affects every later call from every caller.
     */
    private static String API_ADD_COLLECTION = "mtop.taobao.aihome.collect.addCollect";
    private static String API_ADD_COLLECTION_VERSION = "1.5";
    private static String API_REMOVE_COLLECTION = "mtop.taobao.aihome.collect.removeCollect";
    private static String API_REMOVE_COLLECTION_VERSION = "1.5";

    private static final String REQUEST_KEY_COLLECTMAP = "collectMap";

    /**
     * The holder defers creating the instance until first access, and JVM class initialisation
     * makes that creation happen once.
     */
    public static class InstanceHolder {
        private static final CollectionService instance = new CollectionService();

        public static CollectionService getInstance() {
            return instance;
        }
    }

    /**
     * Returns the interface type, so setCollectionApi is reachable only through
     * InstanceHolder.getInstance().
     */
    public static CollectionOperations getInstance() {
        return InstanceHolder.getInstance();
    }

    public void setCollectionApi(String addApi, String addVer, String removeApi, String removeVer){
        API_ADD_COLLECTION =addApi;
        API_ADD_COLLECTION_VERSION = addVer;
        API_REMOVE_COLLECTION = removeApi;
        API_REMOVE_COLLECTION_VERSION = removeVer;
    }

    @Override
    public void addCollection(String collectType, String postId,HashMap<String,String> extendData, ResultCallback2<ApiResponse2<CollectionData>> callback) {
        doRequest(API_ADD_COLLECTION, API_ADD_COLLECTION_VERSION, true, buildParam(collectType, postId,extendData), CollectionData.class, callback);
    }

    @Override
    public void removeCollection(String collectType, String businessType,HashMap<String,String> extendData, ResultCallback2<ApiResponse2<CollectionData>> callback) {
        doRequest(API_REMOVE_COLLECTION, API_REMOVE_COLLECTION_VERSION, true, buildParam(collectType, businessType,extendData), CollectionData.class, callback);
    }

    /**
     * For example, ("content", "p1", null) yields {"collectMap": "{\"content\":\"p1\"}"}.
     */
    private HashMap<String, String> buildParam(String collectType, String businessType,HashMap<String,String> extendData) {
        HashMap<String, String> collectMap = getCollectionMap(collectType, businessType, extendData);
        HashMap<String, String> parParams = new HashMap<>();
        parParams.put(REQUEST_KEY_COLLECTMAP, JSON.toJSONString(collectMap));
        return parParams;
    }

    /**
     * If extendData already has the type key, the new id and the existing value are comma-joined
     * under that key. If extendData is non-empty but lacks the key, only the extras are sent. Only
     * null or empty extras give the plain {type: id} map.
     */
    private HashMap<String, String> getCollectionMap(String collectType, String businessType, HashMap<String,String> extendData) {
        HashMap<String, String> collectMap = new HashMap<>();
        String existType;
        if (extendData !=null && !extendData.isEmpty()) {
            //在收藏map中已经存在此收藏类型的key
             if ( extendData.containsKey(collectType)) {
                existType = extendData.get(collectType);
                List<String> values = new ArrayList<>();
                values.add(businessType);
                values.add(existType);
                // This rewrites the caller's extendData map in place, so the caller sees the
                // joined value afterwards.
                extendData.remove(collectType);
                extendData.put(collectType, CollectionUtils.joinWithComma(values));
            }
            if(extendData != null){
                collectMap.putAll(extendData);
            }
        } else {
            collectMap.put(collectType,businessType);
        }
        return collectMap;
    }

}
