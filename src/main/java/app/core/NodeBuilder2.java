/*
 * Routes node building and parsing to one of two helpers. The constructor creates a NodeFactory
 * from its Context, and that factory backs buildNode, the one-argument getNode and parseNode, and
 * toModel. The Context-taking getNode and parseNode lazily create a NodeBuilderImpl from the
 * Context of their first call, and both bindNode overloads use that builder. isValid calls the
 * static NodeBuilderImpl.isValid and needs neither helper. When $ipChange is set, every method but
 * the constructor returns its ipc$dispatch result instead.
 */
package app.core;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataNode;

public class NodeBuilder2 {

    public static transient volatile IpChange $ipChange;
    private NodeFactory factory;
    /**
     * Stays null until getNode(Context, String) or parseNode(Context, JSONObject) runs; later
     * calls reuse it and ignore their Context argument.
     */
    private NodeBuilderImpl builder;

    public NodeBuilder2(Context context) {
        this.factory = new NodeFactory(context);
    }

    public NodeModel buildNode(NodeSource source) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (NodeModel) ipChange.ipc$dispatch("a.(Ltb/bff;)Ltb/bdn;", new Object[]{this, source}) : this.factory.buildNode(source);
    }

    public DataNode getNode(String nodeId) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (DataNode) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;", new Object[]{this, nodeId}) : this.factory.getNode(nodeId);
    }

    public DataNode parseNode(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (DataNode) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;", new Object[]{this, jsonObject}) : this.factory.parseNode(jsonObject);
    }

    public NodeModel toModel(DataNode nodeData) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (NodeModel) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Ltb/bdn;", new Object[]{this, nodeData}) : this.factory.toModel(nodeData);
    }

    public boolean isValid(Object object) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Z", new Object[]{this, object})).booleanValue() : NodeBuilderImpl.isValid(object);
    }

    public DataNode getNode(Context context, String nodeId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DataNode) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;", new Object[]{this, context, nodeId});
        }
        if (this.builder == null) {
            // Only the first Context creates the builder. For example, parseNode(a, json) followed
            // by getNode(b, id) serves both calls from a builder built with a.
            this.builder = new NodeBuilderImpl(context);
        }
        return this.builder.getNode(nodeId);
    }

    public DataNode parseNode(Context context, JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DataNode) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;", new Object[]{this, context, jsonObject});
        }
        if (this.builder == null) {
            this.builder = new NodeBuilderImpl(context);
        }
        return this.builder.parseNode(jsonObject);
    }

    public NodeModel bindNode(DataNode nodeData, String pageId) {
        IpChange ipChange = $ipChange;
        // Needs builder to exist, so one of the Context-taking getNode or parseNode calls must
        // come first, or this throws NullPointerException.
        return ipChange != null ? (NodeModel) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;Ljava/lang/String;)Ltb/bdn;", new Object[]{this, nodeData, pageId}) : this.builder.bindNode(nodeData, pageId);
    }

    public NodeModel bindNode(DataNode rootNode, JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        // Same builder precondition as the pageId overload; rootNode and jsonObject are forwarded
        // unchanged.
        return ipChange != null ? (NodeModel) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;Lcom/alibaba/fastjson/JSONObject;)Ltb/bdn;", new Object[]{this, rootNode, jsonObject}) : this.builder.bindNode(rootNode, jsonObject);
    }
}
