/*
 * Builds view models for a list of components and collects them into one list. Each component is
 * passed, with the shared data context, to the factory manager. Only non-null results are kept, in
 * input order. If a transformer is given, it gets the collected list and its result is returned in
 * place of that list.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @description 组件转换处理
 */
public class ComponentConverter2 {
    public static transient volatile IpChange $ipChange;

    /**
     * 转换组件
     *
     * @param factoryManager 组件转换管理
     * @param transformer 列表转化器
     * @param components 组件信息
     * @param dataNode 数据层
     * @return 组件列表
     */
    public static List<ComponentViewModel> convertComponents(
        ComponentFactoryManager2 factoryManager, ViewModelTransformer transformer, List<IDMComponent> components,
        DataContext dataNode) {
        // When the static hook is set, the whole call is forwarded to it and its result is
        // returned, so the loop below never runs. The components list must not be null, because
        // size() is called on it directly.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<ComponentViewModel>) ipChange.ipc$dispatch(
                "a.(Ltb/bfb;Ltb/bfo;Ljava/util/List;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Ljava/util/List;",
                new Object[]{factoryManager, transformer, components, dataNode});
        }
        List<ComponentViewModel> list = new ArrayList<>();
        int n = components.size();
        for (int i = 0; i < n; ++i) {
            IDMComponent component = components.get(i);
            // A component whose build throws is skipped, and so is one that builds to null. For
            // example, from three components where the second throws, the list holds two view
            // models.
            try {
                ComponentViewModel res = factoryManager.buildViewModel(component, dataNode);
                if (res != null) {
                    list.add(res);
                }
            } catch (Throwable e) {
                continue;
            }
        }
        // With no transformer, the collected list is returned unchanged.
        if (transformer != null) {
            return transformer.transform(list);
        }
        return list;
    }
}
