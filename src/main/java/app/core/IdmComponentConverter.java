/*
 * Contract for turning an IDMComponent, together with its DataContext, into a view model of type
 * T, which must extend ComponentViewModel; several subinterfaces fix T to a concrete model.
 */
package app.core;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public interface IdmComponentConverter<T extends ComponentViewModel> {

    /**
     * 将服务器通过新数据结构返回的组件转换成端层自行定义的数据解析结构
     * @param component 服务器返回的组件数据
     * @return 返回解析完成之后的基础组件数据结构
     */
    T convert(IDMComponent component, DataContext nodeModel);
}
