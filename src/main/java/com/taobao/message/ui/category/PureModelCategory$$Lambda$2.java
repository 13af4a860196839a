/*
 * Captures the same four values as the fast-mode callback but serves refresh's other branch, where
 * tree events arrive without sampling. Each TreeEvent passed to apply is ignored except as a
 * trigger. The captured category, facade id, facade and node id go to
 * PureModelCategory._lambda$refresh$33, which starts a fresh fetchFullModels for that node. As a
 * result, every event on this path produces one full reload.
 */
package com.taobao.message.ui.category;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.tree.event.TreeEvent;
import com.taobao.message.tree.facade.TreeOpFacadeInterface;

import tb.FunctionCallback;

public final class PureModelCategory$$Lambda$2 implements FunctionCallback {
    public static transient volatile IpChange $ipChange;
    private final PureModelCategory arg$1;
    private final String arg$2;
    private final TreeOpFacadeInterface arg$3;
    private final String arg$4;

    private PureModelCategory$$Lambda$2(PureModelCategory category, String facadeId, TreeOpFacadeInterface treeOpFacadeInterface, String nodeId) {
        this.arg$1 = category;
        this.arg$2 = facadeId;
        this.arg$3 = treeOpFacadeInterface;
        this.arg$4 = nodeId;
    }

    public static FunctionCallback lambdaFactory$(PureModelCategory category, String facadeId, TreeOpFacadeInterface treeOpFacadeInterface, String nodeId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return new PureModelCategory$$Lambda$2(category, facadeId, treeOpFacadeInterface, nodeId);
        }
        // If $ipChange is non-null, creation is handed to the handler's ipc$dispatch along with
        // the four captured arguments.
        return (FunctionCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/category/PureModelCategory;Ljava/lang/String;Lcom/taobao/message/tree/facade/TreeOpFacadeInterface;Ljava/lang/String;)Ltb/fti;", new Object[]{category, facadeId, treeOpFacadeInterface, nodeId});
    }

    @Override
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // A non-TreeEvent value fails the cast with ClassCastException. Otherwise the reload
            // observable is returned for flatMap to subscribe.
            return PureModelCategory._lambda$refresh$33(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (TreeEvent) obj);
        }
        return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
