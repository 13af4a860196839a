/*
 * Builds a NodeElement from a loosely typed parameter map after checking the keys that the
 * requested node type needs: Root needs rPoint, Branch also needs bPoint, and Leaf also needs
 * lPoint. The optional rSubPoint, describe and ext values are applied afterwards. Every rejection
 * throws an exception from ProbeLogger.createException that carries the node type and the map
 * serialized as JSON.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;
import com.taobao.stable.probe.sdk.treelog.enums.NodeType;

import java.util.Map;

/**
 * ElementFactory class
 * 元素工厂类
 */
public class ElementFactory {
    /**
     * IpChange 需要的实例
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 创建节点元素
     *
     * @param type   节点类型
     * @param params 元素参数
     * @return 节点元素信息
     */
    public static NodeElement createNodeElement(NodeType type, Map<String, Object> params) throws Exception {
        // When a dispatcher is set in $ipChange, the call is forwarded to it with the same
        // arguments and its result is returned; the local body runs only while the field is null.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange){
            return (NodeElement)change.ipc$dispatch("a.(Lcom/taobao/stable/probe/sdk/treelog/enums/NodeType;Ljava/util/Map;)Lcom/taobao/stable/probe/sdk/treelog/element/node/NodeElement;", new Object[]{type, params});
        }else{
            NodeElement nodeElement = null;
            // A null params map throws NullPointerException here. Values are read as Object and
            // turned into text with String.valueOf, so an rPoint of 42 becomes "42".
            Object rPoint = params.get("rPoint");
            Object rSubPoint = params.get("rSubPoint");
            Object bPoint = params.get("bPoint");
            Object lPoint = params.get("lPoint");
            Object describe = params.get("describe");
            Object ext = params.get("ext");
            // Each level requires the keys of the levels above it: Leaf with rPoint "home" and
            // bPoint "list" but no lPoint throws, while Branch with the same map yields
            // NodeElement("home", "list").
            switch (type) {
                case Root:
                    if (rPoint == null){
                        throw ProbeLogger.createException("ElementFactory Create Node Element Error NodeType:" + type + ",Params:" + JSONObject.toJSONString(params));
                    }
                    nodeElement = new NodeElement(String.valueOf(rPoint));
                    break;
                case Branch:
                    if (rPoint == null || bPoint == null){
                        throw ProbeLogger.createException("ElementFactory Create Node Element Error NodeType:" + type + ",Params:" + JSONObject.toJSONString(params));
                    }
                    nodeElement = new NodeElement(String.valueOf(rPoint), String.valueOf(bPoint));
                    break;
                case Leaf:
                    if (rPoint == null || bPoint == null || lPoint == null){
                        throw ProbeLogger.createException("ElementFactory Create Node Element Error NodeType:" + type + ",Params:" + JSONObject.toJSONString(params));
                    }
                    nodeElement = new NodeElement(String.valueOf(rPoint), String.valueOf(bPoint), String.valueOf(lPoint));
                    break;
                default:
                    break;
            }
            // This is null only after the default branch, so a node type other than Root, Branch
            // or Leaf is reported as a type error rather than a missing-key error.
            if (nodeElement == null){
                throw ProbeLogger.createException("ElementFactory Create Node Element Type Error NodeType:" + type + ",Params:" + JSONObject.toJSONString(params));
            }
            if (rSubPoint != null){
                nodeElement.setSubRootPoint(String.valueOf(rSubPoint));
            }
            if (describe != null) {
                nodeElement.setDescribe(String.valueOf(describe));
            }
            if (ext != null){
                // Any ext that is not a Map, such as a JSON string, is rejected rather than
                // ignored.
                if (ext instanceof Map){
                    nodeElement.setExt((Map)ext);
                }else{
                    throw ProbeLogger.createException("ElementFactory Create Node Element Ext Error NodeType:" + type + ",Params:" + JSONObject.toJSONString(params));
                }
            }
            return nodeElement;
        }
    }
}
