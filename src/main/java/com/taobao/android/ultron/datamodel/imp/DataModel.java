/*
 * Holds one page's data model: the component lists, lookup maps of components by key, and several
 * JSON sections (main, fields, request, page, global, extra, linkage). Setters replace a section
 * outright, while mergeMainData and mergeFieldsData fold a later response into what is already
 * held, with the keys of extendBlocks deciding which main-data entries are appended to rather than
 * replaced. Serialization is handed to a DataModelSerializer built in the constructor, and a
 * ContextProvider is created on the first getCommonContext call. reset drops the held data so the
 * same instance can be filled again.
 */
package com.taobao.android.ultron.datamodel.imp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.media.ComponentData;

/**
 * 内部使用的数据模型
 */
public class DataModel implements ComponentData {

    public static final String LOG_TAG = "ultron-sdk";

    private DataModelSerializer serializer;

    public List<IDMComponent> components;
    public List<com.taobao.android.ultron.common.model.BasePublishController> componentModels;

    /**
     * Concurrent maps, so lookups by key may run while another thread adds entries; reset clears
     * both rather than replacing them, so references handed out by the getters stay live.
     */
    public Map<String, DMComponent> componentMap = new ConcurrentHashMap<String, DMComponent>();
    public Map<String, DMComponent> extraComponentMap = new ConcurrentHashMap<String, DMComponent>();
    private JSONObject globalData;
    private JSONObject mainData;
    private JSONObject fieldsData;
    private JSONObject extraData;
    private JSONObject requestData;
    private JSONObject linkageData;
    private JSONObject pageData;
    private String     name     = "";
    /**
     * Its key set drives mergeMainData: a main-data key found here is merged as an array instead
     * of being overwritten.
     */
    private Map<String, ExtendBlock> extendBlocks = new HashMap<>();
    private boolean needReload = false;
    //当前所处场景
    private String scene;

    public boolean debug;

    /**
     * The debug flag is also passed as the serializer's compress flag, so serialized output is
     * gzip plus Base64 only when debug is true.
     */
    public DataModel(boolean debug) {
        this.serializer = new DataModelSerializer(debug);
        this.debug = debug;
    }

    @Override
    public List<IDMComponent> getComponents() {
        return components;
    }

    @Override
    public void setComponents(List<IDMComponent> components) {
        this.components = components;
    }

    @Override
    public List<com.taobao.android.ultron.common.model.BasePublishController> getComponentModels() {
        return componentModels;
    }

    public JSONObject getFieldsData() {
        return fieldsData;
    }

    public JSONObject getRequestData() {
        return requestData;
    }

    public JSONObject getPageData() {
        return pageData;
    }

    /**
     * Returns null when no request data has been set; otherwise the "request" array, which may
     * itself be null if that key is absent.
     */
    public JSONArray getRequest() {
        if(requestData==null){
            return null;
        }
        return requestData.getJSONArray("request");
    }

    public JSONArray getInput() {
        if(requestData==null){
            return null;
        }
        return requestData.getJSONArray("input");
    }


    public void setComponents2(List<IDMComponent> components) {
        this.components = components;
    }

    public void setComponentModels(List<com.taobao.android.ultron.common.model.BasePublishController> componentModels) {
        this.componentModels = componentModels;
    }

    public DataModelSerializer getSerializer() {
        return serializer;
    }

    public void setSerializer(DataModelSerializer serializer) {
        this.serializer = serializer;
    }

    public Map<String, DMComponent> getComponentMap() {
        return componentMap;
    }

    public Map<String, DMComponent> getExtraComponentMap() {
        return extraComponentMap;
    }

    public JSONObject getMainData() {
        return mainData;
    }

    public void setGlobalData(JSONObject globalData) {
        this.globalData = globalData;
    }

