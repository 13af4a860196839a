/*
 * Maps one IDMComponent to a concrete ComponentViewModel by its type string; it is one of the
 * converters that ComponentViewModelFactory registers. The type comes from ComponentTypeResolver.
 * Each recognised value builds its matching view model from the component and the data context,
 * and anything else yields null.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.DivisionViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.GalleryViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.PriceViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.TitleViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class ComponentViewModelCreator implements MainNodeConverter {
    public static transient volatile IpChange $ipChange;

    @Override
    public ComponentViewModel convert(IDMComponent component, DataContext dataModel) {
        // When the static hook is set, the call is handed to its ipc$dispatch with the receiver
        // and both arguments, and the local lookup is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ComponentViewModel) ipChange.ipc$dispatch("b.(Lcom/taobao/android/ultron/common/model/IDMComponent;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;", new Object[]{this, component, dataModel});
        } else if (component == null) {
            return null;
        } else {
            ComponentViewModel componentViewModel = null;
            String type = ComponentTypeResolver.getType(component);
            // The empty check also keeps a null type away from the string switch, which would
            // throw on null.
            if (!TextUtils.isEmpty(type)) {
                // Ten type strings are recognised. For example, "price_jhs" builds a
                // JhsPriceViewModel, while an unlisted type such as "sku" leaves
                // componentViewModel null, so callers must treat null as not handled here.
                switch (type) {
                    case "tip":
                        componentViewModel = new TextComponent(component, dataModel);
                        break;
                    case "xsku":
                        componentViewModel = new ItemInfoComponent(component, dataModel);
                        break;
                    case "h5":
                        componentViewModel = new H5ViewModel(component, dataModel);
                        break;
                    case "pic_gallery":
                        componentViewModel = new GalleryViewModel(component, dataModel);
                        break;
                    case "title_share":
                        componentViewModel = new TitleViewModel(component, dataModel);
                        break;
                    case "uniform_price":
                        componentViewModel = new UniformPriceViewModel(component, dataModel);
                        break;
                    case "price":
                        componentViewModel = new PriceViewModel(component, dataModel);
                        break;
                    case "price_jhs":
                        componentViewModel = new JhsPriceViewModel(component, dataModel);
                        break;
                    case "division":
                        componentViewModel = new DivisionViewModel(component, dataModel);
                        break;
                    case "dinamic":
                        componentViewModel = new DinamicViewModel(component, dataModel);
                        break;
                }
            }
            return componentViewModel;
        }
    }
}
