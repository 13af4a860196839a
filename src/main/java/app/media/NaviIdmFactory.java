/*
 * Builds navigation and page-frame view models for IDMComponent input by reading the "type" string
 * from the component's fields. create simply widens the result of createNaviComponent to
 * ComponentViewModel. A null component, a null DataContext, an empty type or an unrecognized type
 * gives null.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * 根据组件fields中的type，创建前端ComponentViewModel
 */

public class NaviIdmFactory implements HolderIdmFactory {

    @Override
    public ComponentViewModel create(IDMComponent component, DataContext dataContext) {
        return createNaviComponent(component, dataContext);
    }

    /**
     * Public and typed as ComponentBaseViewModel, so callers that need the narrower type can skip
     * create.
     */
    public ComponentBaseViewModel createNaviComponent(IDMComponent component, DataContext dataContext) {
        // Unlike the key-based factories, a missing DataContext also yields no view model here.
        if (component == null || dataContext == null) {
            return null;
        }
        // getFields() is used without a null check, so each component passed in must carry a
        // fields object.
        String tag = component.getFields().getString("type");
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        // Stays null when no case matches, which the default branch relies on.
        ComponentBaseViewModel naviComponent = null;
        switch (tag) {
            case "detailHome":
                naviComponent = new ContainerComponent(component, dataContext);
                break;
            //头部模块
            case "detailNavibar":
                naviComponent = new NaviBarComponent(component, dataContext);
                break;
            case "detailNaviTabs":
                naviComponent = new NaviTabsComponent(component, dataContext);
                break;
            case "detailNaviTabItem":
                naviComponent = new NaviTabItemComponent(component, dataContext);
                break;
            case "detailInfo":
                naviComponent = new PlaceholderComponent(component, dataContext);
                break;
            case "detailDesc":
                naviComponent = new DescPageData(component, dataContext);
                break;
            case "descRecmd":
                naviComponent = new TrackComponent(component, dataContext);
                break;
            case "detailNaviItem":
                naviComponent = new NaviItemComponent(component, dataContext);
                break;
            case "division":
                naviComponent = new BadgeComponent(component, dataContext);
                break;
            default:
                break;
        }
        return naviComponent;
    }
}
