/*
 * Abstract base for button view models that adds no state of its own. Each constructor forwards
 * straight to the matching ComponentViewModel constructor, so subclasses such as
 * BuyButtonViewModel can be built from a ComponentModel or an IDMComponent.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public abstract class BaseButtonViewModel extends ComponentViewModel {
    public static transient volatile IpChange $ipChange;

    /**
     * The null is cast so that the call binds to the superclass constructor taking a
     * ComponentModel.
     */
    public BaseButtonViewModel() {
        super((ComponentModel) null);
    }

    public BaseButtonViewModel(ComponentModel componentModel, DataContext nodeModel) {
        super(componentModel, nodeModel);
    }

    public BaseButtonViewModel(IDMComponent idmComponent, DataContext nodeModel) {
        super(idmComponent, nodeModel);
    }
}
