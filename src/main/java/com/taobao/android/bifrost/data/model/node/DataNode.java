/*
 * Parses the component list of a page response. The constructor hands the JSON array under "data"
 * to JsonHelper.toList with a converter that builds a ComponentItem from each entry, and keeps the
 * result in componentItems. Each ComponentItem reads its sub-objects into action, exposure,
 * bind-data, template and title items. When one of those keys is absent, the first three keep
 * defaults and the last two stay null. The methods here with a hook check first test the static
 * $ipChange field; when it is set, they pass the call to its ipc$dispatch with a signature string
 * and the arguments instead of running their own body.
 */
package com.taobao.android.bifrost.data.model.node;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.data.model.node.item.ActionsItem;
import com.taobao.android.bifrost.data.model.node.item.BindDataItem;
import com.taobao.android.bifrost.data.model.node.item.ExposureParamItem;
import com.taobao.android.bifrost.data.model.node.item.TemplateItem;
import com.taobao.android.bifrost.data.model.node.item.TitleItem;

import java.io.Serializable;
import java.util.ArrayList;

import app.media.Converter2;
import app.media.JsonHelper;

public class DataNode extends BaseNode {
    public static transient volatile IpChange $ipChange;
    public ArrayList<ComponentItem> componentItems;

    public DataNode(JSONObject dataJson) {
        super(dataJson);
        // The converter casts each entry to JSONObject, so a non-object entry makes it throw
        // ClassCastException. NodeBundle catches any Throwable from this constructor and
        // substitutes a DataNode built from an empty object.
        componentItems = JsonHelper.toList(dataJson.getJSONArray("data"), new Converter2(){
            public static transient volatile IpChange $ipChange;

            public com.taobao.android.bifrost.data.model.node.DataNode.ComponentItem toComponentItem(java.lang.Object item){
                final IpChange $ipChange$ = $ipChange;
                if ($ipChange$ instanceof IpChange
                ) {
                    return (com.taobao.android.bifrost.data.model.node.DataNode.ComponentItem) $ipChange$.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/bifrost/data/model/node/DataNode$ComponentItem;", new Object[]{this,item});
                }
                return new com.taobao.android.bifrost.data.model.node.DataNode.ComponentItem((JSONObject)item);
            }

            @Override
            public java.lang.Object convert(java.lang.Object item){
                final IpChange $ipChange$ = $ipChange;
                if ($ipChange$ instanceof IpChange
                ) {
                    return $ipChange$.ipc$dispatch("b.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this,item});
                }
                // convert, the Converter2 override, only forwards to toComponentItem, so both
                // hooks must stay consistent if either is changed.
                return toComponentItem(item);
            }
        });
    }

    /**
     * Always throws InstantReloadException naming the requested string, its hash code and this
     * class; a null string instead throws NullPointerException at the first hashCode call.
     */
    public static Object ipc$super(DataNode node, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/bifrost/data/model/node/DataNode"));
    }

    public static class ComponentItem implements Serializable {
        public static transient volatile IpChange $ipChange;
        public TemplateItem template;
        public TitleItem title;
        /**
         * The action, exposure and bind-data items start out built from empty objects, so they are
         * never null even when the source lacks those keys; the constructor replaces one only when
         * its key holds an object.
         */
        public ActionsItem actionsParam = new ActionsItem(new JSONObject());
        public ExposureParamItem exposureParam = new ExposureParamItem(new JSONObject());
        public BindDataItem bindDataItem = new BindDataItem(new JSONObject());
        public String sectionTag;
        /**
         * Keeps the entry's original object, so fields not parsed into items stay reachable.
         */
        public JSONObject rootJson;

        public ComponentItem(JSONObject orgJsonObj) {
            rootJson = orgJsonObj;
            JSONObject actionsObj = orgJsonObj.getJSONObject("actions");
            sectionTag = orgJsonObj.getString("sectionTag");
            if (actionsObj != null) {
                actionsParam = new ActionsItem(actionsObj);
            }
            JSONObject exposureObj = orgJsonObj.getJSONObject("exposureParam");
            if (exposureObj != null) {
                exposureParam = new ExposureParamItem(exposureObj);
            }
            JSONObject bindDataObj = orgJsonObj.getJSONObject("bindData");
            if (bindDataObj != null) {
                bindDataItem = new BindDataItem(bindDataObj);
            }
            JSONObject templateObj = orgJsonObj.getJSONObject("template");
            if (templateObj != null) {
                template = new TemplateItem(templateObj);
            }
            JSONObject titleObj = orgJsonObj.getJSONObject("title");
            if (titleObj != null) {
                this.title = new TitleItem(titleObj);
            }
        }

        /**
         * Matches two items by template name, ignoring case: names "Banner" and "banner" match,
         * while an item without a template never matches anything, not even another item without
         * one.
         */
        public boolean isEqual(ComponentItem item) {
            final IpChange $ipChange$ = $ipChange;
            if ($ipChange$ instanceof IpChange
            ) {
                return (boolean) $ipChange$.ipc$dispatch("isEqual.(Lcom/taobao/android/bifrost/data/model/node/DataNode$ComponentItem;)Z", new Object[]{this,item});
            }
            if (null == item) {
                return false;
            }
            if (null == template || null == item.template) {
                return false;
            }
            return template.name.equalsIgnoreCase(item.template.name);
        }
    }
}
