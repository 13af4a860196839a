/*
 * Gives trade view models a shared base over ComponentViewModel, passing either a template
 * ComponentModel or an IDMComponent, each with a DataContext, straight to the parent constructor.
 */
package app.media;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public abstract class AbstractTradeComponent extends ComponentViewModel {
    public AbstractTradeComponent() {
        // The cast picks the parent's ComponentModel overload, so a plain null would not be
        // ambiguous with the IDMComponent one.
        super((ComponentModel) null);
    }

    public AbstractTradeComponent(ComponentModel componentModel, DataContext dataContext) {
        super(componentModel, dataContext);
    }

    public AbstractTradeComponent(IDMComponent component, DataContext dataContext) {
        super(component, dataContext);
    }
}