    /**
     * With no extend blocks the incoming object simply becomes mainData. Otherwise each incoming
     * entry is folded into the existing mainData: keys that are extend-block types keep their old
     * value and gain the new elements, or take the new value if there was none, while every other
     * key is overwritten. The held object is mutated in place and returned.
     */
    public JSONObject mergeMainData(JSONObject mainData) {
        Set<String> types = extendBlocks.keySet();
        if (types == null || types.isEmpty()) {
            this.mainData = mainData;
        } else {
            Set<Map.Entry<String, Object>> entrySet = mainData.entrySet();
            for (Map.Entry<String, Object> mEntry : entrySet) {
                if (mEntry != null) {
                    String key = mEntry.getKey();
                    if (types.contains(key)) {
                        Object newValue = mEntry.getValue();
                        Object oldValue = this.mainData.get(key);
                        if(oldValue==null){
                            this.mainData.put(key,newValue);
                        }
                        // When oldValue was null it is not a JSONArray, so this call does nothing
                        // and the put above stands.
                        mergeArrays(newValue, oldValue);
                    } else {
                        this.mainData.put(mEntry.getKey(), mEntry.getValue());
                    }
                }
            }
        }
        return this.mainData;
    }
    /**
     * Appends to the old array each element of the new one it does not already contain, compared
     * with equals, so the old array is changed in place. For example old [a, b] and new [b, c]
     * leave old as [a, b, c]. Pairs that are not both JSONArrays are left untouched.
     */
    private void mergeArrays(Object newValue, Object oldValue) {
        if (newValue instanceof JSONArray && oldValue instanceof JSONArray) {
            JSONArray newObj = (JSONArray)newValue;
            JSONArray oldObj = (JSONArray)oldValue;
            for (int i = 0; i < newObj.size(); i++) {
                Object nO = newObj.get(i);
                if (!oldObj.contains(nO)) {
                    oldObj.add(nO);
                }
            }
        }
    }

    public void setMainData(JSONObject mainData) {
        this.mainData = mainData;
    }

    public void setFieldsData(JSONObject fieldsData) {
        this.fieldsData = fieldsData;
    }

    /**
     * The first call adopts the given object; later calls copy its top-level keys into the held
     * object, so a key present in both takes the new value and nested objects are replaced whole,
     * not merged.
     */
    public JSONObject mergeFieldsData(JSONObject fieldsData) {
        if (this.fieldsData == null) {
            this.fieldsData = fieldsData;
        }else {
            this.fieldsData.putAll(fieldsData);
        }
        return this.fieldsData;
    }

    public void setPageData(JSONObject pageData) {
        this.pageData = pageData;
    }

    public void setRequestData(JSONObject requestData) {
        this.requestData = requestData;
    }

    public void setExtraData(JSONObject extraData) {
        this.extraData = extraData;
    }

    public String getName() {
        return name;
    }

    /**
     * The provider is built once, bound to this model, and reused on every later call, including
     * after reset.
     */
    @Override
    public com.taobao.android.ultron.common.CommonContext getCommonContext() {
        if (contextProvider == null) {
            contextProvider = new ContextProvider(this);
        }
        return contextProvider.getContext();
    }

    public void setName(String name) {
        this.name = name;
    }

    private ContextProvider contextProvider;

    public void setLinkageData(JSONObject linkageData) {
        this.linkageData = linkageData;
    }

    public Map<String, ExtendBlock> getExtendBlocks() {
        return extendBlocks;
    }

    public boolean isNeedReload() {
        return needReload;
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    
    /**
     * Nulls the data sections, the component lists and name (which starts as an empty string, so
     * getName returns null afterwards), and empties the three maps. scene, needReload, debug, the
     * serializer and the context provider are kept.
     */
    public void reset(){
        if(linkageData!=null){
            linkageData = null;
        }
        if(globalData!=null){
            globalData=null;
        }
        if(mainData!=null){
            mainData=null;
        }
        if(extraData!=null){
            extraData=null;
        }
        if(requestData!=null){
            requestData=null;
        }
        if(pageData!=null){
            pageData=null;
        }
        if(name!=null){
            name=null;
        }
        if(components!=null){
            components = null;
        }
        if(componentModels!=null){
            componentModels = null;
        }
        if(fieldsData!=null){
            fieldsData=null;
        }
        componentMap.clear();
        extraComponentMap.clear();
        extendBlocks.clear();
    }

}
