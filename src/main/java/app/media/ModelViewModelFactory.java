/*
 * Turns a ComponentModel into a new view model by matching its key against ten fixed keys and
 * passing the model and DataContext to the matching constructor. A null model, an empty key or an
 * unknown key gives null.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.DivisionViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.GalleryViewModel2;
import com.taobao.android.detail.datasdk.model.viewmodel.main.PriceViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.TitleViewModel;

/**
 * 根据后端数据模型的key，创建前端ComponentViewModel
 */

public class ModelViewModelFactory implements MainComponentFactory {

    @Override
    public ComponentViewModel create(ComponentModel componentModel, DataContext dataContext) {
        // Only the model is checked; dataContext is passed on as given, even when null.
        if (componentModel == null){
            return null;
        }
        String tag = componentModel.key;
        // The empty check also keeps the string switch from throwing on a null key.
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        // UltronViewModelFactory uses the same keys and classes for IDMComponent input.
        switch (tag) {
            case "tip":
                return new TextComponent(componentModel,dataContext);
            case "price":
                return new PriceViewModel(componentModel,dataContext);
            case "xsku":
                return new SkuComponent(componentModel,dataContext);
            case "pic_gallery":
                return new GalleryViewModel2(componentModel,dataContext);
            case "title_share":
                return new TitleViewModel(componentModel,dataContext);
            case "price_jhs":
                return new JhsPriceComponent(componentModel,dataContext);
            case "h5":
                return new WebUrlComponent(componentModel,dataContext);
            // Keys are local to each factory: NaviIdmFactory maps the same "division" tag, read
            // from a different field, to BadgeComponent instead.
            case "division":
                return new DivisionViewModel(componentModel,dataContext);
            case "uniform_price":
                return new PriceComponent(componentModel,dataContext);
            case "dinamic":
                return new Item(componentModel,dataContext);
            default:
                return null;
        }
    }
}
