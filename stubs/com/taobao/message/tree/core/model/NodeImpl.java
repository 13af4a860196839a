// Stand-in for com.taobao.message.tree.core.model.NodeImpl, a class that the first commit uses and holds in no file of its package, written from its callers: The tree's node: built from the tree config (as a bean) or by the engine for dynamic data.
package com.taobao.message.tree.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The tree's node: built from the tree config (as a bean) or by the engine for dynamic data.
 */
public class NodeImpl implements ContentNode {

    private String nodeId;
    private String parentId;
    private String type;
    private String configData;
    private String uniqueKey;
    private Object object;
    private String attachTreeId;
    private Map<String, String> computed = new HashMap<>();
    private Map<String, Object> computedMap = new HashMap<>();
    private Map<String, Object> viewMap = new HashMap<>();
    private Map<String, Object> ext = new HashMap<>();

    public NodeImpl() {
    }

    public NodeImpl(String nodeId, String parentId, String type, String configData, String uniqueKey, Object object) {
        this.nodeId = nodeId;
        this.parentId = parentId;
        this.type = type;
        this.configData = configData;
        this.uniqueKey = uniqueKey;
        this.object = object;
    }

    @Override
    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getConfigData() {
        return configData;
    }

    public void setConfigData(String configData) {
        this.configData = configData;
    }

    @Override
    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    @Override
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public Map<String, String> getComputed() {
        return computed;
    }

    public void setComputed(Map computed) {
        this.computed = computed != null ? computed : new HashMap<String, String>();
    }

    @Override
    public Map<String, Object> getComputedMap() {
        return computedMap;
    }

    public void setComputedData(Map<String, Object> computedData) {
        this.computedMap = computedData != null ? computedData : new HashMap<String, Object>();
    }

    @Override
    public Map<String, Object> getViewMap() {
        return viewMap;
    }

    @Override
    public Map<String, Object> getExt() {
        return ext;
    }

    @Override
    public String getAttachTreeId() {
        return attachTreeId;
    }

    @Override
    public void setAttachTreeId(String attachTreeId) {
        this.attachTreeId = attachTreeId;
    }
}
