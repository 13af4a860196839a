/*
 * Holds the working state of one linkage pass over an answer. That state covers its JSON sections,
 * the component list with a string-keyed lookup map, the owning LinkageController, and two timing
 * maps keyed by Integer. Most accessors check the static $ipChange hook and, while it is null,
 * touch their field directly. The hierarchy, structure and excludes accessors skip the hook. The
 * component map and the two timing maps are created with the object and have no setters, so
 * callers fill them in place through their getters; every other field is null until its setter
 * runs.
 */
package com.taobao.wireless.trade.mcart.sdk.engine;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkageState {
    public static transient volatile IpChange $ipChange;
    private JSONObject config;
    private List<Component> components;
    private LinkageController controller;
    private JSONObject data;
    private JSONObject extra;
    private JSONObject meta;
    /**
     * Backs getSummary and setSummary; no other accessor reads or writes it.
     */
    private JSONObject requestTimes;
    private JSONObject result;
    private JSONObject root;
    /**
     * Returned by getRequestTimes, not by getResponseTimes, so entries a caller adds through
     * getRequestTimes land in this map.
     */
    private HashMap<Integer, Long> responseTimes = new HashMap<>();
    /**
     * Returned by getResponseTimes. Like the map above, it has no setter, so the same instance
     * lasts for the object's whole life.
     */
    private HashMap<Integer, Long> times = new HashMap<>();
    /**
     * Created empty and never replaced, so without a patch getComponentMap never returns null.
     */
    private Map<String, Component> componentMap = new HashMap();

    public HashMap<Integer, Long> getRequestTimes() {
        IpChange ipChange = $ipChange;
        // Returns the live map rather than a copy, so whatever the caller puts into it stays in
        // this state.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.responseTimes : (HashMap) ipChange.ipc$dispatch("a.()Ljava/util/HashMap;", new Object[]{this});
    }

    public HashMap<Integer, Long> getResponseTimes() {
        IpChange ipChange = $ipChange;
        // Keys are Integer, so int keys are autoboxed on put and get.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.times : (HashMap) ipChange.ipc$dispatch("b.()Ljava/util/HashMap;", new Object[]{this});
    }

    public JSONObject getConfig() {
        IpChange ipChange = $ipChange;
        // With a patch installed, the result is cast to JSONObject, so a patch returning any other
        // type throws ClassCastException here.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.config : (JSONObject) ipChange.ipc$dispatch("c.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
    }

    public void setConfig(JSONObject newConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.config = newConfig;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, newConfig});
        }
    }

    public JSONObject getExtra() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.extra : (JSONObject) ipChange.ipc$dispatch("d.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
    }

    public void setExtra(JSONObject newExtra) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.extra = newExtra;
        } else {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, newExtra});
        }
    }

    public JSONObject getData() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.data : (JSONObject) ipChange.ipc$dispatch("e.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
    }

    public void setData(JSONObject newData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = newData;
        } else {
            ipChange.ipc$dispatch("c.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, newData});
        }
    }

    public void setMeta(JSONObject newMeta) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.meta = newMeta;
        } else {
            ipChange.ipc$dispatch("d.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, newMeta});
        }
    }

    public JSONObject getResult() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.result : (JSONObject) ipChange.ipc$dispatch("f.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
    }

    public void setResult(JSONObject newResult) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.result = newResult;
        } else {
            ipChange.ipc$dispatch("e.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, newResult});
        }
    }

    public JSONObject getSummary() {
        IpChange ipChange = $ipChange;
        // Reads the requestTimes field, the same field setSummary writes; it is null until
        // setSummary runs.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.requestTimes : (JSONObject) ipChange.ipc$dispatch("g.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
    }

    public void setSummary(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.requestTimes = jSONObject;
        } else {
            ipChange.ipc$dispatch("f.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jSONObject});
        }
    }

    public Map<String, Component> getComponentMap() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.componentMap : (Map) ipChange.ipc$dispatch("h.()Ljava/util/Map;", new Object[]{this});
    }

    public List<Component> getComponents() {
        IpChange ipChange = $ipChange;
        // Unlike the component map, this list is null until setComponents runs, and the list
        // passed in is kept by reference.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.components : (List) ipChange.ipc$dispatch("i.()Ljava/util/List;", new Object[]{this});
    }

    public void setComponents(List<Component> newComponents) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.components = newComponents;
        } else {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, newComponents});
        }
    }

    public JSONObject getRoot() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.root : (JSONObject) ipChange.ipc$dispatch("j.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
    }

    public void setRoot(JSONObject newRoot) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.root = newRoot;
        } else {
            ipChange.ipc$dispatch("g.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, newRoot});
        }
    }

    public LinkageController getController() {
        IpChange ipChange = $ipChange;
        // Returns the controller given to setController, or null before that call.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.controller : (LinkageController) ipChange.ipc$dispatch("k.()Lcom/taobao/wireless/trade/mcart/sdk/engine/i;", new Object[]{this});
    }

    public void setController(LinkageController linkageController) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.controller = linkageController;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/engine/i;)V", new Object[]{this, linkageController});
        }
    }

    /**
     * The answer's "hierarchy" section (its root id and structure), its "structure" (each
     * component id's child ids) and its "excludes"; null until set.
     */
    private JSONObject hierarchy;
    private JSONObject structure;
    private JSONObject excludes;

    /**
     * The hierarchy, structure and excludes accessors assign and return their fields directly,
     * bypassing $ipChange, so a hot patch cannot redirect them.
     */
    public void setHierarchy(JSONObject newHierarchy) {
        this.hierarchy = newHierarchy;
    }

    public JSONObject getStructure() {
        // Null until setStructure runs; it returns the object that was passed in, not a copy.
        return this.structure;
    }

    public void setStructure(JSONObject newStructure) {
        this.structure = newStructure;
    }

    public void setExcludes(JSONObject newExcludes) {
        this.excludes = newExcludes;
    }
}
