/*
 * Single entry point over two loaders. Template parsing, lookup and binding go to a TemplateLoader
 * built in the constructor, while loading nodes by string or JSON and binding them with a key or
 * JSON go to a NodeFactory built on the first load call. The NodeFactory methods share that one
 * instance, so bindNodeWithKey and bindNodeFromJson need an earlier loadNode or loadNodeFromJson
 * call on the same facade. Each method first offers the call to the $ipChange hook, which returns
 * its own result when set.
 */
package app.media;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;

public class DetailDataFacade {

    public static transient volatile IpChange $ipChange;
    /**
     * Null until the first loadNode or loadNodeFromJson call, then built with the Context passed
     * to that call.
     */
    private NodeFactory nodeFactory;
    private TemplateLoader templateLoader;

    public DetailDataFacade(Context context) {
        // The constructor's context is used only for the TemplateLoader; the NodeFactory gets the
        // context of the first load call instead.
        this.templateLoader = new TemplateLoader(context);
    }

    public MainDataResult resolveBinding(NodeSpec spec) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MainDataResult) ipChange.ipc$dispatch("a.(Ltb/bze;)Ltb/bxm;", new Object[]{this, spec});
        }
        return this.templateLoader.resolveBinding(spec);
    }

    public DataContext getNode(String str) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DataContext) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;", new Object[]{this, str});
        }
        return this.templateLoader.getNode(str);
    }

    public DataContext parseNode(JSONObject jsonObject) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DataContext) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;", new Object[]{this, jsonObject});
        }
        return this.templateLoader.parseNode(jsonObject);
    }

    public MainDataResult bindNode(DataContext node) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MainDataResult) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Ltb/bxm;", new Object[]{this, node});
        }
        return this.templateLoader.bindNode(node);
    }

    public boolean isUsable(Object obj) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        }
        // Delegates to the static NodeFactory.isUsable, so it works even before nodeFactory
        // exists.
        return NodeFactory.isUsable(obj);
    }

    public DataContext loadNode(Context context, String str) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DataContext) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;", new Object[]{this, context, str});
        }
        // Created once and reused, so the context argument of every later load call is ignored.
        if (this.nodeFactory == null) {
            this.nodeFactory = new NodeFactory(context);
        }
        return this.nodeFactory.loadNode(str);
    }

    public DataContext loadNodeFromJson(Context context, JSONObject jsonObject) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DataContext) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;", new Object[]{this, context, jsonObject});
        }
        if (this.nodeFactory == null) {
            this.nodeFactory = new NodeFactory(context);
        }
        return this.nodeFactory.loadNodeFromJson(jsonObject);
    }

    public MainDataResult bindNodeWithKey(DataContext node, String str) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MainDataResult) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;Ljava/lang/String;)Ltb/bxm;", new Object[]{this, node, str});
        }
        // Reads nodeFactory without a null check: a prior loadNode or loadNodeFromJson call must
        // have created it, or this throws NullPointerException.
        return this.nodeFactory.bindNodeWithKey(node, str);
    }

    public MainDataResult bindNodeFromJson(DataContext node, JSONObject jsonObject) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MainDataResult) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;Lcom/alibaba/fastjson/JSONObject;)Ltb/bxm;", new Object[]{this, node, jsonObject});
        }
        // Same precondition as bindNodeWithKey: a load call must have created nodeFactory first.
        return this.nodeFactory.bindNodeFromJson(node, jsonObject);
    }
}
