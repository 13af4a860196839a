package com.taobao.android.ultron.datamodel.imp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.BasePublishController;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an Ultron answer's data into a data model: its protocol version ("endpoint"), linkage,
 * global data, templates ("container"), the components by key ("data") and their tree
 * ("hierarchy": the root and each key's children); the components to render are the tree's
 * leaves, in order.
 */
public class DataModelConverter {

    public boolean convert(DataModel model, JSONObject answer) {
        if (model == null || answer == null) {
            return false;
        }
        JSONObject hierarchy = answer.getJSONObject("hierarchy");
        JSONObject data = answer.getJSONObject("data");
        if (hierarchy == null || data == null) {
            return false;
        }
        JSONObject endpoint = answer.getJSONObject("endpoint");
        if (endpoint != null) {
            model.setName(endpoint.getString("protocolVersion"));
        }
        JSONObject linkage = answer.getJSONObject("linkage");
        if (linkage != null) {
            model.setLinkageData(linkage);
            model.setRequestData(linkage);
        }
        model.setGlobalData(answer.getJSONObject("global"));
        JSONObject extendBlock = answer.getJSONObject("extendBlock");
        if (extendBlock != null) {
            for (String type : extendBlock.keySet()) {
                model.getExtendBlocks().put(type, new ExtendBlock(type, extendBlock.getJSONObject(type)));
            }
        }
        List<BasePublishController> templates = new ArrayList<>();
        JSONObject container = answer.getJSONObject("container");
        JSONArray entries = container != null ? container.getJSONArray("data") : null;
        for (int i = 0; entries != null && i < entries.size(); i++) {
            templates.add(new BasePublishController(entries.getJSONObject(i)));
        }
        model.setComponentModels(templates);
        JSONObject mainData = model.getMainData() == null ? data : model.mergeMainData(data);
        model.setMainData(mainData);
        model.getComponentMap().clear();
        for (String key : mainData.keySet()) {
            DMComponent component = new DMComponent(key, mainData.getJSONObject(key));
            for (BasePublishController template : templates) {
                if (template.renders(component.getType())) {
                    component.setContainerInfo(template.getInfo());
                }
            }
            model.getComponentMap().put(key, component);
        }
        List<IDMComponent> components = new ArrayList<>();
        String root = hierarchy.getString("root");
        JSONObject structure = hierarchy.getJSONObject("structure");
        if (root != null) {
            collect(model, root, structure, components);
        }
        model.setComponents(components);
        return true;
    }

    private void collect(DataModel model, String key, JSONObject structure, List<IDMComponent> leaves) {
        DMComponent component = model.getComponentMap().get(key);
        JSONArray children = structure != null ? structure.getJSONArray(key) : null;
        if (children == null || children.isEmpty()) {
            if (component != null) {
                leaves.add(component);
            }
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            String child = children.getString(i);
            if (component != null && model.getComponentMap().get(child) != null) {
                component.addChild(model.getComponentMap().get(child));
            }
            collect(model, child, structure, leaves);
        }
    }
}
