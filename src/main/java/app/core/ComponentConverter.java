package app.core;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

/**
 * 组件模板转换器
 *
 */
public interface ComponentConverter<T extends ComponentViewModel> {

    /**
     * 将服务端返回的组件模板转换成端层数据解析类
     * @param component 服务端返回的组件模板数据结构
     * @param rootNode 组件节点的数据结构
     * @return 返回经过转换后的端层数据解析类
     */
    T convert(ComponentModel component, DataContext rootNode);
}
