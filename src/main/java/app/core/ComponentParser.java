/*
 * Turns a cart response into a flat list of components in render order. parseComponents reads the
 * data map, which goes from key to component JSON, and the hierarchy, which holds a root key and a
 * structure map from each key to its child keys. parseNode walks the tree depth-first, emitting
 * each node before its children and setting each child's parent component. createComponent picks
 * the subclass from the "tag" field. An unknown tag gives no component, but the node's children
 * are still visited.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import java.util.ArrayList;
import java.util.List;

public class ComponentParser {
    /**
     * 根据data节点和hierarchy节点解析所有需要渲染的组件列表
     * @param cartJSON 原始购物车数据
     * @param from 购物车入口类型
     * @return 返回所需要渲染的组件列表
     */
    public static List<Component> parseComponents(JSONObject cartJSON, CartFrom from) {
        List<Component> components = null;
        if (cartJSON != null) {
            JSONObject data = cartJSON.getJSONObject("data");
            JSONObject  hierarchy = cartJSON.getJSONObject("hierarchy");

            if (data != null && hierarchy != null) {

                JSONObject structure = hierarchy.getJSONObject("structure");
                String root = hierarchy.getString("root");

                // Missing cartJSON, data, hierarchy or root makes the result null rather than an
                // empty list.
                if (root != null) {
                    components = parseNode(data, structure, root, null, from);
                }
            }
        }

        return components;
    }

    /**
     *
     * @param data 所有组件的数据
     * @param structure 组件树的结构,每个节点指向它的子节点
     * @param key 节点的key值
     * @param parentNode 父组件
     * @param from 购物车入口类型
     * @return 返回当前子树的需要绘制组件的列表
     */
    private static List<Component> parseNode(JSONObject data, JSONObject structure, String key, Component parentNode, CartFrom from) {
        List<Component> components = null;
        // A null key or a null structure returns null, which the caller skips.
        if (key != null && structure != null) {
            components = new ArrayList<>();
            JSONObject componentJSON = data.getJSONObject(key);
            Component component = null;
            // Exceptions while building a component are swallowed, so one malformed entry drops
            // only its own node.
            try {
                //忽略data数据结构错误导致的异常
                component = createComponent(componentJSON, from);
            } catch (Exception e) {

            }

            // When the component is null, its children are still parsed and get a null parent. For
            // example, root "r" with children ["a","b"], where "a" has ["c"], yields r, a, c, b in
            // that order.
            if (component != null) {
                component.setParent(parentNode);
                components.add(component);
            }

            JSONArray subKeys = structure.getJSONArray(key);//获取所有子组件
            if (subKeys != null) {
                for (Object subKey : subKeys) {
                    if (subKey != null) {
                        //递归解析子树
                        List<Component> subComps = parseNode(data, structure, (String) subKey, component, from);
                        if (subComps != null) {
                            components.addAll(subComps);
                        }
                    }
                }
            }
        }
        return components;
    }

    /**
     * 根据json数据，和购物车入口创建不同类型的Component
     * @param componentJSON 组件数据
     * @param from 购物车入口类型
     * @return 返回对应的组件
     */
    private static Component createComponent(JSONObject componentJSON, CartFrom from) {
        // Tags are matched exactly and case-sensitively. Missing JSON, a missing tag or an unknown
        // tag returns null.
        Component component = null;
        if (componentJSON != null) {
            String tag = componentJSON.getString("tag");
            if (tag != null) {
                if ("global".equals(tag)) {
                    component = new GlobalComponent(componentJSON, from);
                } else if ("bundlev2".equals(tag)) {
                    component = new BundleComponent(componentJSON, from);
                } else if ("itemv2".equals(tag)) {
                    component = new ItemComponent(componentJSON, from);
                } else if ("actions".equals(tag)) {
                    component = new ActionsComponent(componentJSON, from);
                }
            }
        }
        return component;
    }
}
