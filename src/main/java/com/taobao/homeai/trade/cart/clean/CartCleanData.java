/*
 * Holds the data of one cart clean query for a scene: the cart components, page-level metadata,
 * extra info and two handler objects, each read and written through plain accessors.
 * toPageMetaJson wraps the page metadata as a JSON string. The static buildLastDeleteJson builds a
 * small payload carrying a count of last deleted items. Every method first checks $ipChange and,
 * when it is set, forwards the call with its arguments and returns that result instead.
 */
package com.taobao.homeai.trade.cart.clean;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.ArrayList;
import java.util.List;

import app.media.ActionsComponent;
import app.media.GlobalComponent;

public class CartCleanData {

    /**
     * Dispatcher hook; while non-null, each method below delegates to it instead of running its
     * own body.
     */
    public static volatile transient /* synthetic */ IpChange $ipChange;

    // 场景
    private String scene;
    // 组件
    private List<Component> components = new ArrayList<>();
    // Page级元数据
    private JSONObject pageMeta;
    /**
     * Free-form JSON, stored and returned as given; nothing in this class reads into it.
     */
    private JSONObject extInfo;
    private GlobalComponent handler;
    private ActionsComponent callback;

    /**
     * Only the scene is set here; components starts as an empty list and the other fields stay
     * null until their setters run.
     */
    public CartCleanData(String scene) {
        this.scene = scene;
    }

    public List<Component> getComponents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
        } else {
            // Returns the live list, not a copy, so callers that add or remove entries change this
            // object's contents.
            return components;
        }
    }

    public void addComponent(Component component) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/Component;)V", new Object[]{this, component});
            return;
        }
        // Null components are dropped silently, and a null list is rebuilt before adding, so the
        // list never receives a null entry from here.
        if (null == component) {
            return;
        } else if (null == components) {
            components = new ArrayList<>();
        }
        components.add(component);
    }

    public String toPageMetaJson() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        // Stays null when no page metadata was set, so callers get null rather than an empty
        // object; with pageMeta {"a":1} the result is {"pageMeta":{"a":1}}.
        String json = null;
        if (null != pageMeta) {
            JSONObject object = new JSONObject();
            object.put("pageMeta", pageMeta);
            json = object.toJSONString();
        }
        return json;
    }

    public static String buildLastDeleteJson(int lastDeleteCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Static method, so the forwarded argument array holds only the boxed count and no
            // instance.
            return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{Integer.valueOf(lastDeleteCount)});
        }
        String json = null;
        // Zero or negative counts yield null; for 3 the result is {"lastDeleteCount":3}.
        if (lastDeleteCount > 0) {
            JSONObject object = new JSONObject();
            object.put("lastDeleteCount", Integer.valueOf(lastDeleteCount));
            json = object.toJSONString();
        }
        return json;
    }

    /**
     * Stores the reference as given, and toPageMetaJson serializes it at call time, so later
     * changes to that JSONObject show up in its output.
     */
    public void setPageMeta(JSONObject pageMeta) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, pageMeta});
        } else {
            this.pageMeta = pageMeta;
        }
    }

    public JSONObject getExtInfo() {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? (JSONObject) ipChange.ipc$dispatch("c.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this}) : this.extInfo;
    }

    public void setExtInfo(JSONObject extInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, extInfo});
        } else {
            this.extInfo = extInfo;
        }
    }

    public GlobalComponent getHandler() {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? (GlobalComponent) ipChange.ipc$dispatch("d.()Ltb/dvo;", new Object[]{this}) : this.handler;
    }

    public void setHandler(GlobalComponent handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dvo;)V", new Object[]{this, handler});
        } else {
            this.handler = handler;
        }
    }

    public ActionsComponent getCallback() {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? (ActionsComponent) ipChange.ipc$dispatch("e.()Ltb/dvm;", new Object[]{this}) : this.callback;
    }

    public void setCallback(ActionsComponent callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dvm;)V", new Object[]{this, callback});
        } else {
            this.callback = callback;
        }
    }

}
