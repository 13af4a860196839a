/*
 * Builds a view model from a component's type string by matching it against a fixed set of type
 * names. The interface method create hands off to create3, which does all the work. A null model,
 * null context, empty type or unmatched type all yield null, so callers must null-check the
 * result.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

public class ComponentViewModelFactory implements HolderComponentFactory {
    @Override
    public ComponentViewModel create(ComponentModel componentModel, DataContext context) {
        return create3(componentModel,context);
    }

    public ComponentBaseViewModel create3(ComponentModel componentModel, DataContext context) {
        // Unlike the description factory, this one also rejects a null context, because every
        // constructor below receives it.
        if (componentModel == null || context == null) {
            return null;
        }

        String type = componentModel.type;
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        ComponentBaseViewModel viewModel = null;
        // String switch matches with equals, so case matters: "detailNavibar" builds a
        // NaviBarViewModel, but "detailnavibar" falls through every case and returns null.
        switch(type) {
            case "detailHome":{
                viewModel = new DetailHomeViewModel(componentModel, context);
                break;
            }
            case "descRecmd":{
                viewModel = new DescRecommendViewModel(componentModel,context);
                break;
            }
            case "detailDesc":{
                viewModel = new DetailDescViewModel(componentModel,context);
                break;
            }
            case "division" :{
                viewModel = new DivisionViewModel(componentModel,context);
                break;
            }
            case "detailInfo":{
                viewModel = new DetailInfoViewModel(componentModel,context);
                break;
            }
            case "detailNaviItem":{
                viewModel = new NaviItemViewModel(componentModel,context);
                break;
            }
            case "detailNaviTabItem":{
                viewModel = new NaviTabItemViewModel(componentModel,context);
                break;
            }
            case "detailNaviTabs":{
                viewModel = new NaviTabsViewModel(componentModel,context);
                break;
            }
            case "detailNavibar":{
                viewModel = new NaviBarViewModel(componentModel,context);
                break;
            }

        }
        return viewModel;
    }
}
