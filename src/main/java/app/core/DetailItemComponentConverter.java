/*
 * Turns a template component model plus its data context into a presenter, choosing the concrete
 * class by the model's type string. convert is the interface entry point and only delegates to
 * createComponent, so both return the same object. Any unmatched case yields null rather than a
 * default component, so callers of convert must handle null.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

public class DetailItemComponentConverter implements ItemComponentConverter {

    @Override
    public ComponentViewModel convert(ComponentModel componentModel, DataContext nodeModel) {
        return createComponent(componentModel, nodeModel);
    }

    /**
     * Returns null when either argument is null, when the type is null or empty, or when the type
     * matches no case.
     */
    public ComponentPresenter createComponent(ComponentModel componentModel, DataContext nodeModel) {
        ComponentPresenter component = null;

        if (componentModel != null && nodeModel != null) {

            String type = componentModel.type;

            if (!TextUtils.isEmpty(type)) {
                // String switch matching is exact and case-sensitive. For example "division"
                // builds a DivisionComponent and "detailDesc" builds a ContainerConfig, while
                // "Division" falls to default.
                switch (type) {
                    case "detailHome":
                        component = new DetailHomeViewModel(componentModel, nodeModel);
                        break;
                    case "detailInfo":
                        component = new DetailInfoViewModel(componentModel, nodeModel);
                        break;
                    case "detailDesc":
                        component = new ContainerConfig(componentModel, nodeModel);
                        break;
                    case "division":
                        component = new DivisionComponent(componentModel, nodeModel);
                        break;
                    case "descRecmd":
                        component = new DescRecmdComponent(componentModel, nodeModel);
                        break;
                    case "detailNavibar":
                        component = new NavBarModel(componentModel, nodeModel);
                        break;
                    case "detailNaviItem":
                        component = new NaviItemComponent(componentModel, nodeModel);
                        break;
                    case "detailNaviTabs":
                        component = new NaviTabsComponent(componentModel, nodeModel);
                        break;
                    case "detailNaviTabItem":
                        component = new NaviTabItemComponent(componentModel, nodeModel);
                        break;
                    // Unknown types leave component null instead of throwing.
                    default:
                        break;
                }
            }
        }

        return component;
    }
}
