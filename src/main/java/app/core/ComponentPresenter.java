package app.core;

import android.support.annotation.NonNull;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * The base of the goods-detail page's item components, the view models that the item converters
 * (ItemComponentConverter from a component template, ItemNodeConverter from an IDM component)
 * make: a ComponentViewModel over the page's data.
 */
public abstract class ComponentPresenter extends ComponentViewModel {

    public ComponentPresenter(ComponentModel model, @NonNull DataContext dataContext) {
        super(model, dataContext);
    }

    public ComponentPresenter(IDMComponent component, @NonNull DataContext dataContext) {
        super(component, dataContext);
    }
}
