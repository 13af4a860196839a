/*
 * Turns an IDMComponent into a new view model by matching the key from
 * ComponentUtils.getComponentKey against ten fixed keys. It uses the same key-to-class table as
 * ModelViewModelFactory. A null component, an empty key or an unknown key gives null.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.DivisionViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.GalleryViewModel2;
import com.taobao.android.detail.datasdk.model.viewmodel.main.PriceViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.TitleViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * 根据后端数据模型的key，创建前端ComponentViewModel
 */

public class UltronViewModelFactory implements MainIdmFactory {

    @Override
    public ComponentViewModel create(IDMComponent component, DataContext dataContext) {
        // dataContext is not checked and reaches the constructors as given.
        if (component == null){
            return null;
        }
        // The key comes from a helper rather than a field read here, so how it is derived lives in
        // ComponentUtils.
        String tag = ComponentUtils.getComponentKey(component);
        // Guarding against an empty or null key keeps the string switch from throwing.
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        // There is no default branch; unmatched keys leave the switch and reach the final return
        // null.
        switch (tag) {
            case "tip":
                return new TextComponent(component,dataContext);
            case "price":
                return new PriceViewModel(component,dataContext);
            case "xsku":
                return new SkuComponent(component,dataContext);
            case "pic_gallery":
                return new GalleryViewModel2(component,dataContext);
            case "title_share":
                return new TitleViewModel(component,dataContext);
            case "price_jhs":
                return new JhsPriceComponent(component,dataContext);
            case "h5":
                return new WebUrlComponent(component,dataContext);
            case "division":
                return new DivisionViewModel(component,dataContext);
            case "uniform_price":
                return new PriceComponent(component,dataContext);
            case "dinamic":
                return new Item(component,dataContext);
        }
        return null;
    }
}
