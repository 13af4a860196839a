/*
 * Provides static entry points that pass root-node parameters and recorded elements on to the
 * TreeLogSink service. Both paths share one sink, which is fetched from the ServiceLocator on
 * first use and then cached. Until a sink is available, calls are dropped without error.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;
import com.taobao.stable.probe.sdk.treelog.enums.NodeType;

import java.util.HashMap;
import java.util.Map;

/**
 * ProbeProviderProxy class
 * 组件对外提供的代理类
 */
public class ProbeProviderProxy {
    /**
     * IpChange 需要的实例
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Tag
     */
    public static final String TAG = "StableProbeProviderProxy";

    /**
     * TreeLogSink 接口
     */
    private static TreeLogSink sink;

    /**
     * Root Node 初始化
     * @param ext 初始化描述信息
     */
    public static void reportRoot(HashMap<String, Object> ext) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/util/HashMap;)V", new Object[]{ext});
            return;
        }
        // A null map is ignored. reportRoot is the only caller of the private dispatchNode, so
        // this class only ever requests Root nodes.
        if (ext != null){
            ProbeProviderProxy.dispatchNode(NodeType.Root, ext);
        }
    }

    /**
     * 创建Node
     * @param type 节点类型
     * @param nodeParams 参数
     */
    private static void dispatchNode(NodeType type, Map<String, Object> nodeParams) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/stable/probe/sdk/treelog/enums/NodeType;Ljava/util/Map;)V",
                    new Object[]{type, nodeParams});
            return;
        }
        // The sink is cached only once the lookup succeeds; a null result leaves the field null,
        // so the next call asks the locator again.
        if (sink == null) {
            sink = ServiceLocator.getInstance().getService(TreeLogSink.class);
        }
        if (sink != null && nodeParams != null) {
            sink.createNode(type,nodeParams);
        }
    }

    /**
     * report element
     * @param element 上报的元素
     */
    public static void reportElement(BaseElement element){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/stable/probe/sdk/treelog/element/record/BaseElement;)V",
                    new Object[]{element});
            return;
        }
        if(sink == null){
            sink = ServiceLocator.getInstance().getService(TreeLogSink.class);
        }
        // A null element is dropped here instead of being passed to the sink.
        if (sink != null && element != null){
            sink.record(element);
        }
    }
}
