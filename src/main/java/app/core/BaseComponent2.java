package app.core;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * A component of the detail page's bars (the bottom bar's items, the shop's counts): the share of
 * the bar's width it takes and the most it may show.
 */
public abstract class BaseComponent2 extends ComponentViewModel {

    public BaseComponent2(ComponentModel componentModel, DataContext dataContext) {
        super(componentModel, dataContext);
    }

    public BaseComponent2(IDMComponent component, DataContext dataContext) {
        super(component, dataContext);
    }

    /** The share of the bar's width, as a layout weight; 0 or less takes its own width. */
    public abstract double getWidthRatio();

    public abstract int getLimit();
}
