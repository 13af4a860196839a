/*
 * Holds one message-center category entry as a raw key/value map, plus a component name and action
 * URL derived from that map, a list of child entries and an opaque context object. setData
 * replaces the map and re-derives both values, while getContentNode casts the context to a
 * ContentNode. Both constructors start the child list empty.
 */
package com.taobao.message.ui.category.model;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.facade.NodeDataProvider;
import com.taobao.message.ui.utils.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 消息中心 data object
 */
public class CategoryModel implements NodeDataProvider.INeedContentNode {
    public static final String KEY_COMP = "ext.componentName";

    public static final String KEY_ACTION = "view.actionUrl";

    public Map<String, Object> data = new HashMap<>();

    public String component = "component.message.category.conversation";

    public String actionUrl;

    public List<CategoryModel> categoryModels;

    public Object context;


    public CategoryModel() {
        categoryModels = new ArrayList<>();
    }

    public CategoryModel(@NonNull Map<String, Object> data) {
        categoryModels = new ArrayList<>();
        setData(data);
    }

    public void setData(@NonNull Map<String, Object> data) {
        // A null map is ignored, so the previous map, component and actionUrl stay in place.
        if (data != null) {
            this.data = data;
            // The conversation component name is passed as the fallback for when the map has no
            // "ext.componentName" value.
            component = ObjectUtil.toString(data.get(KEY_COMP), "component.message.category.conversation");
            actionUrl = ObjectUtil.toString(data.get(KEY_ACTION), null);
        }
    }

    /**
     * 方便通用组件的获取
     *
     * @return data
     */
    @NonNull
    public Map<String, Object> getData() {
        return data;
    }

    @Override
    @JSONField(serialize = false)
    public ContentNode getContentNode() {
        // Returns null while context is unset, and throws ClassCastException if context holds
        // anything other than a ContentNode.
        return (ContentNode) context;
    }
}
