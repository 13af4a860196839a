/*
 * Builds presenters for IDM components by reading the string under "type" in the component's
 * fields and picking a presenter class for it. convert delegates to buildIdmViewModel, and each
 * presenter receives both the component and the data context. A null component or node, an empty
 * type or an unlisted type all yield null.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class IdmComponentViewModelFactory implements ItemNodeConverter {
    @Override
    public ComponentViewModel convert(IDMComponent component, DataContext node) {
        return buildIdmViewModel(component, node);
    }

    public ComponentPresenter buildIdmViewModel(IDMComponent component, DataContext node) {
        ComponentPresenter viewModel = null;
        // Both inputs are checked up front because every presenter constructor below takes the
        // pair.
        if (null == component || null == node) {
            return viewModel;
        }
        // The key comes from the component's field data, not from a separate key property, so a
        // missing or empty type field ends at the null return.
        String componentKey = component.getFields().getString("type");
        if (!TextUtils.isEmpty(componentKey)) {
            switch (componentKey) {
                case "detailDesc": {
                    viewModel = new ContainerConfig(component, node);
                    break;
                }
                case "division": {
                    viewModel = new DivisionComponent(component, node);
                    break;
                }
                case "descRecmd": {
                    viewModel = new DescRecmdComponent(component, node);
                    break;
                }
                case "detailNavibar": {
                    viewModel = new NavBarModel(component, node);
                    break;
                }
                case "detailNaviItem": {
                    viewModel = new NaviItemComponent(component, node);
                    break;
                }
                case "detailNaviTabs": {
                    viewModel = new NaviTabsComponent(component, node);
                    break;
                }
                case "detailNaviTabItem": {
                    viewModel = new NaviTabItemComponent(component, node);
                    break;
                }
                case "detailHome": {
                    viewModel = new DetailHomeViewModel(component, node);
                    break;
                }
                case "detailInfo": {
                    viewModel = new DetailInfoViewModel(component, node);
                    break;
                }
            }
        }
        return viewModel;

    }
}
