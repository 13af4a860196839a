/*
 * Maps main-page component models to view models by their key, constructing each one from the
 * component model and the data context together. A null model, an empty key or an unlisted key
 * returns null. Price data has three distinct keys, each tied to its own class.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.DivisionViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.PicGalleryViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.PriceViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.TitleViewModel;

public class MainComponentViewModelFactory implements ComponentConverterMain {

    /**
     * nodeModel is forwarded without a check, so a null context reaches the view model
     * constructors as is.
     */
    @Override
    public ComponentViewModel convert(ComponentModel model, DataContext nodeModel) {
        ComponentViewModel itemViewModel = null;
        // The null-safe key lookup lets one isEmpty test cover both a missing model and a blank
        // key.
        String componentKey = model != null ? model.key : null;
        if (!TextUtils.isEmpty(componentKey)) {
            // Matching is exact on the key string; for example "price" gives PriceViewModel while
            // "uniform_price" gives PriceComponent, so the two keys never share a class.
            switch (componentKey) {
                case "price_jhs": {
                    itemViewModel = new JhsPriceViewModel(model, nodeModel);
                    break;
                }
                case "pic_gallery": {
                    itemViewModel = new PicGalleryViewModel(model, nodeModel);
                    break;
                }
                case "title_share": {
                    itemViewModel = new TitleViewModel(model, nodeModel);
                    break;
                }
                case "price": {
                    itemViewModel = new PriceViewModel(model, nodeModel);
                    break;
                }
                case "uniform_price": {
                    itemViewModel = new PriceComponent(model, nodeModel);
                    break;
                }
                case "h5": {
                    itemViewModel = new H5ViewModel(model, nodeModel);
                    break;
                }
                case "division": {
                    itemViewModel = new DivisionViewModel(model, nodeModel);
                    break;
                }
                case "tip": {
                    itemViewModel = new TextComponent(model, nodeModel);
                    break;
                }
                case "dinamic":{
                    itemViewModel = new DinamicViewModel(model, nodeModel);
                    break;
                }
                case "xsku": {
                    itemViewModel = new ItemInfoComponent(model, nodeModel);
                    break;
                }
            }
        }
        // There is no default branch, so unmatched keys simply leave itemViewModel null.
        return itemViewModel;
    }
}
